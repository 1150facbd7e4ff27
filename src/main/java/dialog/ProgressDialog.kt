/*
 * Builds a dialog from an arguments bundle that newInstance fills with a drawable, a title, a
 * message and a button label. onCreateView reads that bundle back and wires up both buttons. How
 * the action button behaves and whether the cancel button shows are kept in plain properties, not
 * in the bundle.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zentevik.R

/**
 * The app's message dialog: an icon, a title, a message and a button that hands the dialog to
 * clickListener (or closes it when none is set). Unless isSingleButton, a second button only
 * closes it.
 */
class ProgressDialog : DialogFragment() {

    fun interface DismissListener {
        fun onDismiss(dialog: ProgressDialog)
    }

    var isSingleButton = false
    var clickListener: DismissListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_progress, container, false)
        // requireArguments throws IllegalStateException for a dialog not made through newInstance.
        // A key missing from the bundle reads as 0 for the icon and null for the texts.
        val args = requireArguments()
        view.findViewById<ImageView>(R.id.imgDialogIcon).setImageResource(args.getInt(ARG_ICON))
        view.findViewById<TextView>(R.id.txtDialogTitle).text = args.getString(ARG_TITLE)
        view.findViewById<TextView>(R.id.txtDialogMessage).text = args.getString(ARG_MESSAGE)
        view.findViewById<Button>(R.id.btnDialogAction).apply {
            text = args.getString(ARG_BUTTON)
            // onDismiss returns Unit, so the elvis runs dismiss only when no listener is set; a
            // listener that is set must close the dialog itself.
            setOnClickListener { clickListener?.onDismiss(this@ProgressDialog) ?: dismiss() }
        }
        view.findViewById<Button>(R.id.btnDialogCancel).apply {
            // isSingleButton is read only here, so it has to be set before the view is created to
            // have any effect.
            visibility = if (isSingleButton) View.GONE else View.VISIBLE
            setOnClickListener { dismiss() }
        }
        return view
    }

    companion object {
        private const val ARG_ICON = "icon"
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_BUTTON = "button"

        fun newInstance(@DrawableRes icon: Int, title: String, message: String, button: String) =
            ProgressDialog().apply {
                arguments = bundleOf(ARG_ICON to icon, ARG_TITLE to title, ARG_MESSAGE to message, ARG_BUTTON to button)
            }
    }
}
