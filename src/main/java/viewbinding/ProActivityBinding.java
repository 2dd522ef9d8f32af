/*
 * Binds the twenty-three child views of the activity_pro layout to final fields. Several views
 * come in plain and _weekly pairs, and three are typed only as View. Both inflate overloads
 * inflate the layout and pass its root to bind. bind walks the ids in a fixed order, stops at the
 * first one that resolves to null and throws a NullPointerException naming it; only a full pass
 * reaches the private constructor. Because every field is final and set there once, a holder
 * either has all views or is never created.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.util.ContinuousScrollableImageView;

public final class ProActivityBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot and cast to ConstraintLayout in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appOpenSafeLayout;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView goPremiumImage;

  @NonNull
  public final ImageView promoImage;

  @NonNull
  public final ImageView offerBadge;

  @NonNull
  public final MaterialTextView originalPrice;

  @NonNull
  public final MaterialTextView originalPriceWeekly;

  @NonNull
  public final MaterialTextView discountPrice;

  @NonNull
  public final MaterialTextView discountPriceWeekly;

  @NonNull
  public final TextView priceTitle;

  @NonNull
  public final TextView priceTitleWeekly;

  @NonNull
  public final ConstraintLayout proBackground;

  @NonNull
  public final ConstraintLayout proBackgroundWeekly;

  @NonNull
  public final ContinuousScrollableImageView scrollingAnimation;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialTextView slashText;

  @NonNull
  public final MaterialTextView slashTextSecond;

  @NonNull
  public final MaterialTextView slashTextWeekly;

  @NonNull
  public final MaterialTextView termOfUse;

  @NonNull
  public final TextView featureText;

  /**
   * Declared as plain View, so any widget under view4 is accepted; unlike the typed fields, no
   * type mismatch can fail this assignment.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final View dividerViewWeekly;

  /**
   * Parameter order must match the argument list in bind exactly. Many parameters share a type, so
   * swapping two MaterialTextViews would still compile but would bind the wrong views.
   */
  private ProActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appOpenSafeLayout, @NonNull AppCompatImageView closeButton,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView goPremiumImage,
      @NonNull ImageView promoImage, @NonNull ImageView offerBadge,
      @NonNull MaterialTextView originalPrice, @NonNull MaterialTextView originalPriceWeekly,
      @NonNull MaterialTextView discountPrice, @NonNull MaterialTextView discountPriceWeekly,
      @NonNull TextView priceTitle, @NonNull TextView priceTitleWeekly,
      @NonNull ConstraintLayout proBackground, @NonNull ConstraintLayout proBackgroundWeekly,
      @NonNull ContinuousScrollableImageView scrollingAnimation, @NonNull ScrollView scrollView,
      @NonNull MaterialTextView slashText, @NonNull MaterialTextView slashTextSecond,
      @NonNull MaterialTextView slashTextWeekly, @NonNull MaterialTextView termOfUse,
      @NonNull TextView featureText, @NonNull View dividerView,
      @NonNull View dividerViewWeekly) {
    this.rootView = rootView;
    this.appOpenSafeLayout = appOpenSafeLayout;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.goPremiumImage = goPremiumImage;
    this.promoImage = promoImage;
    this.offerBadge = offerBadge;
    this.originalPrice = originalPrice;
    this.originalPriceWeekly = originalPriceWeekly;
    this.discountPrice = discountPrice;
    this.discountPriceWeekly = discountPriceWeekly;
    this.priceTitle = priceTitle;
    this.priceTitleWeekly = priceTitleWeekly;
    this.proBackground = proBackground;
    this.proBackgroundWeekly = proBackgroundWeekly;
    this.scrollingAnimation = scrollingAnimation;
    this.scrollView = scrollView;
    this.slashText = slashText;
    this.slashTextSecond = slashTextSecond;
    this.slashTextWeekly = slashTextWeekly;
    this.termOfUse = termOfUse;
    this.featureText = featureText;
    this.dividerView = dividerView;
    this.dividerViewWeekly = dividerViewWeekly;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is unattached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a non-null parent only supplies layout params here, and
    // attaching is done below.
    View root = inflater.inflate(R.layout.activity_pro, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true makes this call throw.
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ProActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Each null lookup leaves this block through break with id set to the failing id. The code
    // after the block therefore runs only on failure, since a full pass returns from inside.
    missingId: {
      id = R.id.appOpenSafeView;
      ConstraintLayout appOpenSafeLayout = ViewBindings.findChildViewById(rootView, id);
      if (appOpenSafeLayout == null) {
        break missingId;
      }

      // The close button id is taken from the com.xiaopo.flying.sticker library's R class rather
      // than the app's, so the layout must use that library id for it.
      id = com.xiaopo.flying.sticker.R.id.close_btn;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.go_premium_round_iv;
      AppCompatImageView goPremiumImage = ViewBindings.findChildViewById(rootView, id);
      if (goPremiumImage == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView promoImage = ViewBindings.findChildViewById(rootView, id);
      if (promoImage == null) {
        break missingId;
      }

      id = R.id.offer_20_percent;
      ImageView offerBadge = ViewBindings.findChildViewById(rootView, id);
      if (offerBadge == null) {
        break missingId;
      }

      id = R.id.original_price_tv;
      // findChildViewById is generic, so the result is cast to MaterialTextView on assignment. If
      // the view under this id is another TextView type, a ClassCastException is thrown instead of
      // a null, and the missing-id path below never sees it.
      MaterialTextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      // Each _weekly lookup mirrors its unsuffixed partner. Both views of a pair must exist, since
      // either one missing aborts the whole bind.
      id = R.id.original_price_tv_weekly;
      MaterialTextView originalPriceWeekly = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceWeekly == null) {
        break missingId;
      }

      id = R.id.percent_20_up_price_tv;
      MaterialTextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.percent_20_up_price_tv_weekly;
      MaterialTextView discountPriceWeekly = ViewBindings.findChildViewById(rootView, id);
      if (discountPriceWeekly == null) {
        break missingId;
      }

      id = R.id.price_title;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      id = R.id.price_title_weekly;
      TextView priceTitleWeekly = ViewBindings.findChildViewById(rootView, id);
      if (priceTitleWeekly == null) {
        break missingId;
      }

      id = R.id.pro_bg;
      ConstraintLayout proBackground = ViewBindings.findChildViewById(rootView, id);
      if (proBackground == null) {
        break missingId;
      }

      id = R.id.pro_bg_weekly;
      ConstraintLayout proBackgroundWeekly = ViewBindings.findChildViewById(rootView, id);
      if (proBackgroundWeekly == null) {
        break missingId;
      }

      id = R.id.scoller_anim;
      // The view under scoller_anim must be a ContinuousScrollableImageView or a subclass of it;
      // any other type fails the cast on assignment.
      ContinuousScrollableImageView scrollingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (scrollingAnimation == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.slash_tv;
      MaterialTextView slashText = ViewBindings.findChildViewById(rootView, id);
      if (slashText == null) {
        break missingId;
      }

      id = R.id.slash_tv_2;
      MaterialTextView slashTextSecond = ViewBindings.findChildViewById(rootView, id);
      if (slashTextSecond == null) {
        break missingId;
      }

      id = R.id.slash_tv_weekly;
      MaterialTextView slashTextWeekly = ViewBindings.findChildViewById(rootView, id);
      if (slashTextWeekly == null) {
        break missingId;
      }

      id = R.id.term_of_use;
      MaterialTextView termOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termOfUse == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView featureText = ViewBindings.findChildViewById(rootView, id);
      if (featureText == null) {
        break missingId;
      }

      id = R.id.view4;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.view4_weekly;
      View dividerViewWeekly = ViewBindings.findChildViewById(rootView, id);
      if (dividerViewWeekly == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ProActivityBinding((ConstraintLayout) rootView, appOpenSafeLayout, closeButton,
          contentLayout, goPremiumImage, promoImage, offerBadge, originalPrice, originalPriceWeekly,
          discountPrice, discountPriceWeekly, priceTitle, priceTitleWeekly, proBackground,
          proBackgroundWeekly, scrollingAnimation, scrollView, slashText, slashTextSecond,
          slashTextWeekly, termOfUse, featureText, dividerView, dividerViewWeekly);
    }
    // For example, with every view present except slash_tv_2, the message names slash_tv_2 in
    // package:id/entry form, and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
