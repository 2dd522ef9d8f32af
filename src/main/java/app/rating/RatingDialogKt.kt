@file:JvmName("RatingDialogKt")

package app.rating

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import androidx.core.content.edit
import androidx.core.net.toUri
import com.elrodex.romantic.love.photoframe.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ads.AdDialogs
import viewbinding.FeedbackDialogBinding
import viewbinding.RatingDialogBinding

fun Activity.incrementCount(prefName: String) {
    // All rating-flow preferences share the "RatingFlow" file; keys must stay unique across its
    // callers.
    val sharedPref = getSharedPreferences("RatingFlow", Context.MODE_PRIVATE)
    val count = getIntPref(prefName)
    // Read-then-write is not atomic, so two concurrent calls on the same key can lose one
    // increment.
    sharedPref.edit { putInt(prefName, count + 1) }
}

/**
 * Creates a rating dialog where the user can pick a rating, send feedback
 * or rate the app.
 *
 * @param feedBackClick Callback triggered when the user taps on the "Feedback" button.
 * @param rateUsClick Callback triggered with the selected rating when the user taps on the "Rate Us" button.
 */
fun Activity.createRatingDialog(
    feedBackClick: () -> Unit,
    rateUsClick: (Float) -> Unit
): Dialog {
    val dialog = Dialog(this).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so back or outside taps cannot close it; only the three buttons dismiss.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    val binding = RatingDialogBinding.inflate(dialog.layoutInflater)
    dialog.setContentView(binding.root)

    // Starts at 5 to match the preset bar, so "Rate Us" without touching the bar reports 5.
    var ratings = 5.0f
    binding.ratingBar.rating = 5.0f


    // Rating bar logic
    binding.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
        if (fromUser) {
            ratings = rating
            // Exact float matches rely on whole-star steps; any other value, including 0 or 5,
            // shows the heart icon.
            val icon = when (rating) {
                1.0f -> R.drawable.ic_thumb_down
                2.0f -> R.drawable.ic_sad
                3.0f -> R.drawable.ic_wow
                4.0f -> R.drawable.ic_lovely
                else -> R.drawable.ic_heart
            }
            binding.ratingIcon.setImageResource(icon)
        }
    }
    binding.feedbackButton.setOnClickListener {
        feedBackClick.invoke()
        dialog.dismiss() // Dismiss the dialog after sending feedback
    }

    binding.rateUsButton.setOnClickListener {
        // Pass the selected rating to the caller
        rateUsClick.invoke(ratings)
        dialog.dismiss()
    }
    binding.laterButton.setOnClickListener {
        dialog.dismiss()
    }
    return dialog
}

fun Activity.createFeedbackDialog(
    feedBackClick: () -> Unit,
    suggestionClick: () -> Unit
): Dialog {
    // Initialize the dialog with a custom layout
    val dialog = Dialog(this).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    val binding = FeedbackDialogBinding.inflate(dialog.layoutInflater)
    dialog.setContentView(binding.root)
    binding.suggestionButton.setOnClickListener {
        suggestionClick.invoke()
        dialog.dismiss()
    }
    binding.feedbackButton.setOnClickListener {
        feedBackClick.invoke()
        dialog.dismiss() // Dismiss the dialog after sending feedback
    }
    binding.cancelButton.setOnClickListener {
        dialog.dismiss()
    }
    return dialog
}


fun Activity.getIntPref(prefName: String): Int {
    val sharedPref = getSharedPreferences("RatingFlow", Context.MODE_PRIVATE)
    // Missing keys read as 0, so a fresh install starts the count at zero.
    return sharedPref.getInt(prefName, 0)

}

fun Activity.shouldPrompt(prefName:String): Boolean {
    var count = getIntPref(prefName)
    // The threshold rule for the stored count lives in AdDialogs.isPromptDue.
    return AdDialogs.isPromptDue(count)
}

