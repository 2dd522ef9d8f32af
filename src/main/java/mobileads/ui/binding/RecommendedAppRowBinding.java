/*
 * Inflates the recommended-app row layout, whose root is a MaterialCardView, and binds its label,
 * inner container, progress bar and thumbnail. Only the overload that takes a parent and an attach
 * flag exists; it inflates unattached, optionally adds the root, then binds. bind returns only
 * when all four children are found, and otherwise throws NullPointerException naming the missing
 * id.
 */
package mobileads.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.mobileads.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class RecommendedAppRowBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView adTv;

  /**
   * This is a child found by id inside the card, not the root view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final AppCompatImageView thumbnailIv;

  private RecommendedAppRowBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView adTv, @NonNull ConstraintLayout container,
      @NonNull ProgressBar progressCircular, @NonNull AppCompatImageView thumbnailIv) {
    this.rootView = rootView;
    this.adTv = adTv;
    this.container = container;
    this.progressCircular = progressCircular;
    this.thumbnailIv = thumbnailIv;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedAppRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attachToParent true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.recommended_apps_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedAppRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Children are checked label, container, progress, thumbnail; a break leaves id set to the id
    // that was not found.
    missingId: {
      id = R.id.ad_tv;
      MaterialTextView adTv = ViewBindings.findChildViewById(rootView, id);
      if (adTv == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.thumbnail_iv;
      AppCompatImageView thumbnailIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a MaterialCardView.
      return new RecommendedAppRowBinding((MaterialCardView) rootView, adTv, container,
          progressCircular, thumbnailIv);
    }
    // The id is turned into its "package:type/entry" resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
