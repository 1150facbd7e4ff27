package fb

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zentevik.R
import com.zentevik.ui.activity.ForgotPasswordActivity
import com.zentevik.ui.activity.SignInActivity

/**
 * Sign-in screen clicks, chosen by selector: 6 goes back; 8 opens the forgot-password screen with
 * the e-mail typed so far.
 */
class ClickListenerLambda(private val activity: Activity, private val selector: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (selector) {
            // Selector 6 needs a SignInActivity, or the cast throws.
            6 -> (activity as SignInActivity).onBackPressed()
            8 -> (activity as SignInActivity).run {
                // Trimmed. An empty field still sends an empty string under "forgot_email", the
                // same key AccountClickListener uses.
                val typed = binding.edtLoginEmail.text.toString().trim()
                startActivity(Intent(this, ForgotPasswordActivity::class.java).putExtra("forgot_email", typed))
                overridePendingTransition(R.anim.left_in, R.anim.left_out)
            }
        }
    }
}
