/*
 * onCreateView empties the shared typefaces list and launches FontLoadTask. The task shows the
 * loading text, loads fonts on a background thread, and then, if the list is non-empty, reveals
 * the recycler with a FontAdapter built on that list. Taps come back as positions that
 * onItemClickListener looks up in the same list, so the adapter is only created once loading has
 * finished.
 */
package app.fragment;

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
import com.elrodex.romantic.love.photoframe.util.CustomLinearLayoutManager;

import adapters.FontAdapter;
import com.elrodex.romantic.love.photoframe.interfaces.FontClickListner;

import java.util.ArrayList;

/**
 * Font picker for the portrait text screen: loads every font in FontNames.viewIds off the main
 * thread, lists them, and applies the chosen one to TextActivityPortrait.typeEditText.
 */
public class FontFragmentPortrait extends BaseFragment implements FontClickListner {

    private FontAdapter adapter;

    /**
     * Points at this fragment's own onItemClickListener; the adapter receives it as its click
     * listener.
     */
    FontClickListner fontListener;

    RecyclerView fontRecycler;

    LinearLayoutManager layoutManager;

    TextView loadingText;

    /**
     * Appended to by FontLoadTask and indexed by onItemClickListener, so both must see the same
     * order.
     */
    ArrayList< Typeface > typefaces = new ArrayList< > ( ) ;


    @Override
    public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState ) {
        View v = inflater.inflate ( R.layout. font_fragment , container , false ) ;
        this.fontListener = this::onItemClickListener ;
        this.fontRecycler = v.findViewById ( R.id. font_recycler ) ;
        this.loadingText = v.findViewById ( R.id. loading_text ) ;
        this.layoutManager = new LinearLayoutManager ( this.context ) ;
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager ( this.context ) ;
        this.fontRecycler.setLayoutManager ( customLinearLayoutManager ) ;
        // Emptied first so that recreating the view does not leave duplicate fonts from an earlier
        // load.
        this.typefaces.clear ( ) ;
        new FontLoadTask().execute ( ) ;
        return v ;
    }

    class FontLoadTask extends AsyncTask< Void , Void , Void > {
        FontLoadTask ( ) {
        }

        @Override // android.os.AsyncTask
        protected void onPreExecute ( ) {
            super.onPreExecute ( ) ;
            FontFragmentPortrait.this.loadingText.setVisibility ( View.VISIBLE ) ;
            FontFragmentPortrait.this.fontRecycler.setVisibility ( View.GONE ) ;
        }

        @Override // android.os.AsyncTask
        protected Void doInBackground ( Void... arg0){
            // Fonts that throw are dropped without a gap, so positions count only successful
            // loads; for example, if the first id fails, position 0 holds the second font.
            for (int i = 0; i < FontNames.viewIds.length; i++) {
                try {
                    FontFragmentPortrait.this.typefaces.add ( ResourcesCompat.getFont ( FontFragmentPortrait.this.context , FontNames.viewIds[i] ) ) ;


                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute ( Void result ) {
            super.onPostExecute ( result ) ;
            // With an empty list the loading text remains shown and the recycler stays hidden with
            // no adapter.
            if (!FontFragmentPortrait.this.typefaces.isEmpty ( ) ) {
                FontFragmentPortrait.this.loadingText.setVisibility ( View.GONE ) ;
                FontFragmentPortrait.this.fontRecycler.setVisibility ( View.VISIBLE ) ;

                // The adapter receives the same typefaces list that onItemClickListener indexes, so a
                // clicked position maps to the typeface at that position.
                FontFragmentPortrait.this.adapter = new FontAdapter ( FontFragmentPortrait.this.context , FontFragmentPortrait.this.typefaces , FontFragmentPortrait.this.fontListener ) ;
                FontFragmentPortrait.this.fontRecycler.setAdapter ( FontFragmentPortrait.this.adapter ) ;


            }
        }
    }

    @Override // FontClickListner
    public void onItemClickListener ( int fontType , View view ) {
        // Any exception, such as an out-of-range position or a null
        // TextActivityPortrait.typeEditText, is swallowed, and the typeface is left as it was.
        try {
            TextActivityPortrait.typeEditText.setTypeface ( this.typefaces.get ( fontType ) ) ;
        } catch (Exception e) {

        }
    }
}
