package mb

import common.BluetoothStateChecker
import android.view.View
import com.zentevik.api.apiUtils.Resource
import com.zentevik.api.responseModel.AuthSSOLoginResponse
import com.zentevik.ui.activity.SignInActivity
import eb.SignInBinding
import status.Status

/**
 * The backend's answer to an SSO login: the user's data goes on like any sign-in; a user it does
 * not know yet is signed up; anything else is shown on the screen.
 */
class SsoLoginHandler(
    private val binding: SignInBinding,
    private val activity: SignInActivity
) : (Resource<AuthSSOLoginResponse>) -> Unit {
    override fun invoke(resource: Resource<AuthSSOLoginResponse>) {
        val answer = resource.data
        val data = answer?.data
        when {
            // All three must hold: the call's status, the answer's own success flag, and its data.
            resource.status == Status.SUCCESS && answer?.success == true && data != null -> {
                activity.isBusy = false
                SignInActivity.onLoginDataReceived(activity, data)
            }
            // Checked even when the call failed, so an unknown user is signed up rather than shown
            // an error.
            answer?.messageCode == USER_NOT_FOUND -> {
                val token = BluetoothStateChecker.authorizationToken(activity)
                activity.cognitoViewModel.ssoSignUp(token, SignInSuccessHandler.authType(activity))
            }
            else -> {
                binding.signInEmailValidation.visibility = View.VISIBLE
                // The call's message wins over the answer's.
                binding.signInEmailValidation.text = resource.message ?: answer?.message?.toString()
            }
        }
    }

    companion object {
        const val USER_NOT_FOUND = "USER_NOT_FOUND"
    }
}
