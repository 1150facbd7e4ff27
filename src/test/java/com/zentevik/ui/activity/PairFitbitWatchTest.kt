/*
 * Drives the eight-page pairing pager, opened with a device type. tap presses the step button on
 * the current page and then idles. Seven taps reach the last page (index 7), and two back presses
 * return to page 5. Two more taps reach the end again, and one tap on the last page finishes the
 * screen.
 */
package com.zentevik.ui.activity

import android.content.Intent
import android.widget.Button
import com.zentevik.PhoneHarness
import com.zentevik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Fitbit steps. */
@RunWith(RobolectricTestRunner::class)
class PairFitbitWatchTest {
    @Test
    fun eightPagesAdvanceAndBackGoesBack() {
        val phone = PhoneHarness()
        val screen = Robolectric.buildActivity(
            PairFitbitWatch::class.java, Intent(phone.app, PairFitbitWatch::class.java).putExtra("DEVICE_TYPE", "FITBIT_VERSA_3")
        ).setup().get()
        fun tap() {
            screen.sensorPager.getItem(screen.binding.pager.currentItem).requireView()
                .findViewById<Button>(R.id.step_button).performClick()
            phone.idle()
        }

        assertEquals(8, screen.sensorPager.count)
        repeat(7) { tap() }
        assertEquals(7, screen.binding.pager.currentItem)
        // Each back press turns the pager back one page instead of closing the screen: 7 → 6 → 5.
        screen.onBackPressed()
        screen.onBackPressed()
        assertEquals(5, screen.binding.pager.currentItem)
        repeat(2) { tap() }
        tap()
        assertTrue(screen.isFinishing)
    }
}
