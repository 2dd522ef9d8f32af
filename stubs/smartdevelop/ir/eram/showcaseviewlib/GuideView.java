// Stand-in for the GuideView showcase library (not served): dims the activity, leaves the target view uncovered
// and shows a message box next to it; closed as its DismissType says.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;

public class GuideView extends FrameLayout {
    private final View target;
    private final DismissType dismissType;
    private final TextView message;
    private final Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private final Path path = new Path();
    private final float density;

    private GuideView(Context context, View target, String text, int textSize, DismissType dismissType) {
        super(context);
        this.target = target;
        this.dismissType = dismissType;
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        dim.setColor(0xB3000000);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setCornerRadius(8 * density);
        message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.BLACK);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        message.setBackground(box);
        int pad = (int) (12 * density);
        message.setPadding(pad, pad, pad, pad);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds the guide on top of the activity's window. */
    public void show() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * This stub only removes the view, while the library's dismiss also tells the GuideListener
     * set on its builder that the guide was dismissed; this builder takes no listener.
     */
    private void dismiss() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] self = new int[2];
        int[] at = new int[2];
        getLocationInWindow(self);
        target.getLocationInWindow(at);
        float pad = 6 * density;
        float x = at[0] - self[0];
        float y = at[1] - self[1];
        hole.set(x - pad, y - pad, x + target.getWidth() + pad, y + target.getHeight() + pad);
        float margin = 12 * density;
        float boxX = Math.max(margin, Math.min(hole.centerX() - message.getWidth() / 2f,
                getWidth() - message.getWidth() - margin));
        float boxY = hole.bottom + margin;
        if (boxY + message.getHeight() > getHeight()) boxY = Math.max(0, hole.top - margin - message.getHeight());
        message.setX(boxX);
        message.setY(boxY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRoundRect(hole, 8 * density, 8 * density, Path.Direction.CW);
        canvas.drawPath(path, dim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissType == DismissType.outside) {
            float x = event.getX();
            float y = event.getY();
            boolean inBox = x >= message.getX() && x <= message.getX() + message.getWidth()
                    && y >= message.getY() && y <= message.getY() + message.getHeight();
            if (!inBox) dismiss();
        }
        return true;
    }

    public static class Builder {
        private final Context context;
        private View targetView;
        private String contentText;
        private DismissType dismissType = DismissType.outside;
        private int contentTextSize = 14;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetView(View view) {
            targetView = view;
            return this;
        }

        public Builder setContentText(String text) {
            contentText = text;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        /** Accepted for the callers; they set no title, so there is nothing to size. */
        public Builder setTitleTextSize(int size) {
            // The size is dropped in this stub, unlike the library's builder, which applies it to
            // the text size of the guide's title.
            return this;
        }

        public Builder setDismissType(DismissType type) {
            dismissType = type;
            return this;
        }

        public GuideView build() {
            return new GuideView(context, targetView, contentText, contentTextSize, dismissType);
        }
    }
}
