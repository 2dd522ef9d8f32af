/*
 * Typed holder for fragment_font_sub: a RelativeLayout root with one RecyclerView under
 * recycler_subCategory. inflate creates the layout and passes it to bind, which returns the holder
 * or throws if that ID is absent.
 */
package com.module.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.module.shop.R;

public final class FragmentFontSubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerSubCategory;

  private FragmentFontSubBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerSubCategory) {
    this.rootView = rootView;
    this.recyclerSubCategory = recyclerSubCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens in the next step only, and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_font_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontSubBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, a break here always means recycler_subCategory was not found.
    missingId: {
      id = R.id.recycler_subCategory;
      RecyclerView recyclerSubCategory = rootView.findViewById(id);
      if (recyclerSubCategory == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new FragmentFontSubBinding((RelativeLayout) rootView, recyclerSubCategory);
    }
    // Puts the resource name of the absent ID into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
