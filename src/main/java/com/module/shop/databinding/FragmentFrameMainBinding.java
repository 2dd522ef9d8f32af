/*
 * Typed holder for fragment_frame_main: a RelativeLayout root with a PagerSlidingTabStrip under
 * tabs and a CustomViewpager under viewpager2, the same IDs and types as the font main layout but
 * without the spinner. inflate creates the layout and passes it to bind, which finds both views in
 * order or throws naming the first missing ID.
 */
package com.module.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.astuetz.PagerSlidingTabStrip;
import com.module.shop.R;
import com.module.shop.Utils.CustomViewpager;

public final class FragmentFrameMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  @NonNull
  public final CustomViewpager viewpager2;

  private FragmentFrameMainBinding(@NonNull RelativeLayout rootView,
      @NonNull PagerSlidingTabStrip tabs, @NonNull CustomViewpager viewpager2) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFrameMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view without a parent, so it is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFrameMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the block below does, and a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_frame_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFrameMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set ahead of each lookup, so a break leaves the unfound ID for the message and skips
    // the later lookup.
    missingId: {
      id = R.id.tabs;
      PagerSlidingTabStrip tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      CustomViewpager viewpager2 = rootView.findViewById(id);
      if (viewpager2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new FragmentFrameMainBinding((RelativeLayout) rootView, tabs, viewpager2);
    }
    // The missing ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
