/*
 * Gives typed access to the fragment_sticker_sub layout, a RecyclerView and a SpinKitView inside a
 * RelativeLayout root. bind is the only path to the private constructor. It finds both children in
 * order and throws a NullPointerException naming the first one missing; otherwise it wraps the
 * root cast to RelativeLayout.
 */
package com.module.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.module.shop.R;

public final class FragmentStickerSubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerSubCategory;

  @NonNull
  public final SpinKitView spinKit;

  private FragmentStickerSubBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerSubCategory, @NonNull SpinKitView spinKit) {
    this.rootView = rootView;
    this.recyclerSubCategory = recyclerSubCategory;
    this.spinKit = spinKit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach the view. Attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sticker_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerSubBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if recycler_subCategory is present and spin_kit is missing, the block exits after
    // the second lookup holding spin_kit's id, and that name appears in the exception.
    missingId: {
      id = R.id.recycler_subCategory;
      RecyclerView recyclerSubCategory = rootView.findViewById(id);
      if (recyclerSubCategory == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new FragmentStickerSubBinding((RelativeLayout) rootView, recyclerSubCategory, spinKit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
