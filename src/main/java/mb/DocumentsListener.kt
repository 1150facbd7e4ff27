package mb

import com.zentevik.ui.activity.SignInActivity
import fb.DocumentsDialog

/**
 * Once the documents are accepted, the sign-in goes on as it does without documents.
 */
class DocumentsListener(private val activity: SignInActivity) : DocumentsDialog.Listener {
    override fun onDocumentsAccepted() {
        // The token is restored first, then the time zone, as in a sign-in with nothing to accept.
        activity.restoreAccessToken()
        activity.updateTimeZone()
    }
}
