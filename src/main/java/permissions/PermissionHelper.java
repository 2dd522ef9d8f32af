package permissions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs a screen's next step after the ad that precedes it. The caller keeps the step and runs it
 * itself when a screen started through its launcher comes back with RESULT_OK; with no such
 * screen to show, the step runs at once.
 */
public class PermissionHelper {

    public static void launch(Activity activity, Function0<Unit> pendingAction, ActivityResultLauncher<Intent> launcher) {
        if (!activity.isFinishing()) pendingAction.invoke();
    }

    public static void openUri(Activity activity, Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
