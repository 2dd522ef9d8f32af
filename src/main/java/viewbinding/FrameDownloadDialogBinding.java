/*
 * Holds the six child views of the dialogue_frame_download layout as final fields: a
 * CustomToolbar, a RoundCornerProgressBar, two TextViews, a FrameLayout and a RoundedImageView.
 * Both inflate overloads build the layout and hand its root to bind. bind looks the views up in
 * declaration order and constructs the holder only when all six exist; otherwise it throws a
 * NullPointerException naming the first missing id. The root has to be a ConstraintLayout for the
 * final cast to succeed.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.mvvm.views.CustomToolbar;

public final class FrameDownloadDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final RoundCornerProgressBar downloadProgress;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final TextView progressStatusText;

  @NonNull
  public final RoundedImageView thumbImage;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private FrameDownloadDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomToolbar toolbar, @NonNull RoundCornerProgressBar downloadProgress,
      @NonNull TextView downloadText, @NonNull FrameLayout adPlaceholder,
      @NonNull TextView progressStatusText, @NonNull RoundedImageView thumbImage) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.downloadProgress = downloadProgress;
    this.downloadText = downloadText;
    this.adPlaceholder = adPlaceholder;
    this.progressStatusText = progressStatusText;
    this.thumbImage = thumbImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; attaching it is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameDownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params, while attachToRoot stays
    // false; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.dialogue_frame_download, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameDownloadDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookup order decides which id the exception names when several views are missing. If both
      // downloadText and thumbImage are absent, only downloadText is reported, because the block
      // is left at the first failure.
      id = R.id.customToolbar;
      CustomToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      RoundCornerProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.downloadText;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.fl_adplaceholder;
      FrameLayout adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) {
        break missingId;
      }

      id = R.id.progressStatusText;
      TextView progressStatusText = ViewBindings.findChildViewById(rootView, id);
      if (progressStatusText == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      RoundedImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when it is not a ConstraintLayout, even after
      // every child lookup succeeded.
      return new FrameDownloadDialogBinding((ConstraintLayout) rootView, toolbar, downloadProgress,
          downloadText, adPlaceholder, progressStatusText, thumbImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
