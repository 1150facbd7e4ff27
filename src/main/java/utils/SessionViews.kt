package utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zentevik.R
import com.zentevik.api.responseModel.DataItem
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Shows a session on a card: its title, its scheduled date (hidden on a detail screen, which shows
 * the date on its own) and its large thumbnail, loaded in the background under a spinner.
 */
fun bindSessionItem(
    activity: Activity,
    item: DataItem,
    title: TextView,
    datePlaceholder: TextView,
    thumbnail: ImageView,
    progressBar: ProgressBar,
    isDetail: Boolean
) {
    title.text = item.sessionTitle.orEmpty()
    datePlaceholder.text = item.scheduledStartAt?.let { formatSessionDate(it) }.orEmpty()
    // Also hidden when the date is missing or failed to parse, so no empty row shows.
    datePlaceholder.visibility = if (isDetail || datePlaceholder.text.isEmpty()) View.GONE else View.VISIBLE

    val url = item.largeThumbnail.orEmpty()
    // A later bind of the same views wins over a load still running for an earlier one.
    thumbnail.tag = url
    // Cleared first, so a reused view never shows the previous item's picture while this one
    // loads.
    thumbnail.setImageDrawable(null)
    if (url.isBlank()) {
        progressBar.visibility = View.GONE
        return
    }
    progressBar.visibility = View.VISIBLE
    Thread {
        // Any network or decode failure gives null, which still clears the image and hides the
        // spinner.
        val bitmap: Bitmap? = try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        activity.runOnUiThread {
            // Only the url last bound to this view may set its image; a stale load drops its
            // result and leaves the spinner to the newer load.
            if (thumbnail.tag == url) {
                thumbnail.setImageBitmap(bitmap)
                progressBar.visibility = View.GONE
            }
        }
    }.start()
}

/** "HH:mm:ss" or "mm:ss" as "1 hr 5 min", "45 min 30 sec" or "30 sec"; other text as it came. */
fun formatSessionLength(length: String?): String {
    // A part that is not a number returns the text as it came, and null becomes empty.
    val parts = length.orEmpty().split(":").map { it.trim().toIntOrNull() ?: return length.orEmpty() }
    if (parts.size !in 2..3) return length.orEmpty()
    // mm:ss gets a zero hour, so "45:30" becomes [0, 45, 30], giving "45 min 30 sec"; "1:05:00"
    // gives "1 hr 5 min", with the seconds dropped.
    val (hours, minutes, seconds) = if (parts.size == 3) parts else listOf(0) + parts
    return when {
        hours > 0 -> "$hours hr $minutes min"
        minutes > 0 -> "$minutes min $seconds sec"
        else -> "$seconds sec"
    }
}

/**
 * Marks a metric value with its tier: a red, gray or green icon of the metric ("Immersion" or
 * "Safety") and the value in that colour. A value shown as "--" is gray; an unknown tier shows no
 * icon.
 */
fun setIndicatorIcon(colorIndicator: String, icon: ImageView, value: TextView, metric: String) {
    val tier = if (value.text.toString() == "--") "Gray" else colorIndicator
    val safety = metric.equals("Safety", ignoreCase = true)
    val (drawable, color) = when {
        tier.equals("Red", true) -> (if (safety) R.drawable.ic_safety_bad else R.drawable.ic_immersion_bad) to "#FA5A66"
        tier.equals("Gray", true) -> (if (safety) R.drawable.ic_safety_ok else R.drawable.ic_immersion_ok) to "#8192A2"
        tier.equals("Green", true) -> (if (safety) R.drawable.ic_safety_good else R.drawable.ic_immersion_good) to "#74D1B1"
        else -> {
            icon.visibility = View.GONE
            return
        }
    }
    icon.setImageResource(drawable)
    icon.visibility = View.VISIBLE
    value.setTextColor(Color.parseColor(color))
}

private fun formatSessionDate(isoDate: String): String? = try {
    // Accepts only this form, with milliseconds and a literal Z read as UTC. Anything else gives
    // null, which hides the date.
    val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    input.parse(isoDate)?.let { SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault()).format(it) }
} catch (e: Exception) {
    null
}
