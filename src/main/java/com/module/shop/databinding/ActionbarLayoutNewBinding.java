/*
 * Typed holder for the actionbar_layout_new views: a LinearLayout root with back_action_btn3 and
 * removeAD images and the tvTitle text. inflate creates the layout and calls bind, which looks up
 * the three IDs in that order and either returns the holder or throws with the name of the first
 * ID it could not find.
 */
package com.module.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.module.shop.R;

public final class ActionbarLayoutNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backActionBtn3;

  @NonNull
  public final ImageView removeAD;

  @NonNull
  public final TextView tvTitle;

  private ActionbarLayoutNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backActionBtn3, @NonNull ImageView removeAD, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backActionBtn3 = backActionBtn3;
    this.removeAD = removeAD;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step rather than the inflater; parent, when given, only shapes
    // layout params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.actionbar_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarLayoutNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block leaves the missing ID
    // there for the message below.
    missingId: {
      id = R.id.back_action_btn3;
      ImageView backActionBtn3 = rootView.findViewById(id);
      if (backActionBtn3 == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActionbarLayoutNewBinding((LinearLayout) rootView, backActionBtn3, removeAD,
          tvTitle);
    }
    // Converts the numeric ID into a readable resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
