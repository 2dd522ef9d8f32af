/*
 * Lists sticker category headers, each with a cover loaded by Glide behind a loading placeholder
 * and a name, and tracks one selected row in selected_position. A tap passes the row position and
 * the whole list to the HeaderCallBack. It then moves the selection and marks the old and new rows
 * changed, so they rebind with the selected or unselected text style.
 */
package com.elrodex.romantic.love.photoframe.mvvm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.mvvm.callbacks.HeaderCallBack;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderResponse;

import java.util.List;

public class StickerHeaderAdapter extends RecyclerView.Adapter<StickerHeaderAdapter.HeaderViewHolder> {
    /**
     * Index of the selected row; it starts at 0, so the first header is styled as selected before
     * any tap.
     */
    int selected_position = 0;
    private Context context;
    private List<HeaderResponse> headerResponses;
    private HeaderCallBack headerCallBack;

    public StickerHeaderAdapter(Context context, List<HeaderResponse> headerResponses, HeaderCallBack headerCallBack) {
        this.context = context;
        this.headerResponses = headerResponses;
        this.headerCallBack = headerCallBack;
    }

    @NonNull
    @Override
    public HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sticker_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HeaderViewHolder holder, int position) {

        // The loading drawable fills the image view until Glide delivers the cover.
        Glide.with(context).load(headerResponses.get(position).getCover()).
                placeholder(R.drawable.loading).
                into(holder.headerImage);
        holder.headerText.setText(headerResponses.get(position).getName());
        // The selected row's name is drawn at half opacity in colorPrimaryDark, and the others at
        // full opacity in Black.
        holder.headerText.setAlpha(selected_position == holder.getAdapterPosition() ? 0.5f : 1.0f);
        if (selected_position == holder.getAdapterPosition()) {
            holder.headerText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            holder.headerText.setTextColor(context.getResources().getColor(R.color.Black));
        }

    }

    @Override
    public int getItemCount() {
        return headerResponses.size();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView headerImage;
        TextView headerText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.sticker_head_img);
            headerText = itemView.findViewById(R.id.sticker_head_txt);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            headerCallBack.headerCallBack(getAdapterPosition(), headerResponses);
            // The old row is marked changed before selected_position is overwritten. For example,
            // moving from 1 to 4 rebinds row 1 in black at full opacity and row 4 highlighted.
            notifyItemChanged(selected_position);
            selected_position = getAdapterPosition();
            notifyItemChanged(selected_position);

        }
    }
}
