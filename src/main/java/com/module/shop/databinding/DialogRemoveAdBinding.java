/*
 * Typed holder for the dialog_remove_ad layout: a RelativeLayout root holding btnlater and btnsure
 * buttons, an mfooter RelativeLayout and a title text. inflate creates the layout and passes it to
 * bind, which finds the four IDs in order and returns the holder, or throws naming the first ID
 * not found.
 */
package com.module.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.module.shop.R;

public final class DialogRemoveAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnlater;

  @NonNull
  public final Button btnsure;

  @NonNull
  public final RelativeLayout mfooter;

  @NonNull
  public final TextView title;

  private DialogRemoveAdBinding(@NonNull RelativeLayout rootView, @NonNull Button btnlater,
      @NonNull Button btnsure, @NonNull RelativeLayout mfooter, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnlater = btnlater;
    this.btnsure = btnsure;
    this.mfooter = mfooter;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is created detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the step below does it instead when asked,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_remove_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the ID under lookup, so leaving the block by break carries the absent ID to the
    // message below and skips the later lookups.
    missingId: {
      id = R.id.btnlater;
      Button btnlater = rootView.findViewById(id);
      if (btnlater == null) {
        break missingId;
      }

      id = R.id.btnsure;
      Button btnsure = rootView.findViewById(id);
      if (btnsure == null) {
        break missingId;
      }

      id = R.id.mfooter;
      RelativeLayout mfooter = rootView.findViewById(id);
      if (mfooter == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; another type throws
      // ClassCastException.
      return new DialogRemoveAdBinding((RelativeLayout) rootView, btnlater, btnsure, mfooter, title);
    }
    // The resource name of the missing ID is put into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
