/*
 * Shows the adjustment entries as icon-and-label cells, tints the selected cell in the primary
 * colour and the others black, and reports taps to a listener. A tap first notifies the listener
 * with the adapter position, then moves the highlight and rebinds every row.
 */
package app.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.classes.FrameItem;

import java.util.ArrayList;

class FeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

     Context context;
     ArrayList<FrameItem> items;
    /**
     * Starts at 0 so that the first cell is highlighted, matching the fragment's initial selection
     * of index 0.
     */
    int selectedPosition = 0;
    private  final ItemSelectionListener listener;

    public FeatureAdapter(Context context, ArrayList<FrameItem> items, ItemSelectionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameItem feature = items.get(position);
        FeatureViewHolder viewHolder = (FeatureViewHolder) holder;
        // Icon loading and tinting are skipped unless the context is an AppCompatActivity that is
        // not finishing; the label is set in every case.
        if (context instanceof AppCompatActivity && !((AppCompatActivity) context).isFinishing()) {
            // Glide loads the icon resource into a custom target that sets the drawable on the
            // icon view; onLoadCleared does nothing, so the last drawable stays in place.
            com.bumptech.glide.Glide.with(context).load(feature.getIconResId())
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            viewHolder.iconView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {}
                    });


            if (selectedPosition == position) {
                viewHolder.iconView.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
                viewHolder.labelView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                viewHolder.iconView.setColorFilter(context.getResources().getColor(R.color.Black));
                viewHolder.labelView.setTextColor(context.getResources().getColor(R.color.Black));
            }
        }
            viewHolder.labelView.setText(feature.getLabel());
        }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_adjust, parent, false);
        return new FeatureViewHolder(view);
    }

    class FeatureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iconView;
        TextView labelView;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.editor_feature_item_icon);
            labelView = itemView.findViewById(R.id.editor_feature_item_text);
            // Each cell's own click handler reports the tap.
            itemView.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The listener runs before the highlight moves; getAdapterPosition can be -1 while
                // a layout is pending, and -1 matches no index in the fragment.
                listener.onItemSelected(v,getAdapterPosition());
            }
            selectedPosition = getAdapterPosition();
            // Rebinding every row repaints both the old and the new highlight, and it also reloads
            // every icon through Glide.
            notifyDataSetChanged();
        }
    }

}
