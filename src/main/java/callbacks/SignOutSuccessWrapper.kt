package callbacks

import com.amplifyframework.core.Action

/**
 * Hands Amplify's sign-out success on as true.
 */
class SignOutSuccessWrapper(private val onSignedOut: (Boolean) -> Unit) : Action {
    /**
     * Amplify's success has no value, so it is always reported as true.
     */
    override fun call() = onSignedOut(true)
}
