package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Dispatcher that runs tasks on the main looper, or null if it could not be created.
 */
@JvmField
val mainDispatcher: HandlerDispatcher? = kotlin.runCatching {
    // runCatching turns any failure of the reflective handler creation into a null dispatcher
    // instead of an error during class initialization.
    HandlerContext(createHandler(Looper.getMainLooper(), true))
}.getOrNull()
@Volatile
private var choreographer: Choreographer? = null

fun createHandler(looper: Looper, async: Boolean): Handler {
    return when {
        // From API 28 Handler.createAsync is public and is reached by reflection here.
        async && Build.VERSION.SDK_INT >= 28 -> {
            Handler::class.java
                .getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                .invoke(null, looper) as Handler
        }
        async -> {
            try {
                // Below API 28 only the hidden (Looper, Callback, Boolean) constructor gives async
                // messages; if it is absent, the handler is synchronous.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (ignored: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                return Handler(looper)
            }.newInstance(looper, null, true)
        }
        else -> Handler(looper)
    }
}
