/*
 * Sets up the process once at start. onCreate picks an Amplify Cognito configuration from the
 * stored environment type, configures Amplify and starts an auth session fetch. It then records
 * the matching environment name, starts Branch, runs a network check and flushes pending
 * Crashlytics reports. Process lifecycle callbacks keep isAppForeground current and report each
 * foreground or background change through a WatchMessageThread. State is shared through the
 * companion object, so appContext, logStreamName and environmentName are only usable after
 * onCreate has reached them. Most steps sit in their own try block, so a failure there does not
 * stop the later ones.
 */
package com.zentevik

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.StrictMode
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import auth.AuthErrorHandler
import auth.AuthHubListener
import auth.AuthSessionCallback
import base.BaseApplication
import binding.NetworkCheckErrorHandler
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.AmplifyConfiguration
import com.amplifyframework.hub.HubChannel
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.branch.referral.Branch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network.Fetcher
import org.json.JSONObject
import status.WatchMessageThread

/**
 * Registered as its own process-lifecycle observer in onCreate, so the annotated handlers below
 * run for the app as a whole rather than for a single activity.
 */
class ZenteVik : BaseApplication(), LifecycleObserver {

    /**
     * Called when the whole app moves to the background. The flag is cleared before the try, so it
     * stays correct even if reporting or the preference write fails.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        isAppForeground = false
        try {
            // Reports the change on a new thread with the code 14 and the value "no";
            // onAppForegrounded sends the same code with "yes".
            WatchMessageThread(
                this,
                14,
                "no"
            ).start()
            val prefs: SharedPreferences = getSharedPreferences(
                "immersion_preference",
                Context.MODE_PRIVATE
            )
            // The value is always false, so the null check passes. Each trip to the background
            // therefore stores false under the first-time-question key, in the same preferences
            // file onCreate reads the environment type from.
            val isFirstTimeQuestion: Boolean? = false
            if (isFirstTimeQuestion != null) {
                prefs.edit().putBoolean("PREF_KEY_IS_FIRST_TIME_QUESTION", isFirstTimeQuestion)
                    .apply()
            }
        } catch (e: Exception) {
            // Do nothing
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        // Set before reporting so the flag reflects foreground even if WatchMessageThread throws.
        isAppForeground = true
        try {
            WatchMessageThread(
                this,
                14,
                "yes"
            ).start()
        } catch (e: Exception) {
            // Do nothing
        }
    }

    /**
     * Order matters here: appContext is assigned only after the Amplify block, so anything that
     * reads appContext or AppContextHolder before that assignment hits an uninitialised lateinit.
     */
    override fun onCreate() {
        super.onCreate()
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        // ProcessLifecycleOwner observers must be added on the main thread, so registration is
        // posted there. From then on ON_START and ON_STOP reach the two handlers above.
        ThreadUtils.runOnUiThread { ProcessLifecycleOwner.get().lifecycle.addObserver(this) }
        val context = applicationContext

        try {
            val dev: String =
                "{\"UserAgent\":\"aws-amplify-cli/2.0\",\"Version\":\"1.0\",\"auth\":{\"plugins\":{\"awsCognitoAuthPlugin\":{\"UserAgent\":\"aws-amplify/cli\",\"Version\":\"0.1.0\",\"IdentityManager\":{\"Default\":{}},\"CredentialsProvider\":{\"CognitoIdentity\":{\"Default\":{\"PoolId\":\"us-east-1:DEV_IDENTITY_POOL_ID\",\"Region\":\"us-east-1\"}}},\"CognitoUserPool\":{\"Default\":{\"PoolId\":\"us-east-1_DEV_USER_POOL_ID\",\"AppClientId\":\"DEV_APP_CLIENT_ID\",\"Region\":\"us-east-1\"}},\"SQS\":{\"Default\":{\"Region\":\"us-east-1\"}},\"Auth\":{\"Default\":{\"OAuth\":{\"WebDomain\":\"dev-auth.example\",\"AppClientId\":\"DEV_APP_CLIENT_ID\",\"SignInRedirectURI\":\"immersion://\",\"SignOutRedirectURI\":\"immersion://\",\"Scopes\":[\"email\",\"openid\",\"profile\",\"aws.cognito.signin.user.admin\"]},\"authenticationFlowType\":\"USER_SRP_AUTH\"}}}}}}"
            val qa: String =
                "{\"UserAgent\":\"aws-amplify-cli/2.0\",\"Version\":\"1.0\",\"auth\":{\"plugins\":{\"awsCognitoAuthPlugin\":{\"UserAgent\":\"aws-amplify/cli\",\"Version\":\"0.1.0\",\"IdentityManager\":{\"Default\":{}},\"CredentialsProvider\":{\"CognitoIdentity\":{\"Default\":{\"PoolId\":\"us-east-1:QA_IDENTITY_POOL_ID\",\"Region\":\"us-east-1\"}}},\"CognitoUserPool\":{\"Default\":{\"PoolId\":\"us-east-1_QA_USER_POOL_ID\",\"AppClientId\":\"QA_APP_CLIENT_ID\",\"Region\":\"us-east-1\"}},\"SQS\":{\"Default\":{\"Region\":\"us-east-1\"}},\"Auth\":{\"Default\":{\"OAuth\":{\"WebDomain\":\"qa-auth.example\",\"AppClientId\":\"QA_APP_CLIENT_ID\",\"SignInRedirectURI\":\"immersion://\",\"SignOutRedirectURI\":\"immersion://\",\"Scopes\":[\"email\",\"openid\",\"profile\",\"aws.cognito.signin.user.admin\"]},\"authenticationFlowType\":\"USER_SRP_AUTH\"}}}}}}"
            val prod: String =
                "{\"UserAgent\":\"aws-amplify-cli/2.0\",\"Version\":\"1.0\",\"auth\":{\"plugins\":{\"awsCognitoAuthPlugin\":{\"UserAgent\":\"aws-amplify/cli\",\"Version\":\"0.1.0\",\"IdentityManager\":{\"Default\":{}},\"CredentialsProvider\":{\"CognitoIdentity\":{\"Default\":{\"PoolId\":\"us-east-1:PROD_IDENTITY_POOL_ID\",\"Region\":\"us-east-1\"}}},\"CognitoUserPool\":{\"Default\":{\"PoolId\":\"us-east-1_PROD_USER_POOL_ID\",\"AppClientId\":\"PROD_APP_CLIENT_ID\",\"Region\":\"us-east-1\"}},\"Auth\":{\"Default\":{\"OAuth\":{\"WebDomain\":\"auth.example\",\"AppClientId\":\"PROD_APP_CLIENT_ID\",\"SignInRedirectURI\":\"immersion://\",\"SignOutRedirectURI\":\"immersion://\",\"Scopes\":[\"email\",\"openid\",\"profile\",\"aws.cognito.signin.user.admin\"]},\"authenticationFlowType\":\"USER_SRP_AUTH\"}}}}}}"
            var config: AmplifyConfiguration =
                AmplifyConfiguration.builder(JSONObject(dev))
                    .devMenuEnabled(false)
                    .build()
            val prefs: SharedPreferences = context
                .getSharedPreferences(
                    "immersion_preference",
                    Context.MODE_PRIVATE
                )
            // Type 1 selects dev, 2 selects qa, and 3 or any other value selects prod. An unset
            // key reads as 3, so a fresh install uses prod; a stored 7 also falls to the else
            // branch and builds the prod configuration.
            val envType: Int = prefs.getInt("PREF_KEY_ENVIRONMENT_TYPE", 3)
            config = if (envType == 1) {
                AmplifyConfiguration.builder(JSONObject(dev)).devMenuEnabled(false).build()
            } else if (envType == 2) {
                AmplifyConfiguration.builder(JSONObject(qa)).devMenuEnabled(false).build()
            } else if (envType == 3) {
                AmplifyConfiguration.builder(JSONObject(prod)).devMenuEnabled(false).build()
            } else {
                AmplifyConfiguration.builder(JSONObject(prod)).devMenuEnabled(false).build()
            }

            // The Cognito plugin must be added before configure, and configure must run before any
            // Hub or Auth call. Only an AmplifyException is caught here, so the remaining set-up
            // still runs when configuration fails that way.
            Amplify.addPlugin(AWSCognitoAuthPlugin())
            Amplify.configure(config, context)
            Amplify.Hub.subscribe(HubChannel.AUTH, AuthHubListener())
            // Starts an asynchronous session fetch whose outcome goes to AuthSessionCallback or
            // AuthErrorHandler. Later auth events arrive on the Hub listener subscribed just
            // before.
            Amplify.Auth.fetchAuthSession(
                AuthSessionCallback(),
                AuthErrorHandler()
            )
        } catch (error: AmplifyException) {
            // Could not initialize Amplify
        }
        appContext = this
        Companion.logStreamName = "Mobile-Logs"

        // The environment type is read again outside the Amplify try, so the name is set even when
        // Amplify fails. The mapping matches the one above: 2 gives android-qa, while 3 or 9 give
        // android-prod.
        val envPrefs: SharedPreferences = appContext
            .getSharedPreferences(
                "immersion_preference",
                Context.MODE_PRIVATE
            )
        val envType: Int = envPrefs.getInt("PREF_KEY_ENVIRONMENT_TYPE", 3)
        val env: String
        if (envType == 1) {
            env = "android-dev"
        } else if (envType == 2) {
            env = "android-qa"
        } else {
            env = "android-prod"
        }
        Companion.environmentName = env

        Branch.getAutoInstance(this)

        // The check runs only when the INTERNET permission is granted. The fetch runs on the IO
        // scheduler and its result is delivered on the main thread to NetworkCheckHandler, which
        // the isNetworkConnected doc names as the source of that flag.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.INTERNET
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                Fetcher().fetch("www.google.com", NetworkCheckErrorHandler())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NetworkCheckHandler)
            } catch (t: java.lang.Exception) {
                // Do nothing
            }
        }
        try {
            // Looks up Crashlytics through the default FirebaseApp. A missing component is turned
            // into an exception so it lands in the same catch as a missing default app, and
            // sending queued reports is then skipped.
            val crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
            if (crashlytics == null) {
                throw NullPointerException("FirebaseCrashlytics component is not present.")
            }
            crashlytics.sendUnsentReports()
        } catch (t: java.lang.Exception) {
            // Do nothing
        }
    }

    companion object {
        var loggingEnabled = false
        /**
         * Set by the lifecycle handlers above; it starts false, so it reads false until the first
         * ON_START arrives.
         */
        var isAppForeground: Boolean = false
        /**
         * lateinit: reading it before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
        lateinit var logStreamName: String

        /**
         * Null until onCreate maps the stored environment type to android-dev, android-qa or
         * android-prod.
         */
        var environmentName: String? = null

        /**
         * Result of the start-up network check (NetworkCheckHandler); false until it answers.
         */
        var isNetworkConnected: Boolean = false
    }

    /**
     * Returns the companion's appContext, so the same lateinit rule applies: calling it before
     * onCreate sets the context throws.
     */
    object AppContextHolder {
        fun getAppContext(): Context = appContext
    }
}
