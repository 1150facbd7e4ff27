/*
 * Shows the report of a completed session. The activity observes its ReportVM's
 * reportDetailResult: it shows a loader while loading, a toast on error and, on success, hands the
 * data to populateReport. On every resume it reads the stored access and ID tokens and calls
 * viewModel.checkConnection with a ReportCallback. populateReport writes titles, date, length,
 * thumbnails and the group, participant and safety indices into the activity's binding, then calls
 * applyIndicatorColor to colour the index number inside each result sentence.
 */
package com.zentevik.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.zentevik.ui.BaseCompatActivity
import base.ReportCallback
import com.zentevik.R
import com.zentevik.api.responseModel.DataItem
import com.zentevik.api.responseModel.ReportDetailResponse
import com.zentevik.ui.viewmodel.ReportVM
import com.zentevik.utils.INDEX_GRAY
import com.zentevik.utils.INDEX_GREEN
import com.zentevik.utils.INDEX_RED
import common.AppSession
import databinding.CompletedDetailBinding
import status.Status
import utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.TimeZone
import utils.bindSessionItem
import utils.formatSessionLength
import utils.setIndicatorIcon

class CompletedDetailActivity : BaseCompatActivity() {

    /**
     * Obtained through viewModels(), so the ReportVM is scoped to this activity and keeps its
     * LiveData across configuration changes.
     */
    val viewModel: ReportVM by viewModels()

    /**
     * Assigned in onCreate; populateReport reads it from the companion, so no report may be
     * populated before onCreate has run.
     */
    private lateinit var binding: CompletedDetailBinding
    /**
     * Stays empty when the launching intent carries no SESSION_CODE extra.
     */
    var sessionCode = ""

