/*
 * Holds the five views of the star-rating dialog. inflate creates the tree and hands it to bind,
 * which looks up the rating bar, icon and three buttons in turn. It returns a binding only when
 * every lookup succeeds; otherwise it throws naming the first absent id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.elrodex.romantic.love.photoframe.R;

/**
 * Binds R.layout.new_rate_dialog, the star-rating dialog of app.rating.RatingDialogKt.
 */
public final class RatingDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ImageView ratingIcon;

  @NonNull
  public final Button feedbackButton;

  @NonNull
  public final Button rateUsButton;

  @NonNull
  public final Button laterButton;

  /**
   * Private; bind is the only place that builds an instance, after all five lookups succeed.
   */
  private RatingDialogBinding(@NonNull LinearLayout rootView, @NonNull RatingBar ratingBar,
      @NonNull ImageView ratingIcon, @NonNull Button feedbackButton, @NonNull Button rateUsButton,
      @NonNull Button laterButton) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.ratingIcon = ratingIcon;
    this.feedbackButton = feedbackButton;
    this.rateUsButton = rateUsButton;
    this.laterButton = laterButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the layout's own root as the return value, rather than the parent
    // that inflating with attach would return; attaching is done separately below.
    View root = inflater.inflate(R.layout.new_rate_dialog, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A null result at any step jumps past the remaining lookups to the throw, so later ids are
    // never checked once one is missing.
    missingId: {
      id = R.id.bt_ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.imageViewRateUs;
      ImageView ratingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingIcon == null) {
        break missingId;
      }

      id = R.id.bt_feedback;
      Button feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.bt_ratingSend;
      Button rateUsButton = ViewBindings.findChildViewById(rootView, id);
      if (rateUsButton == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new RatingDialogBinding((LinearLayout) rootView, ratingBar, ratingIcon,
          feedbackButton, rateUsButton, laterButton);
    }
    // The numeric id left over from the failed step is converted to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
