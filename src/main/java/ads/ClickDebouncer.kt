package ads

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores a second tap within half a second, so one tap opens one screen.
 */
object ClickDebouncer {
    private const val INTERVAL_MS = 500L

    @JvmStatic
    fun debounce(view: View, action: () -> Unit) {
        // Starting at -500 lets the first tap through, since elapsedRealtime() is never negative.
        // Each debounced view keeps its own timestamp.
        var last = -INTERVAL_MS
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= INTERVAL_MS) {
                last = now
                action()
            }
        }
    }
}
