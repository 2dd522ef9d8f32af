/*
 * Typed holder for fragment_font_main: a RelativeLayout root with a SpinKitView, a
 * PagerSlidingTabStrip and a CustomViewpager. inflate creates the layout and passes it to bind,
 * which looks up spin_kit, tabs and viewpager2 in that order and returns the holder or throws
 * naming the first missing ID.
 */
package com.module.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.astuetz.PagerSlidingTabStrip;
import com.github.ybq.android.spinkit.SpinKitView;
import com.module.shop.R;
import com.module.shop.Utils.CustomViewpager;

public final class FragmentFontMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  @NonNull
  public final CustomViewpager viewpager2;

  private FragmentFontMainBinding(@NonNull RelativeLayout rootView, @NonNull SpinKitView spinKit,
      @NonNull PagerSlidingTabStrip tabs, @NonNull CustomViewpager viewpager2) {
    this.rootView = rootView;
    this.spinKit = spinKit;
    this.tabs = tabs;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params; attaching is done below and then requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_font_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The ID is stored before each lookup, so a miss exits the block with that ID ready for the
    // message.
    missingId: {
      id = R.id.spin_kit;
      SpinKitView spinKit = rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.tabs;
      PagerSlidingTabStrip tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      // If the view under viewpager2 is not a CustomViewpager, this assignment throws
      // ClassCastException.
      CustomViewpager viewpager2 = rootView.findViewById(id);
      if (viewpager2 == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; otherwise the cast throws ClassCastException.
      return new FragmentFontMainBinding((RelativeLayout) rootView, spinKit, tabs, viewpager2);
    }
    // The missing ID becomes its resource name in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
