/*
 * Binds the fragment_sticker_main layout, a RelativeLayout root with a PagerSlidingTabStrip and a
 * CustomViewpager. Callers may inflate or bind, but both paths pass through bind. It requires both
 * children and throws a NullPointerException naming the first one it cannot find, so a returned
 * binding never holds a null view.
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

public final class FragmentStickerMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  @NonNull
  public final CustomViewpager viewpager2;

  private FragmentStickerMainBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentStickerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and never attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is attached only through the addView below. A true attachToParent with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.fragment_sticker_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The label lets one shared throw site report whichever lookup failed. id is updated before
    // each search to keep that report accurate.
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

      return new FragmentStickerMainBinding((RelativeLayout) rootView, tabs, viewpager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
