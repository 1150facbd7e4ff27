/*
 * Base activity that other screens extend for shared behaviour. It closes every registered
 * activity through one broadcast action, and on each resume it builds a CloudWatch Logs client
 * from native key functions chosen by the stored environment type. It also follows BLE status from
 * resume to pause, sends actions to the BLE foreground service, opens a share chooser and runs
 * sign-out through Amplify. The "immersion_preference" file is read on resume and rewritten on
 * sign-out. onDestroy unregisters the close-all receiver, so subclasses call
 * registerCloseAllReceiver first, because unregistering a receiver that was never registered
 * throws IllegalArgumentException.
 */
package com.zentevik.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import base.CoreActivity
import callbacks.SignOutErrorWrapper
import callbacks.SignOutSuccessWrapper
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.internal.keyvaluestore.AWSKeyValueStore
import com.amazonaws.mobile.auth.core.IdentityManager
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.logs.AmazonCloudWatchLogsClient
import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Amplify
import com.zentevik.api.responseModel.LoginData
import com.zentevik.ui.activity.MenuActivity
import com.zentevik.ui.viewmodel.BaseActivityVM
import com.zentevik.utils.BleForegroundService
import common.AppSession
import common.BleStatusManager
import common.ServiceAction
import common.ServiceState
import common.TextInputHelper
import delegates.ServiceStateDelegate
import io.reactivex.disposables.Disposable
import com.google.gson.GsonBuilder
import status.BluetoothState

open class BaseCompatActivity : CoreActivity() {

    companion object {
        /**
         * The filter, sendCloseAllBroadcast and CloseAllReceiver all use the same action string,
         * and all three must stay identical for the close-all path to work.
         */
        val closeAllFilter = IntentFilter().apply {
            addAction("action.activity.close_all")
        }
        /**
         * Held in the companion, so every instance shares it; each onResume replaces it, and the
         * client from the last resumed activity is the one in use.
         */
        var logsClient: AmazonCloudWatchLogsClient?=null
        /**
         * Runs when the class is first initialized, so the native library is loaded before any
         * external key function below can be called.
         */
        init {
            System.loadLibrary("native-lib")
        }
    }

    private val serviceStateStore: ServiceState by ServiceStateDelegate(this)
    /**
     * Scoped to this activity; signOut clears the tables of its database.
     */
    val baseViewModel: BaseActivityVM by viewModels()
    var isActive: Boolean = true
    /**
     * Null until the first emission; it is not cleared on pause, so it keeps the last state seen.
     */
    var bleStatus: BluetoothState? = null
    private var bleStatusSubscription: Disposable? = null

    private val closeAllReceiver = CloseAllReceiver()

    inner class CloseAllReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Only the close-all action finishes this activity, even though the filter already
            // limits what arrives.
            if (intent.action == "action.activity.close_all") {
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, while the receiver is still registered with this context.
        unregisterCloseAllReceiver()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

    }

    override fun onResume() {
        super.onResume()

        val prefs = getSharedPreferences(
            "immersion_preference", MODE_PRIVATE)
        // A missing key reads as 3, so a fresh install takes the first branch; a stored 1, for
        // example, takes the dev/QA branch.
        val environmentType =  prefs.getInt("PREF_KEY_ENVIRONMENT_TYPE", 3)
        // Environment type 3 uses the production keys, every other value the dev/QA keys
        val credentials = if ( environmentType==3) {
            BasicAWSCredentials(getAFVIKey(), getSFVIKey())
        } else{
            BasicAWSCredentials(
                getDevQaAFVIKey(), getDevQaSFVIKey())
        }

        // A new client is built on every resume, so a changed environment type takes effect on the
        // next resume.
        logsClient = AmazonCloudWatchLogsClient(credentials)
        logsClient!!.setRegion(Region.getRegion(Regions.US_EAST_1))

        // Keep the latest BLE screen state
        bleStatusSubscription = BleStatusManager.statusUpdates().subscribe { state: BluetoothState ->
            bleStatus = state
        }

    }

    override fun onPause() {
        // Ends the subscription made in onResume; the next resume subscribes again.
        bleStatusSubscription?.dispose()
        super.onPause()
    }

    /**
     * Implemented in native-lib; the strings are passed to BasicAWSCredentials as access key and
     * secret key.
     */
    external fun getAFVIKey(): String
    external fun getSFVIKey(): String
    external fun getDevQaSFVIKey(): String
    external fun getDevQaAFVIKey(): String

    fun sendServiceAction(action: ServiceAction) {
        try {

                // Only a STOP while already STOPPED is skipped: STOPPED with START sends, and any
                // other state with STOP sends.
                if (serviceStateStore != ServiceState.STOPPED || action != ServiceAction.STOP) {
                    val intent = Intent(this, BleForegroundService::class.java)
                    // The enum name becomes the intent action, so the service must match on these
                    // exact names.
                    intent.action = action.name
                    startForegroundService(intent)
                }
            }
         catch (e: Exception) {
            // Failures, such as a refused foreground-service start, are printed and not rethrown.
            e.printStackTrace()
        }
    }

    fun sendCloseAllBroadcast() {
        // Reaches every registered CloseAllReceiver, so each registered activity finishes, this
        // one too if registered.
        sendBroadcast(Intent("action.activity.close_all"))
    }

