/*
 * Typed holder for dialog_rewarded_shop: a LinearLayout root with a bottom_button LinearLayout,
 * closebtn and watch_video images, and a desc text. inflate creates the layout and hands it to
 * bind, which checks the four IDs in order and builds the holder or throws naming the first absent
 * one. Field names are the IDs with underscores turned into camel case, such as bottom_button to
 * bottomButton.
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

public final class DialogRewardedShopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomButton;

  @NonNull
  public final ImageView closebtn;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView watchVideo;

  private DialogRewardedShopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomButton, @NonNull ImageView closebtn, @NonNull TextView desc,
      @NonNull ImageView watchVideo) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.closebtn = closebtn;
    this.desc = desc;
    this.watchVideo = watchVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardedShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardedShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the step below attaches, and only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rewarded_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardedShopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the current lookup, so a break leaves it on the ID that was missing and skips the
    // rest.
    missingId: {
      id = R.id.bottom_button;
      // bottom_button is itself a LinearLayout, separate from the root.
      LinearLayout bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.closebtn;
      ImageView closebtn = rootView.findViewById(id);
      if (closebtn == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.watch_video;
      ImageView watchVideo = rootView.findViewById(id);
      if (watchVideo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogRewardedShopBinding((LinearLayout) rootView, bottomButton, closebtn, desc,
          watchVideo);
    }
    // Resolves the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
