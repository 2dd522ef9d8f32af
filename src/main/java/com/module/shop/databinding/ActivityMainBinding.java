/*
 * Typed holder for the activity_main layout: a RelativeLayout root with an AdView, a SliderView, a
 * FrameLayout, a RecyclerView and a nested RelativeLayout. inflate creates the layout and passes
 * it to bind, which looks up the five IDs in order and either returns the holder or throws naming
 * the first missing one. Callers reach the views through the public fields and the root through
 * getRoot.
 */
package com.module.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.module.shop.R;
import com.smarteist.autoimageslider.SliderView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final SliderView imageSliderView;

  @NonNull
  public final FrameLayout layoutMainFrag;

  @NonNull
  public final RecyclerView recyclerViewMainCategory;

  @NonNull
  public final RelativeLayout toplayout;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull SliderView imageSliderView, @NonNull FrameLayout layoutMainFrag,
      @NonNull RecyclerView recyclerViewMainCategory, @NonNull RelativeLayout toplayout) {
    this.rootView = rootView;
    this.adView = adView;
    this.imageSliderView = imageSliderView;
    this.layoutMainFrag = layoutMainFrag;
    this.recyclerViewMainCategory = recyclerViewMainCategory;
    this.toplayout = toplayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the block below adds the view when attachToParent is true,
    // which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order adView, imageSliderView, layoutMainFrag, recyclerViewMainCategory,
    // toplayout; id is updated before each, so a break leaves the failed ID for the message.
    missingId: {
      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.imageSliderView;
      SliderView imageSliderView = rootView.findViewById(id);
      if (imageSliderView == null) {
        break missingId;
      }

      id = R.id.layoutMainFrag;
      FrameLayout layoutMainFrag = rootView.findViewById(id);
      if (layoutMainFrag == null) {
        break missingId;
      }

      id = R.id.recyclerViewMainCategory;
      RecyclerView recyclerViewMainCategory = rootView.findViewById(id);
      if (recyclerViewMainCategory == null) {
        break missingId;
      }

      id = R.id.toplayout;
      // toplayout is a nested RelativeLayout found by ID, distinct from the root cast below.
      RelativeLayout toplayout = rootView.findViewById(id);
      if (toplayout == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityMainBinding((RelativeLayout) rootView, adView, imageSliderView,
          layoutMainFrag, recyclerViewMainCategory, toplayout);
    }
    // The numeric ID is resolved to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
