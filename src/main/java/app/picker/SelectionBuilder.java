package app.picker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.Set;

/**
 * The options of one pick, set in a chain after ImagePicker.choose(...); forResult opens the
 * picker screen, which answers the caller's onActivityResult under the given request code.
 * The grid itself is the system's image picker, so the look options (countable, spanCount,
 * thumbnailScale, capture, originalEnable, maxOriginalSize, autoHideToolbarOnSingleTap) are only
 * kept with the pick; the MIME types and maxSelectable decide what can be picked.
 */
public final class SelectionBuilder {
    /**
     * The listener of the pick in progress; a listener cannot travel in the Intent, so the picker
     * screen reads it from here.
     */
    static OnSelectedListener onSelectedListener;

    private final ImagePicker imagePicker;
    private final Set<MimeType> mimeTypes;
    private final boolean mediaTypeExclusive;
    private boolean countable;
    private boolean capture;
    /**
     * 1 means a single pick; the picker screen keeps at most this many of a multi-pick.
     */
    private int maxSelectable = 1;
    private int spanCount = 3;
    private float thumbnailScale = 0.5f;
    private boolean showSingleMediaType;
    private boolean originalEnable;
    /**
     * Integer.MAX_VALUE means no size limit.
     */
    private int maxOriginalSize = Integer.MAX_VALUE;
    private boolean autoHideToolbarOnSingleTap;
    private OnSelectedListener listener;

    SelectionBuilder(ImagePicker imagePicker, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.imagePicker = imagePicker;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionBuilder countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionBuilder capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    /**
     * A value above 1 turns on multi-select in the system picker.
     */
    public SelectionBuilder maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionBuilder spanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public SelectionBuilder thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionBuilder showSingleMediaType(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionBuilder originalEnable(boolean enable) {
        this.originalEnable = enable;
        return this;
    }

    public SelectionBuilder setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public SelectionBuilder maxOriginalSize(int size) {
        this.maxOriginalSize = size;
        return this;
    }

    public SelectionBuilder autoHideToolbarOnSingleTap(boolean enable) {
        this.autoHideToolbarOnSingleTap = enable;
        return this;
    }

    /**
     * Opens the picker from the picker's fragment if it has one, else from its activity; nothing
     * opens once the activity is gone.
     */
    public void forResult(int requestCode) {
        Activity activity = imagePicker.getActivity();
        // With the activity gone nothing opens, and the listener is not replaced.
        if (activity == null) {
            return;
        }
        // MIME names in the set's iteration order.
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.toString();
        }
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_MIME_TYPES, types);
        intent.putExtra(ImagePickerActivity.EXTRA_MAX_SELECTABLE, maxSelectable);
        // Set on every forResult, replacing the last pick's listener; null when none was given.
        onSelectedListener = listener;

        // Starting from the fragment delivers the result to the fragment's onActivityResult, not
        // the activity's.
        Fragment fragment = imagePicker.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
