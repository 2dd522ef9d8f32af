/*
 * Binds the views of the activity_single_frames_selection layout: sixteen direct child views plus
 * one nested AdContainerBinding for an included ad layout. Both inflate overloads inflate the
 * layout and hand its root to bind. bind resolves the nested binding first and then each view id
 * in order. A missing view aborts with a NullPointerException naming its id, so a holder exists
 * only when every view was found. The root must be a ConstraintLayout, and the included view must
 * satisfy AdContainerBinding's own rules.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.mvvm.views.CustomToolbar;

public final class SingleFramesSelectionBinding {
  /**
   * Root of the inflated layout, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested holder rather than a view. Its views are reached through it, for example
   * adContainer.adaptiveAdContainer, and its root is the view found under R.id.adlayout.
   */
  @NonNull
  public final AdContainerBinding adContainer;

  @NonNull
  public final LottieAnimationView failedAnimation;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final FrameLayout bottomAdContainer;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ViewPager2 framesPager;

  @NonNull
  public final RelativeLayout categoryLayout;

  @NonNull
  public final ConstraintLayout failedLayout;

  @NonNull
  public final RelativeLayout framesLayout;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  @NonNull
  public final TextView failedText;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final View retryView;

  /**
   * Private, so only bind creates instances, and only after every lookup including the nested bind
   * has succeeded.
   */
  private SingleFramesSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerBinding adContainer, @NonNull LottieAnimationView failedAnimation,
      @NonNull LottieAnimationView loadingAnimation, @NonNull FrameLayout bottomAdContainer,
      @NonNull CustomToolbar toolbar, @NonNull FrameLayout fragmentContainer,
      @NonNull ViewPager2 framesPager, @NonNull RelativeLayout categoryLayout,
      @NonNull ConstraintLayout failedLayout, @NonNull RelativeLayout framesLayout,
      @NonNull ConstraintLayout loadingLayout, @NonNull RecyclerView categoryList,
      @NonNull ShimmerFrameLayout shimmerContainer, @NonNull TextView failedText,
      @NonNull TextView loadingText, @NonNull TextView retryText, @NonNull View retryView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.failedAnimation = failedAnimation;
    this.loadingAnimation = loadingAnimation;
    this.bottomAdContainer = bottomAdContainer;
    this.toolbar = toolbar;
    this.fragmentContainer = fragmentContainer;
    this.framesPager = framesPager;
    this.categoryLayout = categoryLayout;
    this.failedLayout = failedLayout;
    this.framesLayout = framesLayout;
    this.loadingLayout = loadingLayout;
    this.categoryList = categoryList;
    this.shimmerContainer = shimmerContainer;
    this.failedText = failedText;
    this.loadingText = loadingText;
    this.retryText = retryText;
    this.retryView = retryView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleFramesSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleFramesSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested. The parent, if any, is used here
    // only for layout params.
    View root = inflater.inflate(R.layout.activity_single_frames_selection, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding after addView means a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static SingleFramesSelectionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id holding the failing id; a full pass returns from inside,
    // so the lines after the block run only on failure.
    missingId: {
      id = R.id.adlayout;
      // Found as a plain View because it is handed on to AdContainerBinding.bind instead of being
      // stored directly.
      View adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }
      // The nested bind casts adlayout to RelativeLayout and looks up ad_adaptive_view_container.
      // If that view is missing, it throws its own NullPointerException naming the nested id,
      // which leaves this method at once. The missingId path here is never reached in that case,
      // and the later ids are not checked.
      AdContainerBinding adContainer = AdContainerBinding.bind(adlayout);

      id = R.id.anim_failed_internet;
      LottieAnimationView failedAnimation = ViewBindings.findChildViewById(rootView, id);
      if (failedAnimation == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.bottomad;
      FrameLayout bottomAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomAdContainer == null) {
        break missingId;
      }

      // The view under customToolbar must be a CustomToolbar or a subclass; a different type fails
      // the cast on assignment with ClassCastException, not through the null check.
      id = R.id.customToolbar;
      CustomToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.frames_viewpager;
      ViewPager2 framesPager = ViewBindings.findChildViewById(rootView, id);
      if (framesPager == null) {
        break missingId;
      }

      id = R.id.lay_category;
      RelativeLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.lay_failed;
      ConstraintLayout failedLayout = ViewBindings.findChildViewById(rootView, id);
      if (failedLayout == null) {
        break missingId;
      }

      id = R.id.lay_frames;
      RelativeLayout framesLayout = ViewBindings.findChildViewById(rootView, id);
      if (framesLayout == null) {
        break missingId;
      }

      id = R.id.lay_loading;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.rv_category_item;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = R.id.txt_load_failed;
      TextView failedText = ViewBindings.findChildViewById(rootView, id);
      if (failedText == null) {
        break missingId;
      }

      id = R.id.txt_loading_data;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.txt_retry;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      // Declared as plain View, so any widget under view_retry_data satisfies this lookup.
      id = R.id.view_retry_data;
      View retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several share a type, such as the four
      // TextViews and two LottieAnimationViews, so reordering them would still compile but would
      // bind the wrong views.
      return new SingleFramesSelectionBinding((ConstraintLayout) rootView, adContainer,
          failedAnimation, loadingAnimation, bottomAdContainer, toolbar, fragmentContainer,
          framesPager, categoryLayout, failedLayout, framesLayout, loadingLayout, categoryList,
          shimmerContainer, failedText, loadingText, retryText, retryView);
    }
    // For example, if every view before txt_retry resolves but txt_retry does not, the message
    // names txt_retry in package:id/entry form and view_retry_data is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
