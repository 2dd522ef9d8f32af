/*
 * Shows a tab strip above a pager whose adapter supplies one page, titled "Trending", backed by a
 * FragmentStickerSub. The view is inflated in onCreateView and the context captured there. The
 * pager and tabs are wired in onViewCreated, the adapter first, because the strip builds its tabs
 * from the pager's adapter.
 */
package com.module.shop.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.astuetz.PagerSlidingTabStrip;
import com.module.shop.R;
import com.module.shop.Utils.CustomViewpager;

public class FragmentStickerMain extends Fragment {

    private static String TAG = FragmentStickerMain.class.getSimpleName();
    private PagerSlidingTabStrip tabs;
    private Context context;


    private CustomViewpager pager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_main, container, false);
        if(getContext()!=null){
            context = getContext();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabs = view.findViewById(R.id.tabs);
        pager = view.findViewById(R.id.viewpager2);

        // The child fragment manager keeps the pages nested in this fragment, so they are saved
        // and restored along with it.
        pager.setAdapter(new SimpleFragmentPagerAdapter(context, getChildFragmentManager()));
        if(pager!=null){
            tabs.setViewPager(pager);
        }
    }

    class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private Context mContext;
        /**
         * The length of this array sets the page count and each entry is a tab label, so one entry
         * gives one page and one tab.
         */
        private CharSequence title[] = {"Trending"};

        public SimpleFragmentPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public Fragment getItem(int i) {
            // A new instance is built on every call with the fixed "Trending" argument, which the
            // page later uses as the name of the JSON array it lists.
            FragmentStickerSub fragmentSticker = FragmentStickerSub.newInstance("Trending");
            return fragmentSticker;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

    }
}
