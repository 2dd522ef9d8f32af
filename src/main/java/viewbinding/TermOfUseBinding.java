/*
 * Binds the single ImageView of the activity_term_of_use layout, found under homeUpBtn, and keeps
 * the ConstraintLayout root. inflate builds the layout and passes its root to bind. bind returns a
 * holder or throws a NullPointerException naming homeUpBtn when that view is absent.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.elrodex.romantic.love.photoframe.R;

public final class TermOfUseBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeUpButton;

  /**
   * Private, so only bind creates instances, after homeUpButton was found.
   */
  private TermOfUseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView homeUpButton) {
    this.rootView = rootView;
    this.homeUpButton = homeUpButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermOfUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermOfUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a non-null parent only supplies layout params, and attaching
    // happens on the next lines.
    View root = inflater.inflate(R.layout.activity_term_of_use, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermOfUseBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.homeUpBtn;
      ImageView homeUpButton = ViewBindings.findChildViewById(rootView, id);
      if (homeUpButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new TermOfUseBinding((ConstraintLayout) rootView, homeUpButton);
    }
    // Reached only when the homeUpBtn lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
