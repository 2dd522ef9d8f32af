/*
 * Inflates the bumper dialog layout and binds its five image views and one text view to final
 * fields. inflate always inflates without attaching and then adds the root to the parent only when
 * asked, before handing the root to bind. bind checks the children in a fixed order and returns a
 * binding only when all six are found. Otherwise it throws, so callers never get a binding with a
 * null field.
 */
package mobileads.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.mobileads.R;

import androidx.viewbinding.ViewBindings;

public final class BumperDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bumperImageCenter;

  @NonNull
  public final ImageView bumperOffers;

  @NonNull
  public final ImageView bumperTitleBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView goProBtn;

  @NonNull
  public final TextView viewDetails;

  private BumperDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bumperImageCenter, @NonNull ImageView bumperOffers,
      @NonNull ImageView bumperTitleBtn, @NonNull ImageView closeBtn, @NonNull ImageView goProBtn,
      @NonNull TextView viewDetails) {
    this.rootView = rootView;
    this.bumperImageCenter = bumperImageCenter;
    this.bumperOffers = bumperOffers;
    this.bumperTitleBtn = bumperTitleBtn;
    this.closeBtn = closeBtn;
    this.goProBtn = goProBtn;
    this.viewDetails = viewDetails;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // The root is the view given to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static BumperDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BumperDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout params, but attaching is done by
    // addView; with attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bumper_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BumperDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labelled block returns on success, so the error code after it runs only when a break
    // leaves the block.
    missingId: {
      id = R.id.bumper_image_center;
      ImageView bumperImageCenter = ViewBindings.findChildViewById(rootView, id);
      if (bumperImageCenter == null) {
        break missingId;
      }

      id = R.id.bumper_offers;
      ImageView bumperOffers = ViewBindings.findChildViewById(rootView, id);
      if (bumperOffers == null) {
        break missingId;
      }

      id = R.id.bumper_title_btn;
      ImageView bumperTitleBtn = ViewBindings.findChildViewById(rootView, id);
      if (bumperTitleBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.go_pro_btn;
      ImageView goProBtn = ViewBindings.findChildViewById(rootView, id);
      if (goProBtn == null) {
        break missingId;
      }

      id = R.id.view_details;
      TextView viewDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewDetails == null) {
        break missingId;
      }

      // A layout whose root is not a ConstraintLayout fails here with ClassCastException, after
      // all the children were found.
      return new BumperDialogBinding((ConstraintLayout) rootView, bumperImageCenter, bumperOffers,
          bumperTitleBtn, closeBtn, goProBtn, viewDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
