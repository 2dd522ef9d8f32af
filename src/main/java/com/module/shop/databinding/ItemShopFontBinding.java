/*
 * Binds the item_shop_font layout, a TextView and a Button under a RelativeLayout root. Both
 * inflate paths end in bind, which finds font_preview and then free_btn. It throws a
 * NullPointerException naming the first one missing; otherwise it wraps the cast root in a new
 * binding.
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

public final class ItemShopFontBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fontPreview;

  @NonNull
  public final Button freeBtn;

  private ItemShopFontBinding(@NonNull RelativeLayout rootView, @NonNull TextView fontPreview,
      @NonNull Button freeBtn) {
    this.rootView = rootView;
    this.fontPreview = fontPreview;
    this.freeBtn = freeBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, and addView does it below instead.
    // A true attachToParent with a null parent therefore fails.
    View root = inflater.inflate(R.layout.item_shop_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopFontBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If font_preview is missing, the block exits at once with its id and free_btn is never
    // searched. If only free_btn is missing, its name is the one reported.
    missingId: {
      id = R.id.font_preview;
      TextView fontPreview = rootView.findViewById(id);
      if (fontPreview == null) {
        break missingId;
      }

      id = R.id.free_btn;
      Button freeBtn = rootView.findViewById(id);
      if (freeBtn == null) {
        break missingId;
      }

      return new ItemShopFontBinding((RelativeLayout) rootView, fontPreview, freeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
