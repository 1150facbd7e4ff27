package mb

import com.zentevik.api.apiUtils.Resource
import com.zentevik.api.responseModel.AuthSSOSignUpResponse
import com.zentevik.ui.activity.SignInActivity
import status.Status

/**
 * The backend's answer to an SSO sign-up: the new user's data goes on like any sign-in.
 */
class SsoSignUpHandler(private val activity: SignInActivity) : (Resource<AuthSSOSignUpResponse>) -> Unit {
    override fun invoke(resource: Resource<AuthSSOSignUpResponse>) {
        val data = resource.data?.data
        // Same test as an SSO login: status, the answer's flag and its data must all hold.
        if (resource.status == Status.SUCCESS && resource.data?.success == true && data != null) {
            activity.isBusy = false
            SignInActivity.onLoginDataReceived(activity, data)
        } else {
            // The call's message first, then the answer's, else an empty toast.
            SignInErrorHandler(activity)(resource.message ?: resource.data?.message?.toString().orEmpty())
        }
    }
}
