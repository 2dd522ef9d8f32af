/*
 * Binds the thirteen child views of the activity_feedback layout to final fields of one holder
 * object, so callers reach them without repeating lookups. Both inflate overloads inflate the
 * layout and pass its root to bind. bind resolves each view id in a fixed order and calls the
 * private constructor only when every lookup succeeded. If a view is absent it throws a
 * NullPointerException naming the first missing id, so a holder never carries a null field. The
 * root must be a ConstraintLayout, because bind casts it to one.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elrodex.romantic.love.photoframe.R;

public final class FeedbackActivityBinding {
  /**
   * Root of the inflated layout, kept private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView addImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final AppCompatImageView deleteImage;

  @NonNull
  public final AppCompatEditText descriptionEdit;

  @NonNull
  public final ConstraintLayout detailedContainer;

  @NonNull
  public final RecyclerView feedbacksList;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final AppCompatImageView ratingIllustration;

  @NonNull
  public final AppCompatImageView screenshot;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * each field is assigned once here and never changes afterwards.
   */
  private FeedbackActivityBinding(@NonNull ConstraintLayout rootView, @NonNull CardView addImage,
      @NonNull ImageView backImage, @NonNull AppCompatImageView deleteImage,
      @NonNull AppCompatEditText descriptionEdit, @NonNull ConstraintLayout detailedContainer,
      @NonNull RecyclerView feedbacksList, @NonNull TextView fileName,
      @NonNull AppCompatImageView ratingIllustration, @NonNull AppCompatImageView screenshot,
      @NonNull TextView subTitle, @NonNull AppCompatButton submitButton, @NonNull TextView title,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.backImage = backImage;
    this.deleteImage = deleteImage;
    this.descriptionEdit = descriptionEdit;
    this.detailedContainer = detailedContainer;
    this.feedbacksList = feedbacksList;
    this.fileName = fileName;
    this.ratingIllustration = ratingIllustration;
    this.screenshot = screenshot;
    this.subTitle = subTitle;
    this.submitButton = submitButton;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was handed to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // and the caller must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent is still passed so LayoutInflater can build
    // the root's layout params from it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child view throws only once the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FeedbackActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the failing id; a
    // full pass returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.add_image;
      CardView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      AppCompatImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.description_edtv;
      AppCompatEditText descriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdit == null) {
        break missingId;
      }

      id = R.id.detailed_container;
      ConstraintLayout detailedContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailedContainer == null) {
        break missingId;
      }

      id = R.id.feedbacks_rv;
      RecyclerView feedbacksList = ViewBindings.findChildViewById(rootView, id);
      if (feedbacksList == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.rating_illustration_iv;
      AppCompatImageView ratingIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ratingIllustration == null) {
        break missingId;
      }

      id = R.id.screenshot_iv;
      AppCompatImageView screenshot = ViewBindings.findChildViewById(rootView, id);
      if (screenshot == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // This id comes from the dmax.dialog library's R class, not the app's, so the layout's title
      // view must carry that library id.
      id = dmax.dialog.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed to bind is not a ConstraintLayout.
      return new FeedbackActivityBinding((ConstraintLayout) rootView, addImage, backImage,
          deleteImage, descriptionEdit, detailedContainer, feedbacksList, fileName,
          ratingIllustration, screenshot, subTitle, submitButton, title, toolbar);
    }
    // getResourceName turns the int id into a name of the form package:type/entry. For example, if
    // add_image is found but back_iv is not, the message ends in the app package followed by
    // :id/back_iv, and no later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
