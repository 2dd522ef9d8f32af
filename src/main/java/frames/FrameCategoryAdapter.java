/*
 * Binds a list of FramesDataItem titles to rows and highlights one selected row with white text
 * and a visible indicator, while every other row gets black text and a hidden indicator. The
 * adapter owns the list: updateList copies entries into it and resets the selection to the first
 * row. Tapping a row sends its position and item to the HeaderCallback, moves the selection to
 * that row and rebinds all rows so the old highlight is cleared.
 */
package frames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mobileads.R;
import com.elrodex.romantic.love.photoframe.newframeapikotlin.Model.FramesDataItem;

import java.util.ArrayList;

import callbacks.HeaderCallback;

public final class FrameCategoryAdapter extends RecyclerView.Adapter<FrameCategoryAdapter.FrameCategoryViewHolder> {

    private final Context context;
    private final HeaderCallback headerCallback;
    /**
     * Assigned once in the constructor; updateList refills this same list in place, so a reference
     * taken from getItems stays current.
     */
    private ArrayList<FramesDataItem> items;
    // Position of the highlighted category
    private int selectedPosition;

    public FrameCategoryAdapter(Context context, HeaderCallback headerCallBack) {
        this.context = context;
        this.headerCallback = headerCallBack;
        this.items = new ArrayList<>();
    }

    public final ArrayList<FramesDataItem> getItems() {
        return this.items;
    }

    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

    /**
     * Copies the entries instead of keeping arrayList, so later changes to the caller's list take
     * effect only through another updateList call; a null argument throws from addAll. The
     * selection resets to 0, which highlights the first row.
     */
    public final void updateList(ArrayList<FramesDataItem> arrayList) {
        synchronized (this.items) {
            this.items.clear();
            this.items.addAll(arrayList);
            this.selectedPosition = 0;
            notifyDataSetChanged();
        }
    }

    @Override
    public FrameCategoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(com.elrodex.romantic.love.photoframe.R.layout.content_frame_cateogory_item, parent, false);
        return new FrameCategoryViewHolder(inflate);
    }

    @Override // RecyclerView.Adapter
    public void onBindViewHolder(FrameCategoryViewHolder holder, int position) {
        holder.getTitleView().setText(this.items.get(position).getTitle());
        // Compares against the holder's adapter position. With selectedPosition 2, only row 2 gets
        // white text and a VISIBLE (0) indicator, and every other row gets black text and a GONE
        // (8) indicator. Both branches set the color and the visibility because recycled holders
        // keep the look of their previous row.
        if (this.selectedPosition == holder.getAdapterPosition()) {
            holder.getTitleView().setTextColor(ContextCompat.getColor(this.context, R.color.white));
            holder.getIndicatorView().setVisibility(0);
            return;
        }
        holder.getTitleView().setTextColor(ContextCompat.getColor(this.context, R.color.Black));
        holder.getIndicatorView().setVisibility(8);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final class FrameCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View indicatorView;
        private TextView titleView;

        public FrameCategoryViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(com.elrodex.romantic.love.photoframe.R.id.frame_child_name_txt);
            this.titleView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(com.elrodex.romantic.love.photoframe.R.id.indicator);
            this.indicatorView = findViewById2;
            itemView.setOnClickListener(this);
        }

        public final View getIndicatorView() {
            return this.indicatorView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        @Override
        public void onClick(View v) {
            ArrayList<FramesDataItem> items = getItems();
            // getAdapterPosition returns -1 when the holder has no current position, for example
            // while it is being removed; this guard stops items.get from throwing.
            if (getAdapterPosition() >= 0) {
                // The callback is notified first, and then the selection moves.
                // notifyDataSetChanged rebinds every row, so the previously highlighted row is
                // repainted black.
                FrameCategoryAdapter.this.headerCallback.onFrameSelected(getAdapterPosition(), items.get(getAdapterPosition()));
                FrameCategoryAdapter.this.setSelectedPosition(getAdapterPosition());
                FrameCategoryAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
