/*
 * Binds the item_image_slider_layout layout, whose root is a FrameLayout holding a shadow
 * FrameLayout, two ImageViews and a TextView. Both inflate overloads end in bind. It searches for
 * the four children in declared order and stops at the first one that is absent, throwing a
 * NullPointerException with its resource name. The private constructor runs only when all four are
 * present, so each public field of a binding is non-null.
 */
package com.module.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.module.shop.R;

public final class ItemImageSliderLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flShadowContainer;

  @NonNull
  public final ImageView ivAutoImageSlider;

  @NonNull
  public final ImageView ivGifContainer;

  @NonNull
  public final TextView tvAutoImageSlider;

  private ItemImageSliderLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flShadowContainer, @NonNull ImageView ivAutoImageSlider,
      @NonNull ImageView ivGifContainer, @NonNull TextView tvAutoImageSlider) {
    this.rootView = rootView;
    this.flShadowContainer = flShadowContainer;
    this.ivAutoImageSlider = ivAutoImageSlider;
    this.ivGifContainer = ivGifContainer;
    this.tvAutoImageSlider = tvAutoImageSlider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageSliderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageSliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view directly. The addView below does so only when asked, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.item_image_slider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageSliderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in this order: fl_shadow_container, iv_auto_image_slider, iv_gif_container,
    // tv_auto_image_slider. If the third is missing, id holds iv_gif_container when the block
    // exits and the fourth is never searched.
    missingId: {
      id = R.id.fl_shadow_container;
      FrameLayout flShadowContainer = rootView.findViewById(id);
      if (flShadowContainer == null) {
        break missingId;
      }

      id = R.id.iv_auto_image_slider;
      ImageView ivAutoImageSlider = rootView.findViewById(id);
      if (ivAutoImageSlider == null) {
        break missingId;
      }

      id = R.id.iv_gif_container;
      ImageView ivGifContainer = rootView.findViewById(id);
      if (ivGifContainer == null) {
        break missingId;
      }

      id = R.id.tv_auto_image_slider;
      TextView tvAutoImageSlider = rootView.findViewById(id);
      if (tvAutoImageSlider == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException for any other root type.
      return new ItemImageSliderLayoutBinding((FrameLayout) rootView, flShadowContainer,
          ivAutoImageSlider, ivGifContainer, tvAutoImageSlider);
    }
    // The id left by the break is turned into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
