/*
 * A dialog with location and Bluetooth rows plus Close and Continue, passing every tap to listener
 * and itself only dismissing on Close. The host pushes readiness through setLocationStatus and
 * setBluetoothStatus; each stores its flag and calls render, which redraws from both flags. render
 * also runs in onViewCreated, so flags set before the view exists show once it does.
 */
package bluetooth

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.zentevik.R

/**
 * The dialog shown before a Bluetooth search while location or Bluetooth is not ready: one row for
 * each, ticked when ready or tapped to fix through the listener, and Continue once both are ready.
 */
class LocationDialog : DialogFragment() {
    interface Listener {
        fun onLocationClick(dialog: LocationDialog)
        fun onCloseClick(dialog: LocationDialog)
        fun onBluetoothClick(dialog: LocationDialog)
        fun onContinueClick(dialogFragment: DialogFragment)
    }

    /**
     * While null, taps do nothing, though Close still dismisses.
     */
    var listener: Listener? = null
    private var locationReady = false
    private var bluetoothReady = false

    companion object {
        /**
         * The activity is not used; only cancelable is applied.
         */
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(activity: Activity, cancelable: Boolean) = LocationDialog().apply { isCancelable = cancelable }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_readiness, container, false).apply {
            findViewById<View>(R.id.btn_location).setOnClickListener { listener?.onLocationClick(this@LocationDialog) }
            findViewById<View>(R.id.btn_bluetooth).setOnClickListener { listener?.onBluetoothClick(this@LocationDialog) }
            findViewById<View>(R.id.btn_close).setOnClickListener {
                listener?.onCloseClick(this@LocationDialog)
                // Dismisses after the listener call, so the listener still sees the dialog shown.
                dismiss()
            }
            findViewById<View>(R.id.btn_continue).setOnClickListener { listener?.onContinueClick(this@LocationDialog) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = render()

    fun setLocationStatus(ready: Boolean) {
        locationReady = ready
        render()
    }

    fun setBluetoothStatus(ready: Boolean) {
        bluetoothReady = ready
        render()
    }

    private fun render() {
        // Before the view exists or after it is gone, only the flags are kept.
        val view = view ?: return
        mapOf(R.id.btn_location to locationReady, R.id.btn_bluetooth to bluetoothReady).forEach { (id, ready) ->
            view.findViewById<Button>(id).apply {
                // A ready row is disabled and reads readiness_ready; for example, locationReady
                // true with bluetoothReady false leaves Bluetooth tappable and Continue disabled.
                isEnabled = !ready
                setText(if (ready) R.string.readiness_ready else R.string.readiness_turn_on)
            }
        }
        view.findViewById<View>(R.id.btn_continue).isEnabled = locationReady && bluetoothReady
    }
}
