/*
 * Shows a list of icon-and-label items, sliding each row in from the left the first time its
 * position is bound in increasing order. Until a row is tapped or setSelectedPosition is called,
 * every row is tinted black and may animate; after that, animation stops for good and only the
 * selected row is tinted colorPrimary. The selectedIndex field serves both phases: first it holds
 * the highest position already animated, then the selected position.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.R;

import java.util.ArrayList;

import model.BottomIconItem;

public class BottomIconAdapter extends RecyclerView.Adapter<BottomIconAdapter.BottomIconViewHolder> {

    private final ArrayList<BottomIconItem> icons;
    private final Context context;
    private boolean animated = false;
    private int selectedIndex = -1;
    /**
     * Starts true and is only ever set to false, by a tap or by setSelectedPosition, which ends
     * the slide-in phase.
     */
    private boolean animate = true;

    public BottomIconAdapter(Context context, ArrayList<BottomIconItem> icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public void onBindViewHolder(BottomIconViewHolder holder, int position) {
        // The selected tint applies only once animate is false; while animating, selectedIndex
        // tracks the last animated row, not a selection.
        if (!animate && position == selectedIndex) {
            holder.iconView.setColorFilter(androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimary));
            holder.labelView.setTextColor(androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimary));
        } else {

            holder.iconView.setColorFilter(androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.new_Black));

            holder.labelView.setTextColor(androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.new_Black));
        }
        BottomIconItem item = icons.get(position);
        holder.iconView.setImageDrawable(item.getIcon());
        holder.labelView.setText(item.getTitle());
        animateItem(holder.itemView, position);
    }

    @Override
    public BottomIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_icon, parent, false);
        return new BottomIconViewHolder(view);
    }

    /**
     * Marks a row as selected from outside the list and redraws every row, which also turns the
     * slide-in animation off.
     */
    public void setSelectedPosition(int position) {

        this.selectedIndex = position;
        animate = false;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return icons == null ? 0 : icons.size();
    }

    private void animateItem(View viewToAnimate, int position) {
        // Because selectedIndex is raised to each animated position, a row animates only when it
        // passes the furthest one reached: after positions 0 to 4 are bound, selectedIndex is 4,
        // so rebinding 2 while scrolling back plays nothing.
        if (position > selectedIndex && animate) {
            viewToAnimate.startAnimation(
                    AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
            selectedIndex = position;
        }
    }

    public interface BottomIconListener {

    }

    class BottomIconViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView labelView;
        private final ImageView iconView;
        private final LinearLayout layout;

        public BottomIconViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            labelView = this.itemView.findViewById(R.id.tvCategoryName);
            iconView = this.itemView.findViewById(R.id.ivCategoryIcon);
            layout = this.itemView.findViewById(R.id.generalLayout);
        }

        @Override
        public void onClick(View view) {
            // Same effect as setSelectedPosition, driven by a tap on this row.
            selectedIndex = getAdapterPosition();
            animate = false;
            notifyDataSetChanged();

        }
    }
}
