package com.zentevik.ui.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.core.Amplify
import com.zentevik.R
import com.zentevik.api.apiUtils.Resource
import com.zentevik.api.requestModel.AuthGuestSignUpRequest
import com.zentevik.api.requestModel.AuthSSOLoginRequest
import com.zentevik.api.requestModel.AuthSSOSignUpRequest
import com.zentevik.api.requestModel.LogAddRequest
import com.zentevik.api.requestModel.TimeZoneRequest
import com.zentevik.api.responseModel.AuthSSOLoginResponse
import com.zentevik.api.responseModel.AuthSSOSignUpResponse
import com.zentevik.api.responseModel.LoginData
import com.zentevik.api.responseModel.SimpleResponse
import com.zentevik.model.CognitoSignUpModel
import com.zentevik.model.DeepLinkModel
import common.BluetoothStateChecker
import common.LiveDataResult
import kotlinx.coroutines.launch
import network.NetworkHelper
import repository.MainRepository
import retrofit2.Response
import java.util.UUID

/** The signed-in user's data from the backend (null when it could not be had) and where the user goes next. */
data class AllInfoResult(val value: LoginData?, val location: Int)

/** Answer to a sign-in: whether Cognito asks for a new password before it completes. */
data class SignInResponse(val NewPasswordRequired: Boolean)

/** Answer to a login: signed in or not, with the access token. */
data class LoginResponse(val SignedIn: Boolean, val AccessToken: String?)

/** Answer to a reset-password step: done or not, with the message to show. */
data class ResetPasswordResponse(val resultBoolean: Boolean, val resultString: String)

/**
 * The user's account: sign-in through Amplify (e-mail and password, Google and Apple on the hosted
 * page, a guest account), password reset, and the backend's side of it (the user's data, SSO
 * login and sign-up, guest sign-up, time zone, logs). Amplify answers on its own threads, hence
 * postValue.
 */
