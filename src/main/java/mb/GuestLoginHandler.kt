/*
 * Handles the backend's answer to a guest sign-up: on success the returned credentials start a
 * Cognito sign-in, and any other answer ends the sign-in through SignInErrorHandler.
 */
package mb

import com.zentevik.api.apiUtils.Resource
import com.zentevik.model.CognitoSignUpModel
import com.zentevik.ui.activity.SignInActivity
import status.Status

/**
 * Signs in with the guest account the backend made.
 */
class GuestLoginHandler(private val activity: SignInActivity) : (Resource<CognitoSignUpModel>) -> Unit {
    override fun invoke(resource: Resource<CognitoSignUpModel>) {
        val account = resource.data
        if (resource.status == Status.SUCCESS && account != null) {
            activity.signUpModel = account
            activity.cognitoViewModel.signIn(account.email, account.password)
        } else {
            // This branch also runs on SUCCESS without data; a null message gives an empty toast.
            SignInErrorHandler(activity)(resource.message.orEmpty())
        }
    }
}
