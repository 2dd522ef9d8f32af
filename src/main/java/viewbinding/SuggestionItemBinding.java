/*
 * Holds the single text view of one suggestion row. inflate creates the row, optionally adds it to
 * a parent, and passes it to bind, which returns a binding or throws naming the id it could not
 * find.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.elrodex.romantic.love.photoframe.R;

/**
 * Binds R.layout.feedback_row_item, one suggestion chip of the feedback screen.
 */
public final class SuggestionItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView suggestionText;

  private SuggestionItemBinding(@NonNull FrameLayout rootView, @NonNull TextView suggestionText) {
    this.rootView = rootView;
    this.suggestionText = suggestionText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached, so this returns the row's own root for bind, and is then
    // added by hand when asked.
    View root = inflater.inflate(R.layout.feedback_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // With one lookup, the labelled break just skips the constructor to reach the throw.
    missingId: {
      id = R.id.text;
      TextView suggestionText = ViewBindings.findChildViewById(rootView, id);
      if (suggestionText == null) {
        break missingId;
      }

      // The row's root must be a FrameLayout for this cast.
      return new SuggestionItemBinding((FrameLayout) rootView, suggestionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
