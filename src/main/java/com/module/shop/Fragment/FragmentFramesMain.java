/*
 * Shows frames in two tabs, SINGLE and DOUBLE, with a tab strip above a pager. Each page is a
 * FragmentFrameSub created with "Single" or "Double", which selects the array it lists from the
 * frames response. Page selection and creation of the first page log analytics events.
 */
package com.module.shop.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.module.shop.Helper.FbEvents;
import com.module.shop.R;
import com.module.shop.Utils.CustomViewpager;

public class FragmentFramesMain extends Fragment {
    private static String TAG = "FragmentFramesMain";
    /**
     * Captured in onCreateView and handed to the pager adapter.
     */
    private Context context;
    private PagerSlidingTabStrip tabs;
    private CustomViewpager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View viewRoot = inflater.inflate(R.layout.fragment_frame_main, container, false);
        if (getContext() != null) {
            context = getContext();
        }
        return viewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabs = view.findViewById(R.id.tabs);

        pager = view.findViewById(R.id.viewpager2);

        // Uses the child fragment manager, so page fragments are owned
        // by this fragment.
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(context, getChildFragmentManager());
        // The strip builds its tabs from the adapter's titles, so the adapter is set before the
        // strip is bound.
        pager.setAdapter(adapter);

        if (pager != null) {
            tabs.setViewPager(pager);
        }
        // Logs an event when the user lands on a page; only positions 0 and 1 exist, and the
        // scroll callbacks do nothing.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    Log.d("frameType ","1");
                    FbEvents.firebase_events("shop_single_frame");
                }else if (i == 1){
                    Log.d("frameType ","2");
                    FbEvents.firebase_events("shop_double_frame");
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * FragmentStatePagerAdapter may destroy pages that scroll away and call getItem again later,
     * so the open event for position 0 can log more than once.
     */
    class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {


        private Context mContext;
        /**
         * Tab titles; their count is the page count, so a third title would also need a case in
         * getItem.
         */
        private CharSequence[] title = {"SINGLE", "DOUBLE"};

        public SimpleFragmentPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public Fragment getItem(int position) {

            // Position 0 lists the Single array and 1 the Double array; other positions fall back
            // to Single, though getCount yields only 2.
            if (position == 0) {
                Log.d("frameType ","1");
                FbEvents.firebase_events("shop_single_frame_open");
                return FragmentFrameSub.newInstance("Single");
            } else if (position == 1) {
                Log.d("frameType ","2");
                return FragmentFrameSub.newInstance("Double");
            } else {
                return FragmentFrameSub.newInstance("Single");
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the titles directly, valid for positions below getCount.
            return title[position];
        }
    }

}
