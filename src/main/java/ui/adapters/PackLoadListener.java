/*
 * Reports the result of a pack tap's cache-only load back to the adapter's PackClickListener.
 * onPackLoaded receives the tapped position, true for a successful load or false for a failed one,
 * and the adapter's item list.
 */
package ui.adapters;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PackLoadListener implements RequestListener<Drawable> {
    final PackAdapter adapter;
    final int position;

    PackLoadListener(PackAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Reports only while loadingFlag is set and then clears it, so one tap yields at most one
        // report. With two taps in flight, whichever load finishes first reports and the other is
        // dropped. With a null callback nothing is reported and the flag stays true. Returning
        // false keeps Glide's own handling.
        if (null != PackAdapter.getCallback(adapter) && PackAdapter.getLoadingFlag(adapter)) {
            PackAdapter.getCallback(adapter).onPackLoaded(position, false, PackAdapter.getItems(adapter));
            PackAdapter.setLoadingFlag(adapter, false);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (null != PackAdapter.getCallback(adapter) && PackAdapter.getLoadingFlag(adapter)) {
            PackAdapter.getCallback(adapter).onPackLoaded(position, true, PackAdapter.getItems(adapter));
            PackAdapter.setLoadingFlag(adapter, false);
        }
        return false;
    }
}
