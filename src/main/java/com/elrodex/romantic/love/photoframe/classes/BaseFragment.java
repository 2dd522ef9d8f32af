package com.elrodex.romantic.love.photoframe.classes;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    /** The context this fragment is attached to */
    protected Context context;
    /** The activity this fragment is attached to */
    protected Activity activity;
    protected String adTag = "interstitialAd";

    /**
     * Lifecycle method called when fragment is first attached to its context.
     * Initializes context references for use throughout the fragment lifecycle.
     * 
     * @param context The context this fragment is being attached to
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Neither field is cleared in this class, so both keep their values after the fragment
        // detaches.
        this.context = context;
        this.activity = getActivity();
    }
}
