/*
 * Lists the typefaces of a shared list, one row per typeface, with the row text set in that
 * typeface. One row at a time has the app's pink background: the row whose position equals
 * selectedPosition. On a tap the holder first calls the listener, then redraws the old and new
 * selected rows, so the pink moves to the tapped row. No row is pink until the first tap.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.interfaces.FontClickListner;

import java.util.ArrayList;

/**
 * Lists the loaded typefaces, each row written in its own font; a tap passes the row's position
 * to the listener.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
    private final Context context;
    private final ArrayList<Typeface> typefaces;
    private final LayoutInflater inflater;
    private final FontClickListner listener;

    /**
     * -1 matches no position, so no row is highlighted until a tap.
     */
    int selectedPosition = -1;

    public FontAdapter(Context ctx, ArrayList<Typeface> typefaces, FontClickListner listener) {
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.typefaces = typefaces;
        this.listener = listener;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item, parent, false);
        return new FontHolder(view);
    }

    public class FontHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView fontText;

        FontHolder(View itemView) {
            super(itemView);
            fontText = itemView.findViewById(R.id.font_txt);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener runs before selectedPosition changes, so the rows still show the old
            // selection while it runs.
            if (listener != null) {
                listener.onItemClickListener(getAdapterPosition(), view);
            }
            // For example, with row 2 selected, a tap on row 5 rebinds row 2 without pink, then
            // sets 5 and rebinds row 5 in pink.
            FontAdapter.this.notifyItemChanged(selectedPosition);
            selectedPosition = getAdapterPosition();
            FontAdapter.this.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        holder.fontText.setTypeface(typefaces.get(position));
        // Color 0 is fully transparent; it clears the pink from a recycled holder that last showed
        // the selected row.
        holder.itemView.setBackgroundColor(selectedPosition == position ? context.getResources().getColor(R.color.app_color_pink) : 0);
    }

    @Override
    public int getItemCount() {
        return typefaces.size();
    }
}
