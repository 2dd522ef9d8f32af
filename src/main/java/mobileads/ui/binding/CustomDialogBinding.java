/*
 * Inflates the custom permission dialog layout, whose root is a CardView, and binds its two
 * buttons, description text, illustration image and title. Both inflate overloads end in bind,
 * which finds each child by id in order. bind returns a binding only when all five are present, so
 * every public field is non-null. A missing child instead raises NullPointerException with that
 * id's resource name.
 */
package mobileads.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.example.mobileads.R;

import androidx.viewbinding.ViewBindings;

public final class CustomDialogBinding {
  /**
   * Unlike the ConstraintLayout-rooted bindings, this root is a CardView, and bind casts to that
   * type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button acceptBtn;

  @NonNull
  public final Button declineBtn;

  @NonNull
  public final TextView permissionDescTv;

  @NonNull
  public final AppCompatImageView permissionIllustrationIv;

  @NonNull
  public final TextView permissionTitle;

  private CustomDialogBinding(@NonNull CardView rootView, @NonNull Button acceptBtn,
      @NonNull Button declineBtn, @NonNull TextView permissionDescTv,
      @NonNull AppCompatImageView permissionIllustrationIv, @NonNull TextView permissionTitle) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.declineBtn = declineBtn;
    this.permissionDescTv = permissionDescTv;
    this.permissionIllustrationIv = permissionIllustrationIv;
    this.permissionTitle = permissionTitle;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The fields are checked accept, decline, description, illustration, title; a break leaves id
    // holding the id that was not found.
    missingId: {
      id = R.id.accept_btn;
      Button acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.decline_btn;
      Button declineBtn = ViewBindings.findChildViewById(rootView, id);
      if (declineBtn == null) {
        break missingId;
      }

      id = R.id.permission_desc_tv;
      TextView permissionDescTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionDescTv == null) {
        break missingId;
      }

      id = R.id.permission_illustration_iv;
      AppCompatImageView permissionIllustrationIv = ViewBindings.findChildViewById(rootView, id);
      if (permissionIllustrationIv == null) {
        break missingId;
      }

      id = R.id.permission_title;
      TextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a CardView.
      return new CustomDialogBinding((CardView) rootView, acceptBtn, declineBtn, permissionDescTv,
          permissionIllustrationIv, permissionTitle);
    }
    // The id is turned into its "package:type/entry" resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
