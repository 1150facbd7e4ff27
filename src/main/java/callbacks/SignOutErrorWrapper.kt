/*
 * Adapts a Kotlin function to Amplify's Consumer so sign-out failures reach it unchanged.
 */
package callbacks

import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Consumer

/**
 * Hands Amplify's sign-out failure on.
 */
class SignOutErrorWrapper(private val onError: (AuthException) -> Unit) : Consumer<AuthException> {
    override fun accept(value: AuthException) = onError(value)
}
