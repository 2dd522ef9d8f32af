/*
 * Shows an array of drawable resource ids as a strip of effect thumbnails. The tapped thumbnail
 * gets a pink background and half opacity. On a tap the position goes to
 * EditorCallback.onEffectSelected first, then only the old and new selected rows are rebound.
 * clearSelection drops the highlight and rebinds everything.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;

import listeners.EditorCallback;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectHolder> {
    private final Context context;
    int[] images;
    private final LayoutInflater inflater;
    private final EditorCallback listener;

    /**
     * Index into images of the highlighted thumbnail; -1 means no selection.
     */
    int selectedPosition=-1;

    public EffectAdapter(Context ctx, int[] data, EditorCallback listener){
        inflater = LayoutInflater.from(ctx);
        this.images = data;
        this.context = ctx;
        this.listener = listener;
    }

    public void clearSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public EffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.effects_card, parent, false);
        EffectHolder holder = new EffectHolder(view);
        return holder;
    }

    public class EffectHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView imageView;

        EffectHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.filterImageview);
            itemView.setOnClickListener(this);

        }
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onEffectSelected(view, getAdapterPosition());
            }
            // Refresh the previously selected row and the newly selected one
            EffectAdapter.this.notifyItemChanged(selectedPosition);
            // The old index has to be notified before it is overwritten here, or the previous row
            // would keep its highlight.
            selectedPosition=getAdapterPosition();
            EffectAdapter.this.notifyItemChanged(selectedPosition);
        }
    }
    @Override
    public void onBindViewHolder(EffectHolder holder, int position) {
        holder.imageView.setImageResource(images[position]);
        // A colour of 0 is fully transparent in ARGB, which clears the pink background from
        // recycled holders that once showed the selection.
        holder.itemView.setBackgroundColor(selectedPosition==position?context.getResources().getColor(R.color.app_color_pink):0);
        holder.imageView.setAlpha((selectedPosition==position)?0.5f:1.0f);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }
}
