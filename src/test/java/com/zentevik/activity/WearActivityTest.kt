package com.zentevik.activity

import com.zentevik.WatchHarness
import com.zentevik.host.WearableHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(manifest = "wear/AndroidManifest.xml")
class WearActivityTest {
    @Test
    fun startShowsWelcome() {
        val watch = WatchHarness().start()
        assertTrue(watch.activity.findViewById<android.view.View>(com.zentevik.R.id.lnr_welcome_app).isShown)
        println(WearableHost.awaitSent(2))
    }
}
