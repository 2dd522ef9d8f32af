/*
 * Lists category names as tab-like rows with at most one highlighted: the row at selectedPosition
 * gets white text on gradient_bg, and every other row gets black text on tab_bg. A tap on a row
 * reports its position to the registered listener, if any, then moves the highlight there and
 * rebinds every row so the previous highlight is cleared.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {


    private final LayoutInflater inflater;
    private final List<String> categories;
    private final Context context;
    private OnCategorySelectedListener listener;
    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    private int selectedPosition = 0;

    public CategoryAdapter(Context context, List<String> categories) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        String animal = categories.get(position);
        holder.nameView.setText(animal);
        if (position == selectedPosition) {
            holder.nameView.setTextColor(androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            holder.nameView.setBackground(androidx.core.content.ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.gradient_bg));
        } else {
            holder.nameView.setTextColor(androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.black));

            holder.nameView.setBackground(androidx.core.content.ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.tab_bg));
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_row_cat, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Optional; without a listener, taps still move the highlight but notify no one.
     */
    public void setOnCategorySelectedListener(OnCategorySelectedListener mlistener) {
        this.listener = mlistener;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return categories.size();
    }

    public interface OnCategorySelectedListener {

        void onCategorySelected(int position);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvAnimalName);
            nameView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is called before selectedPosition is updated, so the highlight moves
            // only after the listener returns.
            if (listener != null) {
                listener.onCategorySelected(getAdapterPosition());
            }
            selectedPosition = getAdapterPosition();
            // Rebinding every row redraws the old highlighted row with tab_bg and the new one with
            // gradient_bg.
            notifyDataSetChanged();


        }
    }

}
