/*
 * Typed holder for the actionbar_layout views: a RelativeLayout root, the removeAD ImageView and
 * the tvTitle TextView. Both inflate overloads create the layout and pass it to bind, which finds
 * each view by ID and either builds the holder or throws naming the first missing ID.
 */
package com.module.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.module.shop.R;

public final class ActionbarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView removeAD;

  @NonNull
  public final TextView tvTitle;

  private ActionbarLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView removeAD,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.removeAD = removeAD;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so this call never attaches; the parent only supplies layout params, and
    // attaching happens in the step below when asked. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.actionbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that was not found;
    // lookups stop at the first miss.
    missingId: {
      id = R.id.removeAD;
      ImageView removeAD = rootView.findViewById(id);
      if (removeAD == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, as the cast throws ClassCastException otherwise.
      return new ActionbarLayoutBinding((RelativeLayout) rootView, removeAD, tvTitle);
    }
    // getResourceName turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