    fun registerCloseAllReceiver() {
        registerReceiver(closeAllReceiver, closeAllFilter)
    }
    // Share Text
    fun shareText(subject: String, body: String) {
        try {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_SUBJECT, subject)
            share.putExtra(Intent.EXTRA_TEXT, body)

            val shareIntent = Intent.createChooser(share, "Share via")
            // Needed because the chooser is started from applicationContext, not from an activity
            // context.
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            applicationContext.startActivity(shareIntent)
        } catch (e: Exception) {
        }
    }


    fun signOut() {
        try {
            // Runs only after Amplify reports success; the Boolean is ignored. Its three try
            // blocks let each cleanup step run even when an earlier one throws.
            val onSignedOut: (Boolean) -> Unit = { _: Boolean ->
                val activity = this@BaseCompatActivity
                try {
                    activity.baseViewModel.database.clearAllTables()
                }catch (e:Exception){

                }

                try {
                    val sharedPreference =
                        activity.getSharedPreferences("immersion_preference", MODE_PRIVATE)
                    // Parsed only for the log line; with no stored JSON, Gson returns null and
                    // nothing is logged.
                    val loginData: LoginData? = GsonBuilder().create()
                        .fromJson(sharedPreference.getString("PREF_KEY_LOGIN_DATA", null), LoginData::class.java)
                    if (loginData != null) {
                        TextInputHelper.i("Sign-out user -> " + loginData.username!!)
                    }

                    // Clears the Cognito provider cache before the identity-manager and
                    // AWSMobileClient sign-outs.
                    val awsKeyValueStore =
                        AWSKeyValueStore(
                            activity,
                            "CognitoIdentityProviderCache", true
                        )
                    awsKeyValueStore.clear()
                    if (IdentityManager.getDefaultIdentityManager() != null) {
                        IdentityManager.getDefaultIdentityManager().signOut()
                    }
                    AWSMobileClient.getInstance().signOut()
                    val activity1 = activity as MenuActivity
                    activity.onSignOutComplete()
                } catch (exception2: java.lang.Exception) {
                    exception2.printStackTrace()
                }

                // Reset preferences but keep the values that survive a sign-out
                try {
                    val sharedPreference =
                        activity.getSharedPreferences("immersion_preference", MODE_PRIVATE)
                    // Read before clear() wipes them. Missing keys fall back to 3, "0" and false,
                    // and those defaults are then written back.
                    val environmentType: Int? =
                        sharedPreference.getInt("PREF_KEY_ENVIRONMENT_TYPE", 3)
                    val firstInstallTime: String? =
                        sharedPreference.getString("PREF_KEY_FIRST_INSTALLED_VERSION", "0")
                    val sliderVisit: Boolean? =
                        sharedPreference.getBoolean("PREF_KEY_SLIDER_VISIT", false)
                    sharedPreference.edit().remove("PREF_KEY_DEEP_LINK_MODEL").apply()

                    // Removes every key, so only the values put back below survive.
                    sharedPreference.edit().clear().apply()

                    val isFirstTime: Boolean? = true
                    if (isFirstTime != null) sharedPreference.edit()
                        .putBoolean("PREF_KEY_IS_FRIST_TIME", true).apply()
                    if (isFirstTime != null) sharedPreference.edit()
                        .putBoolean(
                            "PREF_KEY_IS_FIRST_TIME_QUESTION",
                            true
                        ).apply()
                    if (sliderVisit != null) sharedPreference.edit()
                        .putBoolean("PREF_KEY_SLIDER_VISIT", sliderVisit)
                        .apply()
                    if (environmentType != null) sharedPreference.edit()
                        .putInt(
                            "PREF_KEY_ENVIRONMENT_TYPE",
                            environmentType
                        ).apply()
                    if (firstInstallTime != null) sharedPreference.edit().putString(
                        "PREF_KEY_FIRST_INSTALLED_VERSION",
                        firstInstallTime
                    ).apply()


                    AppSession.current.reset()
                    // Inside the lambda, this is still the activity, so the cast applies to
                    // BaseCompatActivity.
                    val activity = this as MenuActivity
                    val bundle = Bundle()
                    bundle.putString("from", "SignOut")
                    // Posting to the main looper runs the restart on the UI thread one second
                    // later, whichever thread delivered the callback.
                    Handler(Looper.getMainLooper()).postDelayed(
                        Runnable { activity.restartApp(bundle) },
                        1000
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val onSignOutError: (AuthException) -> Unit = { e: AuthException ->
                val activity = this@BaseCompatActivity
                activity.runOnUiThread {
                    // runOnUiThread puts the toast on the main thread, whichever thread delivers
                    // the error.
                    Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                }
            }
            // The wrappers adapt the two lambdas to Amplify's callbacks; an exception thrown by
            // this call itself is swallowed silently.
            Amplify.Auth.signOut(SignOutSuccessWrapper(onSignedOut), SignOutErrorWrapper(onSignOutError))
        } catch (e: Exception) {}
    }



    fun unregisterCloseAllReceiver() {
        // Pairs with registerCloseAllReceiver and is called from onDestroy.
        unregisterReceiver(closeAllReceiver)

    }


}
