/*
 * Shows fonts in a tabbed pager: once the view exists, a background task reads the font list from
 * the app's assets, and back on the main thread it installs a pager adapter, ties the tab strip to
 * the pager and hides the loading spinner. The adapter offers a single page whose fragment
 * receives the whole list after the list's first entry is given the page title. Cancelling the
 * task in onDestroyView stops its result from reaching views that no longer exist.
 */
package com.module.shop.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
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
import com.github.ybq.android.spinkit.SpinKitView;
import com.module.shop.Helper.Constant;
import com.module.shop.Model.DataSet;
import com.module.shop.R;
import com.module.shop.Utils.CustomViewpager;
import com.module.shop.Utils.FontsFetch;

import java.io.File;
import java.util.ArrayList;

public class FragmentFontsMain extends Fragment {

    private PagerSlidingTabStrip tabs;
    private CustomViewpager pager;
    private Activity activity;
    private SpinKitView spinKitView;
    private fetchDataAndShowFragment fetchTask;
    ArrayList<String> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_font_main, container, false);
        if (getActivity() != null)
            activity = getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        spinKitView = (SpinKitView) view.findViewById(R.id.spin_kit);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        pager = (CustomViewpager) view.findViewById(R.id.viewpager2);
        // A fresh task is made for each view because an AsyncTask instance can be executed only
        // once.
        fetchTask = new fetchDataAndShowFragment();
        fetchTask.execute();

    }

    @Override
    public void onDestroyView() {
        if (fetchTask != null) {
            // cancel(true) interrupts the background work if it is running, and a cancelled
            // AsyncTask calls onCancelled instead of onPostExecute, so the pager, tabs and spinner
            // of a destroyed view are never touched.
            fetchTask.cancel(true);
            fetchTask = null;
        }
        super.onDestroyView();
    }

    // Loads the font list from the assets in the background, then sets up the pager and tabs
    class fetchDataAndShowFragment extends AsyncTask<File, Void, ArrayList<DataSet>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<DataSet> doInBackground(File... files) {
            // execute() is called with no arguments, so the files parameter is empty and unused;
            // the asset folder, text path and JSON key all come from Constant.
            return FontsFetch.getNameFromJson(FontsFetch.fetchAssetsFontsPath(Constant.fontsApiAssetFolder), Constant.fontFilePathTXTAsset, Constant.fontJsonObject, true);
        }

        @Override
        protected void onPostExecute(ArrayList<DataSet> dataSets) {
            super.onPostExecute(dataSets);

            // The child fragment manager is used because the pages are nested inside this
            // fragment, so their lifecycle follows it.
            pager.setAdapter(new SimpleFragmentPagerAdapter(getActivity(), getChildFragmentManager(), dataSets));
            // Must follow setAdapter, since the tab strip reads the page count and titles from the
            // pager's adapter when it is attached.
            tabs.setViewPager(pager);
            spinKitView.setVisibility(View.GONE);
        }
    }


    /**
     * Builds page fragments on demand and can drop and restore them, which is why each page gets
     * its data through fragment arguments.
     */
    class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private Context mContext;
        private ArrayList<DataSet> dataList;

        public SimpleFragmentPagerAdapter(Context context, FragmentManager fm, ArrayList<DataSet> ls) {
            super(fm);
            mContext = context;
            this.dataList = ls;
        }

        @Override
        public int getCount() {
            // A single page means only position 0 is ever requested and the strip shows one tab,
            // titled "Fonts".
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = FragmentFontsSub.newInstance(dataList);
            switch (position) {
                case 0:
                    // For position 0, entry 0 gets the tab title "Fonts" and is written back
                    // before the list goes into the new fragment's arguments; FragmentFontsSub
                    // later reads that title to name its "Shop_Fonts" analytics event. An empty
                    // list makes get(0) throw IndexOutOfBoundsException.
                    DataSet dataSet = dataList.get(position);
                    dataSet.setTabTitle(getPageTitle(position).toString());
                    dataList.set(position, dataSet);
                    return FragmentFontsSub.newInstance(dataList);
                case 1:
                    return FragmentFontsSub.newInstance(dataList);
                default:
                    return FragmentFontsSub.newInstance(dataList);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are fixed by position; any position outside 0 to 10 gets null.
            switch (position) {
                case 0:
                    return "Fonts";
                case 1:
                    return "Category 2";
                case 2:
                    return "Category 2";
                case 3:
                    return "Category 3";
                case 4:
                    return "Category 4";
                case 5:
                    return "Category 5";
                case 6:
                    return "Category 6";
                case 7:
                    return "Category 7";
                case 8:
                    return "Category 8";
                case 9:
                    return "Category 9";
                case 10:
                    return "Category 10";
            }
            return null;
        }
    }
}
