package network

import android.app.Activity
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.zentevik.model.IdentifierResponse
import com.zentevik.model.NewIdentifierRequest
import repository.MainRepository

/**
 * The account's device identifier from the backend (device/identifier), asked for by this phone;
 * the backend keeps one per account. The LiveData gets the answer, or null when the call fails.
 */
object IdentifierApi {
    fun getIdentifier(activity: Activity, token: String): LiveData<IdentifierResponse?> = liveData {
        emit(
            try {
                // Build.MODEL names this phone to the backend. An error reply has no body, so it
                // also emits null.
                MainRepository(activity).api.getIdentifier(token, NewIdentifierRequest(Build.MODEL)).body()
            } catch (e: Exception) {
                // Network and conversion errors are printed and emitted as null, never passed on.
                e.printStackTrace()
                null
            }
        )
    }
}
