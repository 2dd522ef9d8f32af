/*
 * Holds typed references to the views of the fragment_popup_dialog layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind, which looks up each required child by id,
 * wraps the included top bar in its own ActionbarLayoutNewBinding, and only then builds the
 * instance. A missing child aborts with a NullPointerException naming its id. The fields are final
 * and set once in the private constructor, so a binding never mixes views from two inflations.
 */
package com.module.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.module.shop.R;
import com.module.shop.Utils.ProportionalImageView;

public final class FragmentPopupDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProportionalImageView imageHeader;

  @NonNull
  public final TextView imageTitle;

  @NonNull
  public final ImageView imageViewDownloadFree;

  @NonNull
  public final RelativeLayout midlayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final ActionbarLayoutNewBinding topBarAction;

  /**
   * Private so that instances come only from bind, after every view has been checked to be
   * non-null.
   */
  private FragmentPopupDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ProportionalImageView imageHeader, @NonNull TextView imageTitle,
      @NonNull ImageView imageViewDownloadFree, @NonNull RelativeLayout midlayout,
      @NonNull RecyclerView recycler, @NonNull SpinKitView spinKit,
      @NonNull ActionbarLayoutNewBinding topBarAction) {
    this.rootView = rootView;
    this.imageHeader = imageHeader;
    this.imageTitle = imageTitle;
    this.imageViewDownloadFree = imageViewDownloadFree;
    this.midlayout = midlayout;
    this.recycler = recycler;
    this.spinKit = spinKit;
    this.topBarAction = topBarAction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated without parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets parent supply layout params, while any attach is done by the
    // addView below. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopupDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before it searches, so a break leaves id naming the view that failed. For
    // example, if image_header is found but image_title is not, the message below names
    // image_title and no later ids are searched.
    missingId: {
      id = R.id.image_header;
      ProportionalImageView imageHeader = rootView.findViewById(id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.image_title;
      TextView imageTitle = rootView.findViewById(id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.imageViewDownloadFree;
      ImageView imageViewDownloadFree = rootView.findViewById(id);
      if (imageViewDownloadFree == null) {
        break missingId;
      }

      id = R.id.midlayout;
      RelativeLayout midlayout = rootView.findViewById(id);
      if (midlayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.topBarAction;
      View topBarAction = rootView.findViewById(id);
      if (topBarAction == null) {
        break missingId;
      }
      // The include is stored as a nested binding rather than as a raw view, so callers reach its
      // children through topBarAction.
      ActionbarLayoutNewBinding binding_topBarAction = ActionbarLayoutNewBinding.bind(topBarAction);

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout.
      return new FragmentPopupDialogBinding((RelativeLayout) rootView, imageHeader, imageTitle,
          imageViewDownloadFree, midlayout, recycler, spinKit, binding_topBarAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
