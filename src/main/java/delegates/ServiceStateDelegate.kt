package delegates

import android.content.Context
import com.zentevik.utils.AppUtil
import common.ServiceState
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps the BLE service state in the app's preferences, so the service writes it and every screen
 * reads the same value. Unset reads as STOPPED.
 */
class ServiceStateDelegate(private val context: Context) : ReadWriteProperty<Any?, ServiceState> {
    /**
     * Preferences are looked up on every access rather than held by the delegate.
     */
    private val prefs
        get() = context.getSharedPreferences(AppUtil.Extras.APP_PREFERENCE, Context.MODE_PRIVATE)

    /**
     * valueOf throws IllegalArgumentException if the stored text matches no ServiceState constant
     * name.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): ServiceState =
        ServiceState.valueOf(prefs.getString(KEY, null) ?: ServiceState.STOPPED.name)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: ServiceState) {
        // apply writes to disk in the background. Reads in this process see the new value at once.
        prefs.edit().putString(KEY, value.name).apply()
    }

    private companion object {
        const val KEY = "PREF_KEY_BLE_SERVICE_STATE"
    }
}
