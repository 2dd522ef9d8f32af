/*
 * Binds the item_main_category layout, a RelativeLayout root with one TextView. inflate delegates
 * to bind, which requires title_mainCategory inside the root's subtree. If it is absent, bind
 * throws a NullPointerException naming it; otherwise it casts the root and builds the binding.
 */
package com.module.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.module.shop.R;

public final class ItemMainCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleMainCategory;

  private ItemMainCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleMainCategory) {
    this.rootView = rootView;
    this.titleMainCategory = titleMainCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params. Attaching is done by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With only one required view, the label has a single exit, taken when title_mainCategory is
    // not found.
    missingId: {
      id = R.id.title_mainCategory;
      TextView titleMainCategory = rootView.findViewById(id);
      if (titleMainCategory == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new ItemMainCategoryBinding((RelativeLayout) rootView, titleMainCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
