package mb

import com.zentevik.R
import com.zentevik.ui.activity.SignInActivity
import com.zentevik.ui.viewmodel.AllInfoResult

/**
 * The user's data from the backend. The first answer of a sign-in (while the screen is busy) is
 * kept and checked for documents to accept; the answer after that, asked for once nothing is left
 * to accept, completes the sign-in.
 */
class AllInfoHandler(private val activity: SignInActivity) : (AllInfoResult) -> Unit {
    override fun invoke(result: AllInfoResult) {
        val data = result.value
        when {
            // With no data the sign-in ends as failed, which also hides the loader and frees the
            // screen.
            data == null -> SignInErrorHandler(activity)(activity.getString(R.string.sign_in_no_account_data))
            activity.isBusy -> {
                // Cleared first, so the next answer for this sign-in takes the completing branch
                // below.
                activity.isBusy = false
                SignInActivity.onLoginDataReceived(activity, data)
            }
            else -> {
                activity.loginDataResponse = data
                activity.completeLogin(result.location)
            }
        }
    }
}
