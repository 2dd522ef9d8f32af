/*
 * Inflates the activity_cross_promo_ads layout and binds its ad image frame and close button to
 * final fields. inflate inflates unattached, optionally adds the root to the parent, then calls
 * bind. bind returns a binding only when both children exist, and otherwise throws
 * NullPointerException naming the missing id.
 */
package mobileads.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.mobileads.R;

import androidx.viewbinding.ViewBindings;

public final class LanviTecAdsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adImageLayout;

  @NonNull
  public final AppCompatImageView closeAdBtn;

  private LanviTecAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adImageLayout, @NonNull AppCompatImageView closeAdBtn) {
    this.rootView = rootView;
    this.adImageLayout = adImageLayout;
    this.closeAdBtn = closeAdBtn;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanviTecAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanviTecAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView; attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_cross_promo_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanviTecAdsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ad_image_layout;
      FrameLayout adImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (adImageLayout == null) {
        break missingId;
      }

      id = R.id.close_ad_btn;
      AppCompatImageView closeAdBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeAdBtn == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new LanviTecAdsBinding((ConstraintLayout) rootView, adImageLayout, closeAdBtn);
    }
    // If the image frame is missing, the close button is never looked up, so only the frame's name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
