package auth

import android.util.Log
import com.amplifyframework.hub.HubEvent
import com.amplifyframework.hub.HubSubscriber

/**
 * Listens on Amplify's auth hub: initialization of the auth category, then sign-in, sign-out and
 * expired-session events. Each one is logged.
 */
class AuthHubListener : HubSubscriber {
    override fun onEvent(hubEvent: HubEvent<*>) {
        // Only the event name is logged, not its data.
        Log.i(TAG, "Auth event: ${hubEvent.name}")
    }

    companion object {
        /**
         * Shared by all the auth log lines so they filter together.
         */
        const val TAG = "AuthQuickstart"
    }
}
