/*
 * Inflates the network-check dialog layout and binds its animation view, close button, text and
 * title to final fields. The inflate overloads feed into bind: the root is inflated unattached,
 * optionally added to the parent, then bound. bind returns only when all four children exist and
 * otherwise throws NullPointerException naming the missing id.
 */
package mobileads.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.example.mobileads.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class CheckNetworkDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final MaterialTextView text;

  @NonNull
  public final MaterialTextView title;

  private CheckNetworkDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull AppCompatImageView closeBtn,
      @NonNull MaterialTextView text, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.closeBtn = closeBtn;
    this.text = text;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckNetworkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root's layout_ attributes are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckNetworkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater; attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.check_your_network_and_try_again_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckNetworkDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in this order, so if both the animation and the title are missing, only the
    // animation id is reported.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.close_btn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.text;
      MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CheckNetworkDialogBinding((ConstraintLayout) rootView, animationView, closeBtn,
          text, title);
    }
    // getResourceName turns the integer id into its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