    override fun onBackPressed() {
        super.onBackPressed()
        // The slide-out animation must be set after super.onBackPressed() so it applies to the
        // closing transition.
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CompletedDetailBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        if (intent.extras != null && intent.extras!!.containsKey("SESSION_CODE")) {
            sessionCode = intent.extras!!.getString("SESSION_CODE")!!
        }

        // A failure while wiring the observer is only logged, so the screen still opens with its
        // static layout.
        try {
            loadReport()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception here is swallowed so that teardown always reaches the end of
            // onDestroy.
            cancelRequests()
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the session's report once ReportCallback's request answers; the screen closes with the
     * others on a close-all broadcast.
     */
    private fun loadReport() {
        registerCloseAllReceiver()
        viewModel.reportDetailResult.observe(this) { result ->
            when (result.status) {
                // The loader stays up until a SUCCESS or ERROR result arrives, or until
                // cancelRequests hides it on destroy.
                Status.LOADING -> AppSession.showLoader(this)
                Status.SUCCESS -> {
                    AppSession.hideLoader()
                    // A successful result with null data hides the loader and leaves the views
                    // untouched.
                    result.data?.let { populateReport(this, it) }
                }
                Status.ERROR -> {
                    AppSession.hideLoader()
                    ToastUtils.showToast(this, result.message)
                }
            }
        }
    }

    private fun cancelRequests() {
        // Detaching the observer stops late results from calling populateReport after the activity
        // is gone.
        viewModel.reportDetailResult.removeObservers(this)
        AppSession.hideLoader()
    }

    override fun onResume() {
        super.onResume()
        // Either token is null when its preference key is missing, and ReportCallback receives it
        // that way.
        val accessToken = this.getSharedPreferences("immersion_preference", Context.MODE_PRIVATE).getString(
            "PREF_KEY_ACCESS_TOKEN", null)
        val idToken = this.getSharedPreferences("immersion_preference", Context.MODE_PRIVATE).getString(
            "PREF_KEY_ID_TOKEN", null)
        // This runs in onResume rather than onCreate, so returning to the screen repeats the call.
        viewModel.checkConnection(ReportCallback(this, this, accessToken, idToken))
        binding.imgBack.setOnClickListener {
            onBackPressed()
        }
        // The underline is set on the view's Paint, so the link is underlined without changing its
        // text.
        binding.getImmersionLink.paint?.isUnderlineText = true
        binding.getImmersionLink.setOnClickListener {
            try {
                // If no activity can handle the URL, the exception is ignored and nothing opens.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(this.getString(R.string.policy_page_url)))
                startActivity(browserIntent)
                overridePendingTransition(R.anim.left_in, R.anim.left_out)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * populateReport lives in the companion and takes the activity explicitly. As a member of the
     * companion it may still read the activity's private binding.
     */
    companion object {
        const val NO_VALUE = 0


        /**
         * Does nothing when data is null. Otherwise it fills the views in two independent try
         * blocks, so a failure in the thumbnail section does not stop the index section, and the
         * reverse.
         */
        fun populateReport(immersionReportAct: CompletedDetailActivity, reportResponse: ReportDetailResponse) {
            val binding: CompletedDetailBinding = immersionReportAct.binding
            if (reportResponse.data != null) {

                binding.txtTitle.text = reportResponse.data!!.sessionTitle ;

                // endedAt must match the UTC pattern with milliseconds and a literal Z; the result
                // is formatted as short month, day and year. Unparseable or missing values give an
                // empty date.
                val endDate =  reportResponse.data!!.endedAt?.let {
                    try {
                        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
                            timeZone = TimeZone.getTimeZone("UTC")
                        }
                        val outputFormat = SimpleDateFormat("MMM d, yyyy")
                        val date = inputFormat.parse(it)
                        if (date != null) outputFormat.format(date) else ""
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                        ""
                    }
                } ?: ""
                binding.txtDateValue.text = endDate

                val sessionLength = reportResponse.data!!.sessionLength
                // A value with a colon goes through formatSessionLength; any other value, such as
                // "45", is shown unchanged. A null length sets a null text, which TextView shows
                // as empty.
                binding.txtLengthValue.text = if (sessionLength?.contains(":") == true)
                    formatSessionLength(reportResponse.data!!.sessionLength)
                else
                    reportResponse.data!!.sessionLength;

                // The whole try block below, including the customerAnalysis labels, runs only when
                // a large thumbnail is present. Without one, the second card's title and its "!"
                // view are never set here.
                if (reportResponse.data!!.largeThumbnail?.isNotEmpty() == true)
                    try {
                        val dataItemMain = DataItem().apply {
                            sessionTitle = reportResponse.data!!.sessionTitle;
                            largeThumbnail = reportResponse.data!!.largeThumbnail
                            sessionStatus = reportResponse.data!!.sessionType
                            // A null startAt throws at this point. The catch below then skips both
                            // card bindings and the customer analysis labels.
                            startedAt = reportResponse.data!!.startAt!!
                            scheduledStartAt = reportResponse.data!!.startAt
                            scheduledEndAt = reportResponse.data!!.endedAt
                        }
                        bindSessionItem(
                            immersionReportAct,
                            dataItemMain,
                            binding.txtTitle,
                            binding.datePlaceholder,
                            binding.imgCenter,
                            binding.progressBar,
                            true)

                        // The second card first gets the same session data, so it still shows
                        // content when customerAnalysis is null.
                        bindSessionItem(
                        immersionReportAct,
                        dataItemMain,
                        binding.txtTitle1,
                        binding.datePlaceholder1,
                        binding.imgCenter1,
                        binding.progressBar1,
                        true)

                        val customerAnalysis = reportResponse.data!!.customerAnalysis;

                        if(customerAnalysis!=null) {

                            // The shared DataItem is changed only after the first card was bound,
                            // and the second card is then bound again with the primary label and
                            // image.
                            dataItemMain.sessionTitle = customerAnalysis.primaryLabel;
                            dataItemMain.largeThumbnail = customerAnalysis.primaryImageUrl

                            bindSessionItem(
                                immersionReportAct,
                                dataItemMain,
                                binding.txtTitle1,
                                binding.datePlaceholder1,
                                binding.imgCenter1,
                                binding.progressBar1,
                                true)

                            // Whatever bindSessionItem wrote into txtTitle1 is checked for a
                            // trailing "!". For example "Great!" becomes "Great", and the "!" is
                            // shown in txtTitle1Last instead.
                            val primaryLabelText = binding.txtTitle1.text.toString();
                            if(primaryLabelText.isNotEmpty() &&
                                primaryLabelText
                                    .last()
                                    .toString()
                                    .equals("!", ignoreCase = true) ) {
                                binding.txtTitle1.text = primaryLabelText.dropLast(1)
                            }
                            // An empty label falls back to the session title without the "!" view.
                            // A non-empty label always gets "!" in txtTitle1Last, even if it had
                            // none.
                            if (binding.txtTitle1.text.isEmpty()) {
                                binding.txtTitle1.text = reportResponse.data!!.sessionTitle
                            } else {
                                binding.txtTitle1Last.text = "!"
                            }

                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                try {
                    // group setup
                    if (reportResponse.data != null) {
                        val customerAnalysis = reportResponse.data!!.customerAnalysis
                        if (customerAnalysis != null) {
                            if (customerAnalysis.groupImmersionText.isNullOrEmpty())
                                // A customer-supplied group text wins. Otherwise the resource
                                // sentence is filled with the overall immersion index, where 1 is
                                // shown as "0": index 1 gives "0" and index 7 gives "7".
                                binding.txtGroupResult.text = immersionReportAct.resources
                                    ?.getString(R.string.immersion_group_result_string, (if (reportResponse.data!!.overallImmersion?.immersionIndex == 1) "0" else reportResponse.data!!.overallImmersion?.immersionIndex).toString())
                            else
                                binding.txtGroupResult.text = customerAnalysis.groupImmersionText
                        }
                    }
                    if (reportResponse.data != null) {
                        if (reportResponse.data!!.overallImmersion != null) {
                            binding.txtGroupImmersionValue.text = reportResponse.data!!.overallImmersion!!.immersionIndex.toString()
                            // The number view shows "--" for an empty or 0 index. That "--" later
                            // makes applyIndicatorColor use gray.
                            if (binding.txtGroupImmersionValue.text.toString() in setOf("", "0")) binding.txtGroupImmersionValue.text = "--"
                            setIndicatorIcon(reportResponse.data!!.overallImmersion!!.colorIndicator.toString(),
                                binding.ivGroupImmersion,
                                binding.txtGroupImmersionValue,
                                "Immersion")
                            // The colour indicator string is passed as metricType, and the span
                            // colour is chosen by matching it against the INDEX_RED, INDEX_GREEN
                            // and INDEX_GRAY constants.
                            immersionReportAct.applyIndicatorColor(reportResponse.data!!.overallImmersion!!.colorIndicator.toString(),
                                binding.txtGroupResult,
                                binding.txtGroupImmersionValue.text.toString())
                        }
                    }
                    if (reportResponse.data != null) {
                        reportResponse.data!!.overallSafety
                    }
                    // participant setup
                    val participantImmersionText = reportResponse.data?.participantImmersionText
                    // Participant text follows the same rule as the group text: the server
                    // sentence if present, otherwise the resource sentence with index 1 shown as
                    // "0".
                    if (participantImmersionText.isNullOrEmpty())
                        binding.txtImmersionResult.text = immersionReportAct.resources
                            ?.getString(R.string.immersion_result_string, (if (reportResponse.data?.participantImmersion?.immersionIndex == 1) "0" else reportResponse.data?.participantImmersion?.immersionIndex).toString())
                    else if(reportResponse.data?.participantImmersionText != null)
                        binding.txtImmersionResult.text = reportResponse.data?.participantImmersionText

                    if (reportResponse.data != null) {
                        if (reportResponse.data!!.participantImmersion != null) {
                            // The same participant immersion index fills both the detail value and
                            // the main summary value, each replaced by "--" on its own when empty
                            // or 0.
                            binding.txtParticipentImmersionValue.text = reportResponse.data!!.participantImmersion!!.immersionIndex.toString()
                            binding.txtMainImmersionValue.text = reportResponse.data!!.participantImmersion!!.immersionIndex.toString()
                            if (binding.txtParticipentImmersionValue.text.toString() in setOf("", "0")) binding.txtParticipentImmersionValue.text = "--"
                            if (binding.txtMainImmersionValue.text.toString() in setOf("", "0")) binding.txtMainImmersionValue.text = "--"
                            setIndicatorIcon(reportResponse.data!!.participantImmersion!!.colorIndicator.toString(),
                                binding.ivParticipentImmersion,
                                binding.txtParticipentImmersionValue,
                                "Immersion")
                            setIndicatorIcon(reportResponse.data!!.participantImmersion!!.colorIndicator.toString(),
                                binding.ivMainImmersion,
                                binding.txtMainImmersionValue,
                                "Immersion")
                            // The sentence is coloured using the detail value's text, after its
                            // "--" substitution.
                            immersionReportAct.applyIndicatorColor(reportResponse.data!!.participantImmersion!!.colorIndicator.toString(),
                                binding.txtImmersionResult,
                                binding.txtParticipentImmersionValue.text.toString())
                        }
                    }
                    val participantSafetyText = reportResponse.data?.participantSafetyText
                    if (participantSafetyText.isNullOrEmpty())
                        binding.txtSaftyResult.text = immersionReportAct.resources
                            ?.getString(R.string.safety_result_string, (if (reportResponse.data?.participantSafety?.safetyIndex == 1) "0" else reportResponse.data?.participantSafety?.safetyIndex).toString())
                    else if(reportResponse.data?.participantSafetyText != null)
                        binding.txtSaftyResult.text = reportResponse.data?.participantSafetyText

                    if (reportResponse.data != null) {
                        if (reportResponse.data!!.participantSafety != null) {
                            binding.txtParticipentSafetyValue.text = reportResponse.data!!.participantSafety!!.safetyIndex.toString()
                            binding.txtMainSafetyValue.text = reportResponse.data!!.participantSafety!!.safetyIndex.toString()
                            // This visibility check must run before the "--" substitution below.
                            // Afterwards "0" would read "--" and the card would stay visible.
                            // Values "", "0" and "1" hide the safety card.
                            binding.cardSafetyBlock.visibility =when(binding.txtParticipentSafetyValue.text.toString()){
                                "","0","1"->
                            View.GONE
                                else->View.VISIBLE
                            }

                            if (binding.txtParticipentSafetyValue.text.toString() in setOf("", "0")) binding.txtParticipentSafetyValue.text = "--"
                            if (binding.txtMainSafetyValue.text.toString() in setOf("", "0")) binding.txtMainSafetyValue.text = "--"
                            setIndicatorIcon(reportResponse.data!!.participantSafety!!.colorIndicator.toString(),
                                binding.ivParticipentSafety,
                                binding.txtParticipentSafetyValue,
                                "Safety")
                            setIndicatorIcon(reportResponse.data!!.participantSafety!!.colorIndicator.toString(),
                                binding.ivMainSafety,
                                binding.txtMainSafetyValue,
                                "Safety")
                            immersionReportAct.applyIndicatorColor(reportResponse.data!!.participantSafety!!.colorIndicator.toString(),
                                binding.txtSaftyResult,
                                binding.txtParticipentSafetyValue.text.toString())
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Highlights the first occurrence of count inside countTv's current text in bold Roboto and in
     * the indicator colour. It must run after the sentence text is set. A non-numeric count makes
     * toInt throw; every call in populateReport sits inside a try that catches it.
     */
    fun applyIndicatorColor(metricType: String, countTv: AppCompatTextView?, count: String) {
        var color = Color.parseColor("#FFFFFF")
        var metricType = metricType
        var count = count
        // A "--" value is searched as "0" and always coloured gray, whatever the indicator said.
        if (count.equals("--", ignoreCase = true)) {
            count = count.replace("--", "0")
            metricType = INDEX_GRAY
        }
        // Any indicator other than the three constants leaves the span white.
        when (metricType) {
            INDEX_RED -> color = Color.parseColor("#FA5A66")
            INDEX_GREEN -> color = Color.parseColor("#74D1B1")
            INDEX_GRAY -> color = Color.parseColor("#8192A2")
        }
        val spannable = SpannableString(countTv?.text.toString())
        // A positive count is looked up even if absent, and the check below guards that case. A
        // count of 0 is spanned only when the text contains "0". For example, count "72" found at
        // index 10 spans characters 10 to 12.
        if (count.toInt() > 0 || countTv?.text.toString().contains(count)) {
            val startPosition = countTv?.text.toString().indexOf(count)
            // a custom result text may not contain the value
            if (startPosition >= 0)
                // TypefaceSpan with a null family is used only as a carrier, since updateDrawState
                // overrides both the typeface and the colour.
                spannable.setSpan(object : TypefaceSpan(null as String?) {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.typeface = Typeface.create(ResourcesCompat.getFont(this@CompletedDetailActivity, R.font.roboto_bold), Typeface.NORMAL)
                        ds.color = color
                    }
                }, startPosition, startPosition + count.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            countTv?.text = spannable
        } else countTv?.text=spannable
    }
}
