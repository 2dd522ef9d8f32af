/*
 * Holds the three views of the satisfaction dialog. inflate builds the view tree and passes it to
 * bind, which looks up each required child by id and either returns a binding or throws with the
 * first id it did not find.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.elrodex.romantic.love.photoframe.R;

/**
 * Binds R.layout.satisfy_dialog, the "are you satisfied" dialog of app.rating.RatingDialogKt.
 */
public final class FeedbackDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button feedbackButton;

  @NonNull
  public final Button suggestionButton;

  @NonNull
  public final ImageView cancelButton;

  /**
   * Private, so instances come only from bind.
   */
  private FeedbackDialogBinding(@NonNull LinearLayout rootView, @NonNull Button feedbackButton,
      @NonNull Button suggestionButton, @NonNull ImageView cancelButton) {
    this.rootView = rootView;
    this.feedbackButton = feedbackButton;
    this.suggestionButton = suggestionButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which bind needs for its cast; the root is added to the parent by hand below.
    View root = inflater.inflate(R.layout.satisfy_dialog, parent, false);
    if (attachToParent) {
      // With a null parent and attachToParent true, this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labelled block to the shared throw, with id still
    // holding that lookup's id; lookups run in field order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.satisfied_btn;
      Button feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.not_satisfied_btn;
      Button suggestionButton = ViewBindings.findChildViewById(rootView, id);
      if (suggestionButton == null) {
        break missingId;
      }

      id = R.id.close_dg;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FeedbackDialogBinding((LinearLayout) rootView, feedbackButton, suggestionButton,
          cancelButton);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
