// Stand-in for the smarteist autoimageslider library (not served): shows the adapter's current
// slide and slides on to the next one every few seconds while attached.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The stub shows a single reused slide view and changes it on a timer, with no swiping; the
 * library's SliderView is built on a ViewPager that the user can also swipe.
 */
public class SliderView extends FrameLayout {
    private static final long SCROLL_TIME_MS = 2000;
    private SliderViewAdapter<SliderViewAdapter.ViewHolder> adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                position = (position + 1) % adapter.getCount();
                bind();
                holder.itemView.setTranslationX(getWidth());
                holder.itemView.animate().translationX(0).setDuration(400).start();
            }
            postDelayed(this, SCROLL_TIME_MS);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = (SliderViewAdapter<SliderViewAdapter.ViewHolder>) adapter;
        this.adapter.setObserver(this::bind);
        removeAllViews();
        holder = null;
        position = 0;
        bind();
    }

    private void bind() {
        if (adapter == null) return;
        if (adapter.getCount() == 0) {
            removeAllViews();
            holder = null;
            return;
        }
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
            addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        position = Math.min(position, adapter.getCount() - 1);
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(advance, SCROLL_TIME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
