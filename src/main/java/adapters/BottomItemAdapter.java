/*
 * Shows a list of FrameItem entries as image-and-label rows. Glide loads each image, and the last
 * tapped row is dimmed to half opacity. A tap first reports the row's position to the
 * ToolClickListener, then records it in selectedPosition and rebinds every row, so the highlight
 * is drawn in onBindViewHolder. clearSelection resets it to none.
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
import com.elrodex.romantic.love.photoframe.classes.FrameItem;

import java.util.ArrayList;

import listeners.ToolClickListener;

public class BottomItemAdapter extends RecyclerView.Adapter<BottomItemAdapter.BottomItemHolder> {
    private final Context context;
    private final ArrayList<FrameItem> items;
    private final LayoutInflater inflater;
    private final ToolClickListener listener;

    /**
     * Position of the highlighted row, or -1 when none is selected; a value that matches no row
     * leaves every row at full opacity.
     */
    int selectedPosition=-1;

    public BottomItemAdapter(Context ctx, ArrayList<FrameItem> data, ToolClickListener listener){
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        // The caller's list is held by reference, so the adapter reads whatever it holds at each
        // bind.
        this.items = data;
        this.listener = listener;
    }

    @Override
    public BottomItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bottom_recycler_item_v, parent, false);
        BottomItemHolder holder = new BottomItemHolder(view);
        return holder;
    }
    public class BottomItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{


        ImageView imageView;
        TextView titleView;
        BottomItemHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.title);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onToolClick(view, getAdapterPosition());
            }
            selectedPosition=getAdapterPosition();
            // A full rebind resets the previously dimmed row to full opacity at the same time as
            // the new row is dimmed.
            BottomItemAdapter.this.notifyDataSetChanged();
        }
    }
    @Override
    public void onBindViewHolder(BottomItemHolder holder, int position) {
        FrameItem tp=items.get(position);
        Glide.with(context).load(tp.getImage()).into(holder.imageView);
        holder.titleView.setText(tp.getLabel());
        // Both branches set alpha because holders are recycled, and a holder dimmed for one
        // position must be restored when it is bound to another.
        if (selectedPosition==position){
            holder.imageView.setAlpha((selectedPosition==position)?0.5f:1.0f);
            holder.titleView.setAlpha((selectedPosition==position)?0.5f:1.0f);
        }else{
            holder.imageView.setAlpha(1f);
            holder.titleView.setAlpha(1f);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clearSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }
}
