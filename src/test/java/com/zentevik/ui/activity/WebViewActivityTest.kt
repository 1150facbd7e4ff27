/*
 * Opens WebViewActivity with the URL and toolbar-name extras plus per-test flags. The tests play
 * the web engine's part by calling the installed WebViewClient and dispatching touch events
 * directly. Login data, a device identifier and an access token are written to prefs before each
 * screen starts, and BackendServer records the activity markers the screen posts. The tests cover
 * the first load and pull-to-refresh, the success URL that finishes the screen, and the survey
 * switch to a second WebView. They also cover the finger-pulse camera path that writes heart rates
 * to the database.
 */
package com.zentevik.ui.activity

import android.Manifest
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zentevik.PhoneHarness
import com.zentevik.R
import com.zentevik.database.ImmersionDatabase
import com.zentevik.host.BackendServer
import com.zentevik.host.ShadowCameraHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import kotlin.math.PI
import kotlin.math.sin

/** The web experience screen opened with its extras, as the session list opens it. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    /**
     * The prefs written in init below supply what the screen shows and posts: customer_id, the
     * device identifier and the token.
     */
    private val phone = PhoneHarness()
    private val backend = BackendServer().pointApp()
    /**
     * The first test expects exactly this URL as the page loaded on start.
     */
    private val experience = backend.url + "embed/s-42"

    init {
        // commit writes synchronously, so the values are in place before any screen is built.
        // customer_id is expected back as the marker's tenant_id.
        phone.prefs.edit()
            .putString("PREF_KEY_LOGIN_DATA", """{"customer_id":"tenant-9","username":"ada"}""")
            .putString("PREF_KEY_DEVICE_IDENTIFIER", "pul-3f2a")
            .putString("PREF_KEY_ACCESS_TOKEN", "access-token")
            .commit()
    }

    @After
    fun stop() = backend.close()

    private fun open(vararg extras: Pair<String, Any>): ActivityController<WebViewActivity> {
        val intent = Intent(phone.app, WebViewActivity::class.java)
            .putExtra("WEB_VIEW_URL", experience)
            .putExtra("TOOLBAR_NAME", "Morning focus")
        // Only String and Boolean values are put on the intent; other value types are skipped.
        for ((key, value) in extras) when (value) {
            is String -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
        }
        // setup runs the screen through create, start and resume, and phone.idle() follows so that
        // work queued during start-up runs before the test looks.
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().also { phone.idle() }
    }

    private fun ActivityController<WebViewActivity>.view(id: Int): View = get().findViewById(id)

    /** The web engine telling the screen its page moved on to url. */
    private fun ActivityController<WebViewActivity>.visit(url: String) {
        val webView = view(R.id.web_view) as WebView
        // Calling the installed client's doUpdateVisitedHistory with isReload false is how these
        // tests tell the screen the page moved; no page is actually loaded.
        shadowOf(webView).webViewClient.doUpdateVisitedHistory(webView, url, false)
        phone.idle()
    }

    @Test
    fun experienceOpensWithTitleAndDeviceIdAndPullReloadsIt() {
        val screen = open()
        val webView = screen.view(R.id.web_view) as WebView
        assertEquals(experience, shadowOf(webView).lastLoadedUrl)
        assertEquals("Morning focus", (screen.view(R.id.txt_title) as TextView).text.toString())
        // The stored identifier pul-3f2a is expected upper-cased in the device-id view.
        assertEquals("PUL-3F2A", (screen.view(R.id.txt_device_id) as TextView).text.toString())

        // The user pulls the page down and lets go.
        val refresh = screen.view(R.id.refresh_web_view) as SwipeRefreshLayout
        // The drag starts 10 px down and moves in 30 px steps to 900, far enough that the
        // ACTION_UP must leave the layout refreshing.
        val x = refresh.width / 2f
        val time = SystemClock.uptimeMillis()
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10f, 0))
        // Event times grow with y, so the gesture spans one second ending at the ACTION_UP.
        for (y in 30..900 step 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y.toFloat(), 0))
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, 900f, 0))
        assertTrue(refresh.isRefreshing)
        // The spinner's move into place ends on the frames a display draws (Robolectric draws none);
        // at its end the layout tells its listener.
        val spinner = (0 until refresh.childCount).map { refresh.getChildAt(it) }.first { it.javaClass.simpleName == "CircleImageView" }
        // Calling View.onAnimationEnd by reflection on the child whose class is CircleImageView
        // ends that move. The listener it reaches must reload the WebView exactly once.
        ReflectionHelpers.callInstanceMethod<Unit>(View::class.java, spinner, "onAnimationEnd")
        phone.idle()

        assertEquals(1, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun successUrlPostsTheCompletedMarkerAndReelsFinishWithoutIt() {
        // SESSION_CODE is the key the backend files the marker under, and stimulusId is copied
        // into the marker.
        val screen = open("SESSION_CODE" to "s-42", "stimulusId" to "stim-7")
        // Visiting app/immersion-success on the backend host must finish the screen with result
        // code 555 and post one COMPLETED marker built from prefs and extras.
        screen.visit(backend.url + "app/immersion-success")

        assertTrue(phone.awaitTrue { screen.get().isFinishing })
        assertEquals(555, shadowOf(screen.get()).resultCode)
        val marker = backend.activities.getValue("s-42").single()
        assertEquals("tenant-9", marker.get("tenant_id").asString)
        assertEquals("stim-7", marker.get("stimulus_id").asString)
        assertEquals("pul-3f2a", marker.get("identifier").asString)
        assertEquals("COMPLETED", marker.get("action").asString)

        // A reel for s-43 leaving by the back arrow must finish with the same result code but post
        // nothing, so the backend still holds only s-42.
        val reel = open("SESSION_CODE" to "s-43", "is_reels" to true)
        reel.view(R.id.img_back).performClick()
        phone.idle()
        assertTrue(reel.get().isFinishing)
        assertEquals(555, shadowOf(reel.get()).resultCode)
        assertEquals(setOf("s-42"), backend.activities.keys)
    }

    @Test
    fun surveyUrlMovesToTheSecondWebViewWithTheSurveyToolbar() {
        // With the survey flag, visiting the form URL must hide web_view and show web_view1 loaded
        // with that URL. It must also change the title, show the completed-survey label and hide
        // the back arrow.
        val screen = open("survey" to true)
        val survey = "https://forms.company-site.example/s/feedback"
        screen.visit(survey)

        val webView1 = screen.view(R.id.web_view1) as WebView
        assertEquals(View.GONE, screen.view(R.id.web_view).visibility)
        assertEquals(View.VISIBLE, webView1.visibility)
        assertEquals(survey, shadowOf(webView1).lastLoadedUrl)
        assertEquals("Please complete this quick survey", (screen.view(R.id.txt_title) as TextView).text.toString())
        assertEquals("Survey is Completed", (screen.view(R.id.txt_completed_survey) as TextView).text.toString())
        assertEquals(View.VISIBLE, screen.view(R.id.txt_completed_survey).visibility)
        assertEquals(View.GONE, screen.view(R.id.img_back).visibility)
    }

    @Test
    fun fingerPulseMeasuresTheRateOfTheFramesAndStopsOnDestroy() {
        // CAMERA is granted before the screen opens so the Finger Pulse flag can open the camera;
        // ShadowCameraHost.opened() returns that camera for the release check.
        shadowOf(phone.app).grantPermissions(Manifest.permission.CAMERA)
        val screen = open("Finger Pulse" to true)
        val preview = screen.view(R.id.preview_view2) as SurfaceView
        assertEquals(View.VISIBLE, preview.visibility)
        val camera = ShadowCameraHost.opened()
        // The preview surface is reported created before any frame is sent.
        ShadowCameraHost.surfaceCreated(preview)

        // A fingertip at 72 beats a minute: the red of each frame swells once a beat, a frame every 33 ms.
        for (frame in 0 until 9000 / 33) {
            // 9000 / 33 gives 272 frames, about 9 s. Each frame advances the phase by
            // 2π·1.2·0.033, so luma swings between 130 and 170 once per 0.833 s, about 25 frames,
            // which must come out as 72.
            ShadowCameraHost.frame(fingertip(150 + 20 * sin(2 * PI * 72 / 60 * frame * 0.033)))
            phone.idleFor(33)
        }
        // Rates are read straight from the sensors table, and every stored rate, not only the
        // last, must be 72.
        assertTrue(phone.awaitTrue { heartRates().isNotEmpty() })
        assertTrue(heartRates().all { it == 72 })

        // Destroying the screen must release the camera and hide the preview.
        screen.destroy()
        assertTrue(shadowOf(camera).isReleased)
        assertEquals(View.GONE, preview.visibility)
    }

    /** An NV21 frame of a lit fingertip: luma at the given red level, colour neutral. */
    private fun fingertip(red: Double) = ByteArray(32 * 24 * 3 / 2) { i -> if (i < 32 * 24) red.toInt().toByte() else 128.toByte() }

    /**
     * Queries the Room database's readable SQLite handle for every heart_rate row of device type
     * PUL and this identifier; use closes the cursor afterwards.
     */
    private fun heartRates(): List<Int> =
        ImmersionDatabase.getDatabase(phone.app).openHelper.readableDatabase
            .query("SELECT heart_rate FROM sensors WHERE device_type = 'PUL' AND identifier = 'pul-3f2a'").use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor.getInt(0) else null }.toList()
            }
}
