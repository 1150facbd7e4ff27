package com.zentevik.start

import com.zentevik.BuildConfig
import com.zentevik.WatchHarness
import com.zentevik.host.WearableHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the watch program under Robolectric: WearApplication, WearActivity and the heart-rate
 * service, with the data-layer host and a heart-rate sensor standing in. It plays the phone's
 * messages (-Dwatch.messages="path=text|path=text", default: pair, phone open, start, scores) and
 * feeds heart-rate readings (-Dwatch.heartRates="72,75"), then prints the texts on screen and the
 * messages the watch sent, and writes target/watch-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = "wear/AndroidManifest.xml", qualifiers = "w240dp-h240dp-round")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchStart {
    /**
     * Played in this order: paired, phone open, start, then the immersion score and the safety
     * score.
     */
    private val defaultMessages = listOf(
        BuildConfig.PAIRED_STATUS to "Yes",
        BuildConfig.IS_OPEN_PHONE_IMMERSION to "Yes",
        BuildConfig.COMMAND_PATH to "start",
        BuildConfig.IMMERSION_INDEX to """{"immersion_index":72,"color_indicator":"Green"}""",
        BuildConfig.SAFETY_INDEX to """{"safety_index":41,"color_indicator":"Red"}""",
    )

    @Test
    fun start() {
        val watch = WatchHarness().start()
        println("Watch screen at start: ${Screen.texts(watch.activity)}")

        // Each entry splits at its first '='. An entry with no '=' becomes a path with an empty
        // text. A blank property uses the defaults.
        val messages = System.getProperty("watch.messages")?.takeIf { it.isNotBlank() }
            ?.split('|')?.map { it.substringBefore('=') to it.substringAfter('=', "") }
            ?: defaultMessages
        messages.forEach { (path, text) ->
            watch.fromPhone(path, text)
            println("Phone -> watch $path \"$text\": screen ${Screen.texts(watch.activity)}")
        }

        // Entries that are not numbers are dropped instead of failing the run.
        val rates = (System.getProperty("watch.heartRates") ?: "72,75").split(',').mapNotNull { it.trim().toFloatOrNull() }
        rates.forEach {
            Thread.sleep(2100) // the watch passes a reading on at most every two seconds
            watch.heartRate(it)
            println("Heart-rate sensor: $it bpm")
        }
        // Waits for two messages plus one per reading, e.g. 4 for "72,75". The full sent list is
        // printed below in any case.
        WearableHost.awaitSent(2 + rates.size, 3000)

        println("Messages the watch sent:")
        WearableHost.sent.forEach { println("  -> ${it.nodeId} ${it.path} \"${it.text}\"") }
        println("Watch screen now: ${Screen.texts(watch.activity)}")
        println("Screenshot: ${Screen.screenshot(watch.activity, File("target/watch-start.png")).absolutePath}")
    }
}
