/*
 * Binds an already inflated ad container view to typed fields and fails fast if a required child
 * is absent. bind looks up the ad frame and the shimmer view by id in that order, and it uses the
 * root itself as both rootView and content. The class offers no inflate method, so the caller must
 * supply the view.
 */
package mobileads.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.mobileads.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBindings;

public final class AdContainerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private AdContainerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ConstraintLayout content, @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.content = content;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @NonNull
  public static AdContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // content is not looked up by id; it is the root cast, so a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      return new AdContainerBinding((ConstraintLayout) rootView, adContainer, content,
          shimmerViewContainer);
    }
    // getResourceName gives the "package:type/entry" form, so the NullPointerException names the
    // layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
