/*
 * Lists category headers, each with a cover image loaded by Glide and a name, and tracks one
 * selected row in selected_position. A tap first passes the row position and the whole list to the
 * HeaderCallBack. It then moves the selection and asks RecyclerView to rebind both the old and the
 * new row, so their text opacity is redrawn. customDataSetChanged lets callers rebind every row
 * after the shared list changes.
 */
package com.elrodex.romantic.love.photoframe.mvvm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.mvvm.callbacks.HeaderCallBack;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderResponse;

import java.util.List;

public class HeaderAdapter extends RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder> {
    /**
     * Index of the selected row; it starts at 0, so the first header is drawn as selected before
     * any tap.
     */
    int selected_position = 0;
    private Context context;
    private List<HeaderResponse> headerResponses;
    private HeaderCallBack headerCallBack;

    public HeaderAdapter(Context context, List<HeaderResponse> headerResponses, HeaderCallBack headerCallBack) {
        this.context = context;
        this.headerResponses = headerResponses;
        this.headerCallBack = headerCallBack;
    }

    public void customDataSetChanged() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_frame_category, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HeaderViewHolder holder, int position) {


        // The loading animation is hidden only when the image is ready and stays visible if
        // loading fails. Both callbacks return false, which leaves Glide to put the image or its
        // failure result into headerImage as usual.
        Glide.with(context)
                .load(headerResponses.get(position).getCover())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.packProgress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.headerImage);
        holder.headerText.setText(headerResponses.get(position).getName());
        // The selected row's name is drawn at half opacity and every other row at full opacity.
        // The test compares against getAdapterPosition, not the bound position.
        holder.headerText.setAlpha(selected_position == holder.getAdapterPosition() ? 0.5f : 1.0f);

        if (selected_position == holder.getAdapterPosition()) {
            holder.headerText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            holder.headerText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }

    }

    @Override
    public int getItemCount() {
        return headerResponses.size();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView headerImage;
        TextView headerText;
        private LottieAnimationView packProgress;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.frame_head_img);
            headerText = itemView.findViewById(R.id.frame_head_txt);
            packProgress = itemView.findViewById(R.id.packprogress);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            headerCallBack.headerCallBack(getAdapterPosition(), headerResponses);
            // Example: with row 0 selected and a tap on row 3, row 0 is marked changed,
            // selected_position becomes 3 and row 3 is marked changed. Both rows rebind after this
            // handler, so row 0 gets alpha 1.0 and row 3 gets 0.5. Marking the old index before
            // overwriting it is what clears the earlier highlight.
            notifyItemChanged(selected_position);
            selected_position = getAdapterPosition();
            notifyItemChanged(selected_position);
        }
    }
}
