package app.picker;

import android.net.Uri;

import java.util.List;

/**
 * Told the picked images (their URIs and, where known, file paths) when the picker returns them.
 */
public interface OnSelectedListener {
    /**
     * Both lists are in the same order and of the same size; a path may be null.
     */
    void onSelected(List<Uri> uriList, List<String> pathList);
}
