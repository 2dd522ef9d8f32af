// Stand-in for the xiaopo StickerView library (not served): dragging this icon turns the current sticker about its centre.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class RotateIconEvent implements StickerIconEvent {
    @Override
    public void onIconTouch(StickerView stickerView, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) stickerView.rotateCurrentSticker(event);
        else stickerView.zoomFinished();
    }
}
