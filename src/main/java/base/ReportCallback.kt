package base

import android.content.Context
import com.zentevik.ui.activity.CompletedDetailActivity
import utils.ToastUtils

/**
 * Answers the report screen's connection check: online, the session's report is asked for with
 * the user's tokens; offline, the user is told there is no internet connection.
 */
class ReportCallback(
    private val activity: CompletedDetailActivity,
    private val context: Context,
    private val accessToken: String?,
    private val idToken: String?
) : (Boolean) -> Unit {
    override fun invoke(isAvailable: Boolean) {
        if (isAvailable) {
            // sessionCode is read when the check answers, not when the callback was made.
            activity.viewModel.getReportDetail(accessToken, idToken, activity.sessionCode)
        } else {
            // Offline, no report is requested.
            ToastUtils.showToast(context, "Internet connection not available")
        }
    }
}
