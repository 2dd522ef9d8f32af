/*
 * Hosts a single Shapes tab: a tab strip bound to a pager whose only page is a FragmentShapeSub
 * created with "Shapes", the key of the array it lists from the shapes response.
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

public class FragmentShapeMain extends Fragment {
    private static String TAG = "FragmentShapeMain";
    /**
     * Captured in onCreateView and passed to the pager adapter.
     */
    private Context context;
    private PagerSlidingTabStrip tabs;
    private CustomViewpager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View viewRoot = inflater.inflate(R.layout.fragment_shape_main, container, false);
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

        // Uses this fragment's child fragment manager, so page fragments belong to this fragment
        // rather than to the activity.
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(context, getChildFragmentManager());
        // The adapter is set before the strip is bound, since the strip builds its tab from the
        // adapter's title.
        pager.setAdapter(adapter);

        if (pager != null) {
            tabs.setViewPager(pager);
        }

    }

    class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {


        private Context mContext;
        /**
         * One title, so getCount returns 1 and only position 0 is requested.
         */
        private CharSequence[] title = {"Shapes"};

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

            // Every position gets the same Shapes page; with a count of 1 only position 0 occurs.
            return FragmentShapeSub.newInstance("Shapes");
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the title array directly, so positions must stay below getCount.
            return title[position];
        }
    }

}
