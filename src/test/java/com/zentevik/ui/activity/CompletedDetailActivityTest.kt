/*
 * Opens the completed-session report with a SESSION_CODE after seeding BackendServer with that
 * session's JSON and its activity markers. It then checks the texts, score icons and safety card
 * that the screen fills in. session builds the payload, open launches the screen, and text and
 * icon read a TextView's text and the resource id behind an ImageView's drawable. With no network,
 * the screen shows only a toast and leaves the title empty.
 */
package com.zentevik.ui.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonParser
import com.zentevik.PhoneHarness
import com.zentevik.R
import com.zentevik.host.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Instant

/** The session report screen opened with a session code, as the completed-session list opens it. */
@RunWith(RobolectricTestRunner::class)
class CompletedDetailActivityTest {
    private val phone = PhoneHarness()
    /**
     * Each test starts its own server, and stop closes it after the test.
     */
    private val backend = BackendServer().pointApp()

    @After
    fun stop() = backend.close()

    /**
     * safety is spliced in raw before customer_analysis, so a non-empty value must end in a comma.
     * An empty string leaves the session without participant_safety.
     */
    private fun session(code: String, safety: String) {
        backend.sessions[code] = JsonParser.parseString(
            """{"session_title":"Morning focus","start_at":"2026-03-05T10:00:00.000Z","large_thumbnail":"${backend.url}thumbs/$code.png",
            "overall_immersion":{"immersion_index":62,"color_indicator":"Gray"},
            "participant_immersion":{"immersion_index":81,"color_indicator":"Green"},$safety
            "customer_analysis":{"primary_label":"Deeply engaged!","group_immersion_text":""}}"""
        ).asJsonObject
    }

    private fun open(code: String) = Robolectric.buildActivity(
        CompletedDetailActivity::class.java,
        Intent(phone.app, CompletedDetailActivity::class.java).putExtra("SESSION_CODE", code)
    ).setup().get()

    private fun CompletedDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun CompletedDetailActivity.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun reportShowsItsResultsAndHidesAMissingSafetyCardAndNeedsTheNetwork() {
        phone.prefs.edit().putString("PREF_KEY_ACCESS_TOKEN", "access-token").putString("PREF_KEY_ID_TOKEN", "id-token").commit()
        session("s-42", """"participant_safety":{"safety_index":35,"color_indicator":"Red"},""")
        // The participant's completed marker, 45 min 30 s after the start.
        val completed = Instant.parse("2026-03-05T10:45:30Z").epochSecond
        backend.activities["s-42"] = mutableListOf(
            JsonParser.parseString("""{"action":"COMPLETED","activity_epoch":$completed}""").asJsonObject
        )

        val report = open("s-42")
        // The label "Deeply engaged!" is shown in two parts: its final "!" goes to txt_title1_last
        // and the rest to txt_title1. Waiting for the "!" makes sure the session data has reached
        // the screen before the other checks run.
        assertTrue(phone.awaitTrue { report.text(R.id.txt_title1_last) == "!" })
        assertEquals("Morning focus", report.text(R.id.txt_title))
        assertEquals("Deeply engaged", report.text(R.id.txt_title1))
        assertEquals("Mar 5, 2026", report.text(R.id.txt_date_value))
        // The length is the COMPLETED marker minus start_at: 10:45:30 − 10:00:00 = 2730 s, shown
        // as 45 min 30 sec.
        assertEquals("45 min 30 sec", report.text(R.id.txt_length_value))
        assertEquals("The group's immersion was 62.", report.text(R.id.txt_group_result))
        assertEquals("62", report.text(R.id.txt_group_immersion_value))
        // The icons follow each colour indicator: Gray gives ic_immersion_ok, Green gives
        // ic_immersion_good and Red on safety gives ic_safety_bad.
        assertEquals(R.drawable.ic_immersion_ok, report.icon(R.id.iv_group_immersion))
        assertEquals("Your immersion was 81.", report.text(R.id.txt_immersion_result))
        assertEquals(R.drawable.ic_immersion_good, report.icon(R.id.iv_participent_immersion))
        assertEquals("Your psychological safety was 35.", report.text(R.id.txt_safty_result))
        assertEquals(R.drawable.ic_safety_bad, report.icon(R.id.iv_participent_safety))
        assertEquals(View.VISIBLE, report.findViewById<View>(R.id.card_safety_block).visibility)

        // A second session without participant_safety. Its report must hide the safety card.
        session("s-43", "")
        val noSafety = open("s-43")
        assertTrue(phone.awaitTrue { noSafety.text(R.id.txt_immersion_result).isNotEmpty() })
        assertEquals(View.GONE, noSafety.findViewById<View>(R.id.card_safety_block).visibility)

        val connectivity = phone.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With every network removed, opening the first session again must show the no-connection
        // toast and leave the title blank.
        shadowOf(connectivity).clearAllNetworks()
        val offline = open("s-42")
        assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast())
        assertEquals("", offline.text(R.id.txt_title))
    }
}
