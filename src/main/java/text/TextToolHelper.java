package text;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.activities.TextActivityPortrait;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Text tool of the editors: opens TextActivityPortrait for request 3. Its Done returns RESULT_OK,
 * and the editor's onActivityResult builds the TextSticker from TextActivityPortrait.typeEditText.
 */
public class TextToolHelper {

    public static void open(StickerView stickerView, RecyclerView bottomBar, FrameLayout container, int containerId,
                            Activity activity, boolean adFree, boolean isPro) {
        // Request code 3 must match the editor's onActivityResult check. The text comes back
        // there, not through this method.
        activity.startActivityForResult(new Intent(activity, TextActivityPortrait.class), 3);
    }
}
