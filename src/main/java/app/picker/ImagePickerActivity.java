package app.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The picker screen opened by SelectionBuilder.forResult: it shows the system's image picker for
 * the asked MIME types and returns the picked URIs under "extra_result_selection" (read by
 * ImagePicker.obtainResult) and their file paths under "extra_result_selection_path". A cancel
 * returns RESULT_CANCELED without data.
 */
public class ImagePickerActivity extends Activity {
    static final String EXTRA_MIME_TYPES = "extra_mime_types";
    static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    /**
     * Used only between this screen and the system picker; the caller's request code is separate.
     */
    private static final int REQUEST_PICK = 1;

    private int maxSelectable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra only one image may be picked.
        maxSelectable = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        // After a recreation the system picker is already open and answers this instance.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("image/*");
        String[] types = getIntent().getStringArrayExtra(EXTRA_MIME_TYPES);
        if (types != null) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        // Multi-select is offered only when more than one image may be picked.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // A cancel or an empty answer returns RESULT_CANCELED and the listener is not told.
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Several picks come as clip data, one as the data URI; at most maxSelectable are kept.
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            // The system picker does not cap the count, so at most maxSelectable URIs are kept
            // here.
            for (int i = 0; i < clip.getItemCount() && uris.size() < maxSelectable; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // paths keeps the order and size of uris; an entry is null when no path is known.
            paths.add(pathOf(uri));
        }
        // Runs before the result is set, so the listener hears the pick before the caller's
        // onActivityResult.
        if (SelectionBuilder.onSelectedListener != null) {
            SelectionBuilder.onSelectedListener.onSelected(uris, paths);
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The file path of a file URI, or of a media-store URI from its data column; null when the
     * provider gives none.
     */
    private String pathOf(Uri uri) {
        // A file URI already holds its path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // try-with-resources closes the cursor on every path out.
        try (Cursor cursor = getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex gives -1 when the provider has no data column.
                if (column >= 0) {
                    path = cursor.getString(column);
                }
            }
        } catch (Exception e) {
            // A provider without a data column gives no path.
        }
        return path;
    }
}
