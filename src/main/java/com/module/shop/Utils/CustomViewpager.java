package com.module.shop.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The shop's tab pager (id viewpager2 in the fragment_*_main layouts); a plain ViewPager.
 */
public class CustomViewpager extends ViewPager {

    public CustomViewpager(Context context) {
        super(context);
    }

    /**
     * The constructor that layout inflation calls for the view declared in the fragment layouts.
     */
    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
