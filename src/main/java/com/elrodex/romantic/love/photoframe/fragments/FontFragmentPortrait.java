/*
 * Shows the bundled fonts in a list for the portrait text screen and applies the tapped font to
 * the static typeEditText of TextActivityPortrait. onCreateView inflates the layout, installs a
 * CustomLinearLayoutManager and starts fontTask. fontTask loads each font resource listed in
 * FontNames.viewIds off the UI thread into arrayListFonts. When loading ends, that list goes to a
 * FontAdapter with this fragment as its click listener, so a tap returns to onItemClickListener
 * with a row position that indexes arrayListFonts.
 */
package com.elrodex.romantic.love.photoframe.fragments;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.TextActivityPortrait;
import com.elrodex.romantic.love.photoframe.classes.BaseFragment;
import com.elrodex.romantic.love.photoframe.classes.FontNames;
import com.elrodex.romantic.love.photoframe.interfaces.FontClickListner;
import com.elrodex.romantic.love.photoframe.util.CustomLinearLayoutManager;

import java.util.ArrayList;

import adapters.FontAdapter;

public class FontFragmentPortrait extends BaseFragment implements FontClickListner {
    FontClickListner fontClickListner;
    RecyclerView recyclerView;
    ArrayList<Typeface> arrayListFonts = new ArrayList<>();
    TextView loading_text;
    private FontAdapter mAdapter;
    LinearLayoutManager mLayoutManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.font_fragment, container, false);
        // The fragment hands itself to the adapter through this field, which is set here before
        // fontTask is started, so it is ready by the time onPostExecute builds the adapter.
        fontClickListner = this;
        recyclerView = (RecyclerView) view.findViewById(R.id.font_recycler);
        loading_text = (TextView) view.findViewById(R.id.loading_text);
        mLayoutManager = new LinearLayoutManager(context);
        CustomLinearLayoutManager mCustomLayoutManager = new CustomLinearLayoutManager(context);
        recyclerView.setLayoutManager(mCustomLayoutManager);

        new fontTask().execute();


        return view;
    }

    @Override
    public void onItemClickListener(int position, View view) {
        try {
            // Any exception, such as a position outside arrayListFonts or a typeEditText that is
            // still null, is caught and dropped, and the tap then changes nothing.
            TextActivityPortrait.typeEditText.setTypeface(arrayListFonts.get(position));
        } catch (Exception e) {
        }

    }

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread, before and after
     * doInBackground. The views are only touched there, while the fonts load on a background
     * thread.
     */
    class fontTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading label is shown and the list is hidden until the fonts are ready.
            loading_text.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A font that fails to load is skipped, so arrayListFonts can be shorter than
            // FontNames.viewIds and indexes need not match between the two.
            for (int f = 0; f < FontNames.viewIds.length; f++) {
                try {
                    Typeface fnt = ResourcesCompat.getFont(FontFragmentPortrait.this.context, FontNames.viewIds[f]);
                    arrayListFonts.add(fnt);
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If no font loaded, no adapter is set, and the loading label stays on screen with the
            // list hidden.
            if (!arrayListFonts.isEmpty()) {
                loading_text.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                mAdapter = new FontAdapter(context, arrayListFonts, fontClickListner);
                recyclerView.setAdapter(mAdapter);
            }
        }
    }
}
