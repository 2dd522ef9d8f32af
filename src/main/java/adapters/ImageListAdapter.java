/*
 * Shows a shared list of CreationItem objects as portrait grid cells, loading each path with Glide
 * and showing its date. Each holder sends three gestures to the listener with the row's adapter
 * position: an image tap goes to onItemClick, and both a long press on the image and a tap on the
 * delete icon go to onItemLongClick. The listener is read at gesture time, so it may be set after
 * rows are created. The caller owns the list and notifies the adapter of changes.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elrodex.romantic.love.photoframe.R;

import java.util.ArrayList;

import models.CreationItem;

/**
 * Portrait creations of My Work in a grid: the image with its date; a tap opens the item, a long
 * press (or the delete icon) deletes it.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageHolder> {

    public interface OnItemActionListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final Context context;
    /**
     * Held by reference; changes made by the caller show only after a notify call.
     */
    private final ArrayList<CreationItem> items;
    /**
     * Null until setOnItemActionListener runs; gestures are ignored while it is null.
     */
    private OnItemActionListener actionListener;

    public ImageListAdapter(Context context, ArrayList<CreationItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.creation_items_improved, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        CreationItem item = items.get(position);
        // The item's path is Glide's load model, so it must be a file path or URI that Glide can
        // resolve.
        Glide.with(context).load(item.getPath()).into(holder.imageView);
        holder.dateView.setText(item.getDate());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView dateView;
        ImageView deleteButton;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            dateView = itemView.findViewById(R.id.dateAndTimeTextView);
            deleteButton = itemView.findViewById(R.id.deleteBtn);
            imageView.setOnClickListener(v -> {
                // getAdapterPosition() can be -1 (NO_POSITION) during a removal or before a
                // pending layout; it is passed on as it is.
                if (actionListener != null) actionListener.onItemClick(v, getAdapterPosition());
            });
            imageView.setOnLongClickListener(v -> {
                if (actionListener != null) actionListener.onItemLongClick(v, getAdapterPosition());
                // Returning true consumes the long press, so the click listener does not also fire
                // and open the item.
                return true;
            });
            deleteButton.setOnClickListener(v -> {
                // The delete icon uses the same callback as a long press, so both gestures reach
                // one delete handler.
                if (actionListener != null) actionListener.onItemLongClick(v, getAdapterPosition());
            });
        }
    }
}
