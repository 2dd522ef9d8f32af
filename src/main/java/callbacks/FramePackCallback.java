package callbacks;

import com.elrodex.romantic.love.photoframe.newframeapikotlin.Model.Item;

/**
 * Listener for frame pack taps; loaded is boxed, so it may be null.
 */
public interface FramePackCallback {
    /**
     * Reports a tapped frame pack once its image load ends, with whether the load succeeded.
     */
    void onFrameLoaded(int position, Boolean loaded, Item item);
}
