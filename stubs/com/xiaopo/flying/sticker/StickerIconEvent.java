// Stand-in for the xiaopo StickerView library (not served): what a corner icon does while it is dragged or let go.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * The library splits this into onActionDown, onActionMove and onActionUp; this stub has one call
 * and sends no down event.
 */
public interface StickerIconEvent {
    /** Called with each move and with the release of a touch that began on the icon. */
    void onIconTouch(StickerView stickerView, MotionEvent event);
}
