/*
 * Shows a shared list of CreationItem objects as landscape rows, loading each item's path with
 * Glide and showing its date. Each holder sends an image tap to onShare and a delete-icon tap to
 * onDeleteClick, passing the row's adapter position. The listener is read at tap time, so
 * setClickListener may be called before or after rows exist. The caller owns the list and calls
 * refresh() after changing it.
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
 * Landscape creations of My Work: the image with its date; a tap on the image shares it, the
 * delete icon deletes it.
 */
public class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.CreationHolder> {

    public interface CreationClickListener {
        void onShare(View view, int position);

        void onDeleteClick(View view, int position);
    }

    private final Context context;
    /**
     * The caller's list is kept by reference, so added or removed entries show only after
     * refresh() or another notify call.
     */
    private final ArrayList<CreationItem> items;
    /**
     * Null until setClickListener runs; taps are ignored while it is null.
     */
    private CreationClickListener clickListener;

    public CreationsAdapter(Context context, ArrayList<CreationItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setClickListener(CreationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void refresh() {
        // Rebinds every row, because the adapter cannot tell which entries of the shared list
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public CreationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new CreationHolder(LayoutInflater.from(context).inflate(R.layout.creation_items_improved_land, parent, false));
    }

    @Override
    public void onBindViewHolder(CreationHolder holder, int position) {
        CreationItem item = items.get(position);
        Glide.with(context).load(item.getPath()).into(holder.imageView);
        holder.dateView.setText(item.getDate());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CreationHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView dateView;
        ImageView deleteButton;

        CreationHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            dateView = itemView.findViewById(R.id.dateAndTimeTextView);
            deleteButton = itemView.findViewById(R.id.deleteBtn);
            imageView.setOnClickListener(v -> {
                // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or before a pending layout; the listener gets that value as it is.
                if (clickListener != null) clickListener.onShare(v, getAdapterPosition());
            });
            deleteButton.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onDeleteClick(v, getAdapterPosition());
            });
        }
    }
}
