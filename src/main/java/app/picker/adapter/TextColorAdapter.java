/*
 * Shows a row of rounded color swatches built from the start and end color strings of each
 * GradientItem, and marks one selected swatch with a border. A tap stores the position, rebinds
 * every row so only that swatch keeps the border, then passes the position and the item to the
 * listener. setDiagonal switches between a two-color top-left to bottom-right gradient and a flat
 * fill of the start color.
 */
package app.picker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.R;

import java.util.ArrayList;

import model.GradientItem;
import listeners.GradientItemListener;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.TextColorViewHolder> {

    ArrayList<GradientItem> colors;
    Context context;
    private GradientDrawable gradient;
    GradientItemListener listener;
    /**
     * -1 means nothing is selected, so no swatch has a border until the first tap.
     */
    private int selectedPosition = -1;
    private boolean diagonal = false;

    public TextColorAdapter(Context context, ArrayList<GradientItem> colors, GradientItemListener listener) {
        this.context = context;
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(TextColorViewHolder holder, final int position) {
        // Build the swatch from the colors of the item
        // at this position
        GradientItem colorItem = colors.get(position);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // color string in an item must be in a form it accepts, such as #RRGGBB.
        if (diagonal)
            gradient = new GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    new int[]{Color.parseColor(colorItem.getStartColor()),
                            Color.parseColor(colorItem.getEndColor())});
        else
            gradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor(colorItem.getStartColor()),
                            Color.parseColor(colorItem.getStartColor())});
        // A new drawable is made on each bind, so rows never share one; the field keeps only the
        // most recent.
        gradient.setCornerRadius(10f);

        // to each swatch view
        holder.swatchView.setBackground(gradient);
        holder.itemView.setOnClickListener(
                view -> onItemClicked(position, view));
        //if item is selected then, it will have a border
        // around it, else the border will be gone
        if (position == selectedPosition) {
            holder.container.setBackgroundResource(R.drawable.item_text_color_bg_selected_text);
        } else {
            // Clearing the background matters because a recycled row may still carry the border
            // from an earlier selected position.
            holder.container.setBackground(null);
        }
    }

    @Override
    public TextColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_text_color,
                        parent,
                        false);
        return new TextColorViewHolder(view);
    }

    /**
     * No refresh is triggered, so the new orientation shows only on rows bound after the call, for
     * instance after notifyDataSetChanged.
     */
    public void setDiagonal(boolean diagonal) {
        this.diagonal = diagonal;
    }

    private void onItemClicked(int index, View view) {
        // Update the position
        selectedPosition = index;
        // Refresh the color picker
        notifyDataSetChanged();
        // Check if click listener has been initialized
        if (listener != null) {
            listener.onGradientSelected(index, colors.get(index));
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class TextColorViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout container;
        View swatchView;

        public TextColorViewHolder(View itemView) {
            super(itemView);
            container = itemView
                    .findViewById(R.id.constraintLayoutTextColorPicker);
            swatchView = itemView
                    .findViewById(R.id.textColor);
        }
    }
}
