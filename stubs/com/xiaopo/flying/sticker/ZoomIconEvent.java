// Stand-in for the xiaopo StickerView library (not served): dragging this icon scales and turns the current sticker.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onIconTouch(StickerView stickerView, MotionEvent event) {
        // A down also ends the zoom here; the library ignores it.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) stickerView.zoomAndRotateCurrentSticker(event);
        else stickerView.zoomFinished();
    }
}