fun Activity.getBooleanPref(prefName: String): Boolean {
    val sharedPref = getSharedPreferences("RatingFlow", Context.MODE_PRIVATE)
    return sharedPref.getBoolean(prefName, false)
}

fun Activity.setBooleanPref(prefName: String, value: Boolean) {
    val sharedPref = getSharedPreferences("RatingFlow", Context.MODE_PRIVATE)
    sharedPref.edit { putBoolean(prefName, value) }
}

/**
 * Device model used for including in the feedback email.
 */
private val deviceModel: String = Build.MODEL

/**
 * Device manufacturer used for including in the feedback email.
 */
private val manufacturer: String = Build.MANUFACTURER

/**
 * Android version of the device used for including in the feedback email.
 */
private val androidVersion: String = Build.VERSION.RELEASE

val ratingKey = "Rating"

val satisfiedKey = "Satisfied"


val sessionKey = "session"


/**
 * Retrieves the total memory (RAM) of the device in bytes.
 *
 * @return Total memory in bytes.
 */
fun Context.getTotalMemory(): Long {
    val memInfo = ActivityManager.MemoryInfo()
    (getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memInfo)
    return memInfo.totalMem
}

/**
 * Sends a feedback email with optional tags and an attachment (URI).
 *
 * @param tags List of tags selected by the user for the feedback.
 * @param feedbackText The main feedback message typed by the user.
 * @param uri Optional URI to attach to the email.
 */
fun Context.sendEmailFeedback(tags: List<String>, feedbackText: String, uri: Uri?) {
    try {
        // Subject of the email
        val subject =
            "${resources.getString(R.string.subject_email)}: ${resources.getString(R.string.app_name)}"

        // Setup email intent
        val selectorIntent = Intent(Intent.ACTION_SENDTO).apply {
            // The mailto selector limits the chooser to apps that handle email, while the
            // ACTION_SEND payload still carries extras and the attachment.
            data = "mailto:".toUri()
        }
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, subject)

            // Build email message
            val message = buildString {
                // Append selected tags
                tags.forEach { tag -> append("#$tag ") }
                // Tags come first, space-separated with a leading "#", then the typed text on its
                // own line.
                append("\n$feedbackText")
                append("\nModel: $deviceModel")
                append("\nManufacturer Brand: $manufacturer")
                append("\nAndroid Version: $androidVersion")

                // Add total RAM information
                val totalRamGb = getTotalMemory() / (1024f * 1024f * 1024f)
                append("\nRAM: ${totalRamGb}GB")
            }
            putExtra(Intent.EXTRA_TEXT, message)

            // Attach the file if provided
            uri?.let {
                // Receiving apps may need URI read permission to open the stream; none is granted
                // here.
                putExtra(Intent.EXTRA_STREAM, it)
            }

            selector = selectorIntent // Set the selector for email client
        }

        startActivity(Intent.createChooser(emailIntent, resources.getString(R.string.send_mail)))

    } catch (e: Exception) {
        // Any failure, including no app able to handle the intent, is only logged and nothing is
        // shown to the user.
        Log.d("FeedbackMail", "sendEmailFeedback: ${e.message}")
    }
}

fun Dialog.updateRatingDialog() {
    val btnRating = findViewById<View>(R.id.bt_ratingBar)!!
    val lottieView = findViewById<View>(R.id.lottie_rating)!!
    // The rating button is hidden while the animation shows, so it cannot be tapped again during
    // the delay.
    hideAndShow(btnRating, lottieView)
    // Show the animation for two seconds, then bring the rating bar back
    CoroutineScope(Dispatchers.Main).launch {
        delay(2000)
        AdDialogs.stopLottie(lottieView)
        AdDialogs.showView(btnRating)
    }
}

private fun hideAndShow(btnRating: View, lottieView: View) {
    AdDialogs.hideView(btnRating)
    AdDialogs.showView(lottieView)
}