class CognitoVM(
    private val repository: MainRepository,
    private val networkHelper: NetworkHelper,
    @SuppressLint("StaticFieldLeak")
    private val context: Context
) : ViewModel() {

    val signInResponse = LiveDataResult<SignInResponse>()
    val loginResponse = LiveDataResult<LoginResponse>()
    val resetPasswordResponse = LiveDataResult<ResetPasswordResponse>()
    val allInfoResult = LiveDataResult<AllInfoResult>()

    /** The access token after an e-mail (guest) sign-in. */
    val signInResult = LiveDataResult<String>()

    /** Why a sign-in failed. */
    val signInError = LiveDataResult<String>()

    /** The access token after a sign-in on the hosted page (Google, Apple). */
    val signInSuccess = LiveDataResult<String>()
    val ssoLoginResponse = LiveDataResult<Resource<AuthSSOLoginResponse>>()
    val ssoSignUpResponse = LiveDataResult<Resource<AuthSSOSignUpResponse>>()

    /** The guest account the backend made, to sign in with. */
    val guestLoginResponse = LiveDataResult<Resource<CognitoSignUpModel>>()

    /** Nothing here deletes an account; the verification screen observes it. */
    val deleteAccountResponse = LiveDataResult<Resource<SimpleResponse>>()
    val signUpResult = LiveDataResult<CognitoSignUpModel>()
    val loginResult = LiveDataResult<LoginData>()

    /** Observed by the Wear OS pairing screen; nothing here posts them. */
    val loginLiveData = LiveDataResult<LoginData>()
    val deepLinkLiveData = LiveDataResult<DeepLinkModel>()

    /**
     * Kept from the last ssoLogin for ssoSignUp. It stays null when Cognito has no e-mail for the
     * user.
     */
    private var ssoEmail: String? = null

    /** Signs in and hands on the access token (signInResult) or the refusal (signInError). */
    fun signIn(email: String, password: String) {
        // Sign-in success alone isn't enough: the token comes from a second session fetch, and
        // either failure goes to signInError.
        Amplify.Auth.signIn(email, password, { withAccessToken { signInResult.postValue(it) } }, ::signInFailed)
    }

    /** Signs in and tells whether Cognito asks for a new password (signInResponse). */
    fun signInWithResponse(email: String, password: String) {
        // Only the new-password step counts. Any other next step reports false.
        Amplify.Auth.signIn(email, password, { result ->
            signInResponse.postValue(SignInResponse(result.nextStep.signInStep == AuthSignInStep.CONFIRM_SIGN_IN_WITH_NEW_PASSWORD))
        }, ::signInFailed)
    }

    /** Signs in and answers the session: signed in, with its access token (loginResponse). */
    fun login(email: String, password: String) {
        // A failed sign-in or session fetch gives "not signed in" with no token. Nothing goes to
        // signInError.
        Amplify.Auth.signIn(email, password, {
            Amplify.Auth.fetchAuthSession({ session ->
                loginResponse.postValue(LoginResponse(session.isSignedIn, accessToken(session as? AWSCognitoAuthSession)))
            }, { loginResponse.postValue(LoginResponse(false, null)) })
        }, { loginResponse.postValue(LoginResponse(false, null)) })
    }

    /** Opens the hosted sign-in page for Google or Apple; the screen hands its answer to Amplify. */
    fun webSignIn(activity: Activity, provider: AuthProvider) {
        Amplify.Auth.signInWithSocialWebUI(provider, activity, { withAccessToken { signInSuccess.postValue(it) } }, ::signInFailed)
    }

    /** Has the backend make a guest account (and its Cognito user); the account is handed on to sign in with. */
    fun guestLogin() {
        // The UUID keeps every guest e-mail unique.
        val email = "guest-${UUID.randomUUID()}@guest.zentevik.example"
        // A UUID string has only lowercase hex and dashes, so the suffix adds an uppercase letter
        // and a digit.
        val password = UUID.randomUUID().toString() + "Aa1"
        val model = CognitoSignUpModel(email, password, "Guest", email, "", true)
        // Set with value, so this must be called on the main thread. It is set before the backend
        // answers.
        signUpResult.value = model
        viewModelScope.launch {
            val request = AuthGuestSignUpRequest(guest = true, fullname = model.fullName, email = email, password = password)
            // Only an explicit success of true gives success. A missing message gives an empty
            // error text.
            guestLoginResponse.value = call({ repository.guestSignUp(request) }) { body ->
                if (body.success == true) Resource.success(model) else Resource.error(body.message?.toString() ?: "")
            }
        }
    }

    /** Logs the user signed in on the hosted page in with the backend, by the e-mail Cognito has for them. */
    fun ssoLogin(accessToken: String, authType: Int) {
        // Attribute keys are compared by their key strings.
        Amplify.Auth.fetchUserAttributes({ attributes ->
            val email = attributes.firstOrNull { it.key.keyString == AuthUserAttributeKey.email().keyString }?.value
            ssoEmail = email
            val request = AuthSSOLoginRequest(email, authType, Amplify.Auth.currentUser?.username)
            viewModelScope.launch {
                // viewModelScope runs on the main thread, so value can be set directly.
                ssoLoginResponse.value = call({ repository.ssoLogin(accessToken, request) }) { Resource.success(it) }
            }
        }, ::signInFailed)
    }

    /** Registers the user of the last SSO login, whom the backend did not know. */
    fun ssoSignUp(accessToken: String, authType: Int) {
        // Without an e-mail from ssoLogin, every field derived from it is empty.
        val email = ssoEmail.orEmpty()
        val request = AuthSSOSignUpRequest(email.substringBefore('@'), "", email, "", authType)
        viewModelScope.launch {
            ssoSignUpResponse.value = call({ repository.ssoSignUp(accessToken, request) }) { Resource.success(it) }
        }
    }

    /** Sends the reset code to the user's e-mail (again). */
    fun resendVerificationCode(email: String) {
        Amplify.Auth.resetPassword(email, {
            resetPasswordResponse.postValue(ResetPasswordResponse(true, context.getString(R.string.code_sent, email)))
        }, { resetPasswordResponse.postValue(ResetPasswordResponse(false, message(it))) })
    }

    /** Sets the new password with the mailed code, then signs in with it (signInWithResponse). */
    fun resetPassword(email: String, newPassword: String, otp: String) {
        // Reset is confirmed without the e-mail. It is used only for the sign-in that follows.
        Amplify.Auth.confirmResetPassword(newPassword, otp, {
            resetPasswordResponse.postValue(ResetPasswordResponse(true, context.getString(R.string.password_reset_done)))
            // The sign-in answers on signInResponse, or on signInError if it fails.
            signInWithResponse(email, newPassword)
        }, { resetPasswordResponse.postValue(ResetPasswordResponse(false, message(it))) })
    }

    /**
     * Asks the backend for the signed-in user's data. No network, a refusal or a failure gives a
     * null value. The location is the select-watch screen while a link that asked to pair a
     * device waits for the sign-in, else the menu.
     */
    fun getAllInfo(accessToken: String) {
        viewModelScope.launch {
            val data = try {
                // Offline, no request is made and the value is null.
                if (networkHelper.isNetworkConnected()) repository.getAllInfo(accessToken).body()?.data else null
            } catch (e: Exception) {
                null
            }
            // loginResult is set only when data came back, but allInfoResult is always set.
            data?.let { loginResult.value = it }
            val pairingLink = context.getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
                .getBoolean("PREF_KEY_DEEPLINK_TYPE_B_LOGIN", false)
            val location = if (pairingLink) BluetoothStateChecker.LOCATION_SELECT_WATCH else BluetoothStateChecker.LOCATION_MENU
            allInfoResult.value = AllInfoResult(data, location)
        }
    }

    /** Sends the user's time zone; a failure is ignored. */
    fun updateTimezone(accessToken: String, request: TimeZoneRequest) {
        viewModelScope.launch {
            try {
                repository.updateTimezone(accessToken, request)
            } catch (e: Exception) {
            }
        }
    }

    /** Uploads app log lines; a failure is ignored. */
    fun addLog(url: String, request: LogAddRequest) {
        viewModelScope.launch {
            try {
                repository.addLog(url, request)
            } catch (e: Exception) {
            }
        }
    }

    /** Fetches the session and hands on its access token, or reports why there is none. */
    private fun withAccessToken(onToken: (String) -> Unit) {
        // A session with no user-pool token reports a message instead of a token.
        Amplify.Auth.fetchAuthSession({ session ->
            accessToken(session as? AWSCognitoAuthSession)?.let(onToken)
                ?: signInError.postValue(context.getString(R.string.sign_in_no_account_data))
        }, ::signInFailed)
    }

    private fun accessToken(session: AWSCognitoAuthSession?) = session?.userPoolTokens?.value?.accessToken

    private fun signInFailed(error: AuthException) = signInError.postValue(message(error))

    /** The service's own words (the cause) where there are some. */
    private fun message(error: AuthException) = error.cause?.message ?: error.message.orEmpty()

    /** A backend call: its body made into a Resource, else an error Resource (no network, refusal, failure). */
    private suspend fun <B, T> call(request: suspend () -> Response<B>, answer: (B) -> Resource<T>): Resource<T> = try {
        // Checked first, so no request goes out while offline.
        if (!networkHelper.isNetworkConnected()) {
            Resource.error("Internet connection not available")
        } else {
            val response = request()
            // Retrofit gives a null body for a non-2xx answer, so the error is the HTTP status
            // message. An empty success body ends the same way.
            response.body()?.let(answer) ?: Resource.error(response.message())
        }
    } catch (e: Exception) {
        // An exception with no message falls back to its toString.
        Resource.error(e.message ?: e.toString())
    }

    companion object {
        /**
         * The auth types sent in the SSO login and sign-up requests.
         */
        const val AUTH_TYPE_GOOGLE = 2
        const val AUTH_TYPE_APPLE = 3
    }
}
