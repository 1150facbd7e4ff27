/*
 * Reads what an activity shows by walking its window's view tree from the decor view: views lists
 * the shown views with each parent before its children, texts keeps the non-blank TextView texts
 * from that list, and screenshot draws the decor view into a bitmap and writes it as a PNG.
 */
package com.zentevik.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File

/** What a person sees of an activity: its texts, and a PNG of its window. */
object Screen {
    fun texts(activity: Activity): List<String> =
        views(activity).filterIsInstance<TextView>().filter { it.text.isNotBlank() }.map { it.text.toString() }

    /** The views shown, in drawing order. */
    fun views(activity: Activity): List<View> {
        val views = mutableListOf<View>()
        fun walk(view: View) {
            // A hidden view ends the walk for its whole subtree, so the children of a GONE layout
            // are never listed, even if they are VISIBLE themselves.
            if (!view.isShown) return
            views += view
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return views
    }

    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        // Both sides are raised to at least 1 pixel so that a window not yet laid out still yields
        // a bitmap.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
