/*
 * Shows shape thumbnails from a shared list of FrameItem objects, loading each item's title with
 * Glide, and gives the selected cell the app's pink background. selectedPosition starts at 0, so
 * the first cell is pink before any tap. On a tap the holder calls the listener, then rebinds the
 * previously selected cell and the tapped one, so only the tapped cell stays pink.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.ItemClickListener;
import com.elrodex.romantic.love.photoframe.classes.FrameItem;

import java.util.ArrayList;

/**
 * Shape thumbnails (items titled with their asset path) for the shapes editor; the tapped row is
 * highlighted and its position passed to the listener.
 */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeHolder> {
    private final Context context;
    /**
     * Held by reference; the caller notifies the adapter after changing it.
     */
    private final ArrayList<FrameItem> items;
    private final LayoutInflater inflater;
    private final ItemClickListener listener;

    /**
     * 0 marks the first shape as selected from the start.
     */
    int selectedPosition = 0;

    public ShapeAdapter(Context ctx, ArrayList<FrameItem> data, ItemClickListener listener) {
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.items = data;
        this.listener = listener;
    }

    @Override
    public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.shapes_card, parent, false);
        return new ShapeHolder(view);
    }

    public class ShapeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        ShapeHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.shape_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The listener runs before the highlight moves, with the tapped position.
                listener.onItemClick(view, getAdapterPosition());
            }
            // For example, with cell 0 selected, a tap on cell 3 rebinds 0 without pink, sets 3,
            // then rebinds 3 in pink.
            ShapeAdapter.this.notifyItemChanged(selectedPosition);
            selectedPosition = getAdapterPosition();
            ShapeAdapter.this.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onBindViewHolder(ShapeHolder holder, int position) {
        // The title string is the Glide load model, so it must be a path or URI that Glide can
        // resolve.
        Glide.with(context).load(items.get(position).getTitle()).into(holder.imageView);
        // Transparent (0) for every other cell clears the pink from recycled holders.
        holder.itemView.setBackgroundColor(selectedPosition == position ? context.getResources().getColor(R.color.app_color_pink) : 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
