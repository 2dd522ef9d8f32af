/*
 * Implements ImageLoader by loading a Uri into an ImageView through Glide, with one request chain
 * per method. Each chain starts from Glide.t(ctx) and ends with into(view), which starts the load
 * for that view.
 */
package imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import engine.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void loadSized(Context ctx,int width, int height, ImageView view, Uri uri) {
        Glide.t(ctx)
                .load(uri)
                .apply(new RequestOptions()
                        .override(width, height)
                        .priority(Priority.HIGH).o())
                .into(view);
    }

    @Override
    public void loadGif(Context ctx,int width, int height, ImageView view, Uri uri) {
        // Same chain as loadSized, but with m() called before load.
        Glide.t(ctx)
                .m()
                .load(uri)
                .apply(new RequestOptions()
                        .override(width, height)
                        .priority(Priority.HIGH).o())
                .into(view);
    }

    @Override
    public void loadWithPlaceholder(Context ctx,int errRes, Drawable placeholder, ImageView view, Uri uri) {
        Glide.t(ctx)
                .k()
                .load(uri)
                .apply(new RequestOptions()
                        .override(errRes,errRes)
                        .o0(placeholder)
                        .c()).into(view);
    }

    @Override
    public void loadWithFallback(Context ctx,int errRes, Drawable fallback, ImageView view, Uri uri) {
        Glide.t(ctx)
                .k()
                .load(uri)
                .apply(new RequestOptions()
                        .override(errRes, errRes)
                        .o0(fallback)
                        .c()).into(view);
    }
}
