/*
 * Starts a media-selection flow. It holds the launching Activity, and optionally a Fragment,
 * through weak references, and hands itself to a SelectionBuilder along with the chosen MIME
 * types. Selected items are read back from the result Intent with obtainResult.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

public final class ImagePicker {
    /**
     * Weak references let the host screen be garbage collected while a picker is still held, so
     * getActivity may then return null.
     */
    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;
    /**
     * Static and overwritten by every constructor, so the authority from the most recent from call
     * wins.
     */
    public static String fileProviderAuthority;

    private ImagePicker(Activity activity, Fragment fragment, String fileProviderAuthority) {
        this.activityRef = new WeakReference<>(activity);
        this.fragmentRef = new WeakReference<>(fragment);
        // Use provided authority
        ImagePicker.fileProviderAuthority = fileProviderAuthority;
    }

    private ImagePicker(Activity activity, String fileProviderAuthority) {
        this(activity, null, fileProviderAuthority);
    }

    public static ImagePicker from(Activity activity, String fileProviderAuthority) {
        return new ImagePicker(activity, fileProviderAuthority);
    }


    public SelectionBuilder choose(Set<MimeType> mimeTypes,
                                   boolean mediaTypeExclusive) {
        return new SelectionBuilder(this, mimeTypes, mediaTypeExclusive);
    }

    public static List<Uri> obtainResult(Intent data) {
        // Returns null when the Intent has no list under "extra_result_selection".
        return data.getParcelableArrayListExtra("extra_result_selection");
    }

    Activity getActivity() {
        return activityRef.get();
    }

    Fragment getFragment() {
        // Gives null when the picker was made from an Activity alone or the Fragment has been
        // collected.
        return fragmentRef != null ? fragmentRef.get() : null;
    }
}
