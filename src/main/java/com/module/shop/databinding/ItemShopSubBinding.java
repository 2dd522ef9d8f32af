/*
 * Binds the item_shop_sub layout, a ProportionalImageView, a TextView and a Button under a
 * RelativeLayout root. Both inflate overloads delegate to bind, which looks up the three children
 * in order. It throws a NullPointerException naming the first one it cannot find, and only then
 * calls the private constructor, so a binding never carries a null view.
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
import com.module.shop.Utils.ProportionalImageView;

public final class ItemShopSubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProportionalImageView imageUrl;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Button usebtn;

  private ItemShopSubBinding(@NonNull RelativeLayout rootView,
      @NonNull ProportionalImageView imageUrl, @NonNull TextView titleTxt, @NonNull Button usebtn) {
    this.rootView = rootView;
    this.imageUrl = imageUrl;
    this.titleTxt = titleTxt;
    this.usebtn = usebtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true the addView below does,
    // and parent must be non-null.
    View root = inflater.inflate(R.layout.item_shop_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopSubBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if image_url and title_txt are found but usebtn is not, id holds usebtn when
    // the block exits and the message names it.
    missingId: {
      id = R.id.image_url;
      ProportionalImageView imageUrl = rootView.findViewById(id);
      if (imageUrl == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = rootView.findViewById(id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.usebtn;
      Button usebtn = rootView.findViewById(id);
      if (usebtn == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new ItemShopSubBinding((RelativeLayout) rootView, imageUrl, titleTxt, usebtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
