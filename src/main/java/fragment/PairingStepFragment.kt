package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zentevik.R

/**
 * One page of a pairing screen's pager: it shows its step's text and button, and the button runs
 * the step. Back on a page shows the page before.
 */
abstract class PairingStepFragment(
    protected val page: Int,
    @StringRes private val text: Int,
    @StringRes private val button: Int,
) : Fragment() {

    /**
     * text and button are string resource ids set on the inflated layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.pairing_step, container, false).apply {
            findViewById<TextView>(R.id.step_text).setText(text)
            findViewById<Button>(R.id.step_button).apply {
                setText(button)
                setOnClickListener { onStepClick() }
            }
        }

    abstract fun onStepClick()

    /** What the step found (a sensor, a reading, an identifier), shown under its text. */
    fun showStatus(status: String?) {
        // Does nothing before the view exists or after it is gone; a null status clears the text.
        view?.findViewById<TextView>(R.id.step_status)?.text = status
    }

    /**
     * Works only when the view's direct parent is the ViewPager, and then jumps to page - 1 with
     * no animation.
     */
    open fun onBackPressed() {
        (view?.parent as? ViewPager)?.setCurrentItem(page - 1, false)
    }
}
