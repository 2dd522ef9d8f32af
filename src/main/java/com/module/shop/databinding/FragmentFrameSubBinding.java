/*
 * Typed holder for fragment_frame_sub: a RelativeLayout root with a RecyclerView under
 * recycler_subCategory and a SpinKitView under spin_kit. inflate creates the layout and calls
 * bind, which looks up both IDs in that order and returns the holder, or throws naming the first
 * one not found. It binds the same list as the font sub layout plus the spinner.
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

public final class FragmentFrameSubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerSubCategory;

  @NonNull
  public final SpinKitView spinKit;

  private FragmentFrameSubBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentFrameSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate; no parent is used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFrameSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below and requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_frame_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFrameSubBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its ID first, so a break reports exactly the view that was absent, and
    // the spinner lookup is skipped when the list is missing.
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

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new FragmentFrameSubBinding((RelativeLayout) rootView, recyclerSubCategory, spinKit);
    }
    // Resolves the absent ID to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
