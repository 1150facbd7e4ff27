package pulse

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.SystemClock
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zentevik.database.model.Sensor
import com.zentevik.database.viewmodel.SensorViewModel
import com.zentevik.utils.AppUtil
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * The finger-pulse measurement. The camera (its torch on, where it has one) films a fingertip laid
 * over the lens; the mean red level of each preview frame follows the blood filling the finger, so
 * every beat is one rise of that signal. Once a few seconds of it are in, the rate over the last
 * seconds is published on pulseData about once a second and stored as a Sensor row of type "PUL".
 */
@Suppress("DEPRECATION")
class FingerPulseMeter(
    private val application: Application,
    private val sensorViewModel: SensorViewModel
) : Camera.PreviewCallback, SurfaceHolder.Callback {

    private class Sample(val time: Long, val red: Double)

    /**
     * postValue, so a reading can be published from the preview callback's thread.
     */
    private val pulse = MutableLiveData<Int>()
    val pulseData: LiveData<Int> get() = pulse

    private var camera: Camera? = null
    private var preview: SurfaceView? = null
    /**
     * Oldest first; holds the last WINDOW_MS of frames with a finger on the lens.
     */
    private val samples = ArrayDeque<Sample>()
    /**
     * Elapsed time of the last reading; 0 lets the first reading through.
     */
    private var lastReadingAt = 0L

    /** Opens the camera and previews on previewView once its surface exists. */
    fun start(application: Application, previewView: SurfaceView) {
        // Releases a camera held from an earlier start before opening another.
        stop()
        if (ContextCompat.checkSelfPermission(application, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        val opened = try {
            // Gives the first back-facing camera, or null when there is none; a camera already in
            // use throws.
            Camera.open()
        } catch (e: RuntimeException) {
            null
        } ?: return
        // A torch that cannot be set is not fatal; the measurement goes on in ambient light.
        try {
            val parameters = opened.parameters
            if (parameters.supportedFlashModes?.contains(Camera.Parameters.FLASH_MODE_TORCH) == true) {
                parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                opened.parameters = parameters
            }
        } catch (e: RuntimeException) {
        }
        opened.setPreviewCallback(this)
        camera = opened
        preview = previewView
        // The preview starts in surfaceCreated, since the camera needs a surface to draw on.
        previewView.holder.addCallback(this)
        previewView.visibility = View.VISIBLE
    }

    fun stop() {
        camera?.run {
            // The callback is removed before release, so no frame arrives for a released camera.
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
        preview?.holder?.removeCallback(this)
        preview?.visibility = View.GONE
        preview = null
        samples.clear()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            camera?.setPreviewDisplay(holder)
            camera?.startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Frames stop while there is no surface; surfaceCreated starts them again.
        camera?.stopPreview()
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        // A null frame is skipped and leaves the samples as they are.
        val red = data?.let { meanRed(it) } ?: return
        val now = SystemClock.elapsedRealtime()
        if (red < FINGER_RED) {
            // No fingertip on the lens: what was gathered no longer belongs to one steady signal.
            samples.clear()
            return
        }
        samples.addLast(Sample(now, red))
        // Never empties: the newest sample is always within the window.
        while (now - samples.first().time > WINDOW_MS) samples.removeFirst()
        // Waits for 6 s of signal, then publishes at most one reading a second.
        if (now - samples.first().time < MIN_SPAN_MS || now - lastReadingAt < READING_EVERY_MS) return
        val bpm = rate() ?: return
        lastReadingAt = now
        pulse.postValue(bpm)
        // An unset identifier is stored as empty.
        val identifier = application.getSharedPreferences(AppUtil.Extras.APP_PREFERENCE, Context.MODE_PRIVATE)
            .getString("PREF_KEY_DEVICE_IDENTIFIER", null).orEmpty()
        sensorViewModel.insert(
            Sensor("PUL", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()), bpm, "", identifier)
        )
    }

    /**
     * Mean red of an NV21 frame: the Y plane, then interleaved V and U for each 2x2 block. Red is
     * Y + 1.402 (V - 128) per pixel; being linear, its mean comes from the mean Y and mean V.
     */
    private fun meanRed(frame: ByteArray): Double? {
        // NV21 holds width × height luma bytes plus half that in chroma: 640×480 gives 460800
        // bytes, 307200 of them luma.
        val lumaSize = frame.size * 2 / 3
        if (lumaSize == 0 || frame.size - lumaSize < 2) return null
        var luma = 0L
        for (i in 0 until lumaSize) luma += frame[i].toInt() and 0xFF
        var v = 0L
        var count = 0
        // V sits at the even offsets after the luma; stopping before the last byte keeps every V
        // paired with its U.
        for (i in lumaSize until frame.size - 1 step 2) {
            v += frame[i].toInt() and 0xFF
            count++
        }
        // Mean Y 120 and mean V 150 give 120 + 1.402 × 22 ≈ 150.8, clamped to a pixel's 0–255.
        return (luma.toDouble() / lumaSize + 1.402 * (v.toDouble() / count - 128)).coerceIn(0.0, 255.0)
    }

    /**
     * Beats per minute over the gathered samples: the red signal less its moving average (which
     * takes away the slow drift of pressure and light) rises through a small band once per beat;
     * the rate comes from the mean time between those rises. Null when there are too few or the
     * rate is not a human pulse.
     */
    private fun rate(): Int? {
        // Only samples with a full 750 ms on both sides are used, so every moving average spans
        // 1.5 s.
        val first = samples.first().time + BASELINE_MS / 2
        val last = samples.last().time - BASELINE_MS / 2
        val signal = samples.filter { it.time in first..last }.map { sample ->
            val around = samples.filter { abs(it.time - sample.time) <= BASELINE_MS / 2 }
            sample.time to sample.red - around.sumOf { it.red } / around.size
        }
        if (signal.size < 2) return null
        // Root mean square of the signal; below MIN_DEVIATION it is too flat to find beats in.
        val deviation = sqrt(signal.sumOf { it.second * it.second } / signal.size)
        if (deviation < MIN_DEVIATION) return null
        // A rise counts only after falling below −band and then passing +band, so noise inside the
        // band adds none.
        val band = deviation * BAND
        val rises = mutableListOf<Double>()
        var armed = false
        for (i in 1 until signal.size) {
            val (time, value) = signal[i]
            val (previousTime, previous) = signal[i - 1]
            if (value < -band) {
                armed = true
            } else if (armed && value > band) {
                // Where the line between the two samples crosses the top of the band.
                rises.add(previousTime + (band - previous) / (value - previous) * (time - previousTime))
                armed = false
            }
        }
        // At least three rises, so the rate averages two or more intervals.
        if (rises.size < 3) return null
        // n rises span n − 1 intervals: 5 rises over 3200 ms give 60000 × 4 / 3200 = 75 bpm.
        val bpm = Math.round(60_000.0 * (rises.size - 1) / (rises.last() - rises.first())).toInt()
        return bpm.takeIf { it in MIN_BPM..MAX_BPM }
    }

    companion object {
        /** A fingertip over the lens with the light behind it leaves the frame this red at least. */
        private const val FINGER_RED = 90.0
        /**
         * The rate is taken over at most the last 10 s.
         */
        private const val WINDOW_MS = 10_000L
        private const val MIN_SPAN_MS = 6_000L
        private const val READING_EVERY_MS = 1_000L
        /**
         * One beat at MIN_BPM (60000 / 40 = 1500 ms), so the average takes out a beat's rise
         * instead of following it.
         */
        private const val BASELINE_MS = 1_500L
        private const val MIN_DEVIATION = 0.2
        private const val BAND = 0.2
        /**
         * Rates outside 40–200 are dropped as no human pulse.
         */
        private const val MIN_BPM = 40
        private const val MAX_BPM = 200
    }
}
