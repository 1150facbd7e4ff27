package network

import android.os.Handler
import android.os.Looper
import com.zentevik.api.responseModel.SimpleResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands a call's reply to listener on the main thread: its body, or null when the call failed or
 * the backend refused it.
 */
class ResponseCallback(private val listener: (SimpleResponse?) -> Unit) : Callback<SimpleResponse> {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onResponse(call: Call<SimpleResponse>, response: Response<SimpleResponse>) {
        // An error reply's body is null, so the listener gets null for it.
        val body = response.body()
        // Posted to the main looper, so listener always runs there, whichever thread delivered the
        // reply.
        mainHandler.post { listener(body) }
    }

    override fun onFailure(call: Call<SimpleResponse>, t: Throwable) {
        mainHandler.post { listener(null) }
    }
}
