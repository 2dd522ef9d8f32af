/*
 * Shows a list of Suggestion items as tinted text rows. Clicking a row flips that item's selected
 * flag in the list the caller passed in, redraws the row, and passes the item to the onClick
 * function. The adapter keeps the caller's list reference, so the caller sees each toggle.
 */
package app.rating;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mobileads.R;

import java.util.List;

import viewbinding.SuggestionItemBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Suggestion> items;
    private final Function1<Suggestion, Unit> onClick;

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final SuggestionItemBinding binding;

        public ViewHolder(SuggestionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        public final SuggestionItemBinding getBinding() {
            return this.binding;
        }
    }

    public SuggestionAdapter(List<Suggestion> dataList, Function1<? super Suggestion, Unit> onClick) {
        this.items = dataList;
        // The cast narrows the wildcard parameter type so that invoke can be called with a
        // Suggestion.
        this.onClick = (Function1<Suggestion, Unit>) onClick;
    }

    /**
     * The flag is flipped before notifyItemChanged so that the rebind draws the new tint, and
     * onClick receives the item in its new state.
     */
    private static final void onSuggestionClick(Suggestion data, SuggestionAdapter adapter, int position, View it) {
        data.setSelected(!data.isSelected());
        adapter.notifyItemChanged(position);
        adapter.onClick.invoke(data);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position outside the list leaves the holder as it was instead of throwing.
        if (position < 0 || position >= this.items.size()) {
            return;
        }
        SuggestionItemBinding suggestionItemBinding = ((ViewHolder) holder).getBinding();
        Suggestion data = this.items.get(position);
        // The text stays black in both states; only the background tint changes, grey when
        // unselected and colorPrimary when selected.
        if (!data.isSelected()) {
            suggestionItemBinding.suggestionText.setTextColor(ContextCompat.getColor(suggestionItemBinding.getRoot().getContext(), R.color.black));
            suggestionItemBinding.suggestionText.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(suggestionItemBinding.getRoot().getContext(), com.xiaopo.flying.sticker.R.color.grey)));
        } else {
            suggestionItemBinding.suggestionText.setTextColor(ContextCompat.getColor(suggestionItemBinding.getRoot().getContext(), R.color.black));
            suggestionItemBinding.suggestionText.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(suggestionItemBinding.getRoot().getContext(), com.elrodex.romantic.love.photoframe.R.color.colorPrimary)));
        }
        suggestionItemBinding.suggestionText.setText(data.getText());
        // The listener keeps the position from bind time, which notifyItemChanged uses to redraw
        // the row.
        holder.itemView.setOnClickListener(view -> onSuggestionClick(data, this, position, view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the item view itself.
        SuggestionItemBinding inflate = SuggestionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(inflate);
    }
}
