/*
 * Lists font names, drawing each row in its own typeface, and tints one selected row colorPrimary.
 * Typefaces come either from asset files, loaded synchronously on each bind, or from a
 * downloadable-font provider queried asynchronously through FontsContractCompat on a lazily
 * created background handler. A tap on a row's text, when a listener is set, refreshes the old and
 * new selected rows. It then passes the font string and the fromAssets flag to the listener, so
 * the listener knows how to load that font.
 */
package app.picker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.R;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {


    private final LayoutInflater inflater;
    private final List<String> fonts;
    private final Context context;
    private Handler handler = null;
    /**
     * Set once in the constructor; decides whether each entry in fonts is treated as an asset path
     * or as a provider font name.
     */
    private boolean fromAssets = false;
    private OnFontSelectedListener listener;
    /**
     * Starts at 0, so the first font is tinted before any tap.
     */
    private int selectedPosition = 0;

    public FontAdapter(Context context, List<String> fonts, boolean fromAssets) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fonts = fonts;
        this.fromAssets = fromAssets;
    }

    /**
     * Creates the background thread named fonts only on first use and reuses its looper for every
     * later provider request.
     */
    private Handler ensureHandler() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("fonts");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        return handler;
    }

    private void onItemClick(int pos, FontViewHolder holder, View v) {
        // With no listener set, taps neither change the selection nor redraw any row.
        if (listener != null) {
            // Refresh the previously selected row and the newly selected one
            notifyItemChanged(selectedPosition);
            selectedPosition = pos;

            notifyItemChanged(selectedPosition);
            listener.onFontSelected(fonts.get(holder.getAdapterPosition()), fromAssets);
        }
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, final int position) {
        if (fromAssets) {
            final Typeface typeface =
                    Typeface.createFromAsset(context.getAssets(),
                            fonts.get(holder.getAdapterPosition()));
            holder.nameView.setTypeface(typeface);
        } else {
            // The provider callback applies its typeface only if this TextView still shows the
            // font name it was requested for.
            loadFont(fonts.get(position), holder.nameView);
        }

        if (position == selectedPosition) {
            holder.nameView.setTextColor(androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimary));
        } else {

            holder.nameView.setTextColor(androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.black));

        }
        // The lambda captures the position of this bind; each rebind replaces it with a new one.
        holder.nameView.setOnClickListener(v -> onItemClick(position, holder, v));
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_row, parent, false);
        return new FontViewHolder(view);
    }

    public void setOnFontSelectedListener(OnFontSelectedListener mlistener) {
        this.listener = mlistener;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    // Requests the font from the Google Play services font provider
    private void loadFont(String fontName, final TextView textView) {
        font.QueryBuilder queryBuilder = new font.QueryBuilder(fontName);
        String query = queryBuilder.build();
        // The tag records the latest font requested for this TextView: if a recycled row is
        // rebound from font A to font B before A's result arrives, the tag reads B and the late A
        // typeface is dropped.
        textView.setTag(fontName);

        // The provider authority, package and certificate array identify the font provider that
        // must answer the query.
        FontRequest request =
                new FontRequest(
                        "com.google.android.gms.fonts",
                        "com.google.android.gms",
                        query,
                        R.array.com_google_android_gms_fonts_certs);

        FontsContractCompat.FontRequestCallback callback =
                new FontsContractCompat.FontRequestCallback() {
                    @Override
                    public void onTypefaceRequestFailed(int reason) {
                    }

                    @Override
                    public void onTypefaceRetrieved(Typeface typeface) {
                        if (fontName.equals(textView.getTag())) {
                            textView.setTypeface(typeface);
                        }
                    }
                };
        // Returns at once; the typeface arrives later through the callback.
        FontsContractCompat.requestFont(context, request, callback, ensureHandler());
    }

    public interface OnFontSelectedListener {

        /**
         * isFromAssets echoes fromAssets, telling the receiver whether font is an asset path or a
         * provider font name.
         */
        void onFontSelected(String font, boolean isFromAssets);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;

        FontViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvAnimalName2);
            nameView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }

}
