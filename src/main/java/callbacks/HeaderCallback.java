package callbacks;

import com.elrodex.romantic.love.photoframe.newframeapikotlin.Model.FramesDataItem;

/**
 * Listener through which a category list reports taps to its screen.
 */
public interface HeaderCallback {
    /**
     * Reports the tapped frame category and its adapter position.
     */
    void onFrameSelected(int position, FramesDataItem item);
}
