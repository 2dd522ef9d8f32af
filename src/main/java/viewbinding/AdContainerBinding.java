package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.elrodex.romantic.love.photoframe.R;

/**
 * View binding for Ad control view included in layout file
 */
public final class AdContainerBinding {
  /**
   * Unlike the other bindings this one has no inflate or getRoot; it binds only a layout already
   * included in another.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adaptiveAdContainer;

  private AdContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adaptiveAdContainer) {
    this.rootView = rootView;
    this.adaptiveAdContainer = adaptiveAdContainer;
  }

  @NonNull
  public static AdContainerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A missing inner container aborts the enclosing binding as well, because that binding calls
    // this bind first.
    missingId: {
      id = R.id.ad_adaptive_view_container;
      FrameLayout adaptiveAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveAdContainer == null) {
        break missingId;
      }

      // The included layout's root must be a RelativeLayout or this cast throws.
      return new AdContainerBinding((RelativeLayout) rootView, adaptiveAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
