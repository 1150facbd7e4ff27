package common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData

/**
 * What lives as long as the signed-in session across screens: the loading dialog shown while a
 * request runs. A reset, a sign-out or a failed request takes it away. Also whether a finger-pulse
 * measurement is on screen, and the overlay that covers a web experience meanwhile.
 */
class AppSession {
    private var loader: Dialog? = null

    /**
     * With no loader, or one already off screen, this only clears the reference, so the next
     * showLoader always starts from nothing.
     */
    fun reset() {
        loader?.takeIf { it.isShowing }?.dismiss()
        loader = null
    }

    companion object {
        val current = AppSession()

        fun showLoader(activity: Activity) {
            // Any loader still up is dismissed first, so two never stack and none is left on
            // screen with nothing pointing at it.
            current.reset()
            current.loader = Dialog(activity).apply {
                // The user can't back out of the loader; only hideLoader, handleApiFailure,
                // Events.onError or a new showLoader removes it.
                setCancelable(false)
                setContentView(ProgressBar(activity))
                show()
            }
        }

        fun hideLoader() = current.reset()

        fun handleApiFailure() = hideLoader()

        /** True while the user is asked to keep a fingertip on the camera for a pulse reading. */
        val fingerPulseActive = MutableLiveData(false)

        val overlay = Overlay()
    }

    /**
     * A dimmed layer over the current screen with a spinner, an image and a text, each optional.
     * Showing it again on the same screen only changes what it holds.
     */
    class Overlay {
        private var dialog: Dialog? = null
        private var owner: Context? = null

        fun show(
            context: Context,
            showText: Boolean,
            showLoading: Boolean,
            imageVisible: Boolean,
            @DrawableRes imageRes: Int,
            message: String
        ) {
            val content = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                if (showLoading) addView(ProgressBar(context))
                if (imageVisible) addView(ImageView(context).apply { setImageResource(imageRes) })
                if (showText) addView(TextView(context).apply {
                    text = message
                    setTextColor(Color.WHITE)
                    textSize = 18f
                })
            }
            // The dialog is reused only while it shows on this same context, since a dialog lives
            // in the window of the context it was made with; another screen gets a new one.
            val shown = dialog?.takeIf { it.isShowing && owner === context }
            if (shown != null) {
                shown.setContentView(content)
                return
            }
            // Hiding first also clears owner, so the old screen's dialog is gone before the new
            // owner is stored.
            hide()
            owner = context
            dialog = Dialog(context).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setCancelable(false)
                setContentView(content)
                // Alpha 153 of 255 is a black layer at 60% opacity over the screen.
                window?.setBackgroundDrawable(ColorDrawable(Color.argb(153, 0, 0, 0)))
                show()
            }
        }

        fun hide() {
            dialog?.takeIf { it.isShowing }?.dismiss()
            dialog = null
            owner = null
        }
    }

    object Events {
        fun onError() = hideLoader()
    }
}
