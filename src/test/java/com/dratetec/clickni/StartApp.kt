/*
 * Starts MainActivity and lays it out, then prints one line for each row view the list has
 * created. Each line holds only the visible time, date, title and details texts, joined by " | ".
 * It then draws the window's root view into a bitmap and saves it as a PNG. The path is relative
 * to the working folder, and the write fails if that target folder is missing.
 */
package com.dratetec.clickni

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratetec.clickni.v8.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's launcher (not a test): starts MainActivity under Robolectric, prints the
 * entries its list shows and writes a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = startApp()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerEvents)
        // The list creates row views only during layout, and the root needs a size for the bitmap.
        // Without layout the count is 0 and createBitmap rejects the zero size.
        layOut(activity)
        val root = activity.window.decorView
        println("Entries shown: ${list.childCount}")
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            val texts = listOf(R.id.tvTime, R.id.tvDate, R.id.tvTitle, R.id.tvDetails)
                .map { row.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.map { it.text }
            println("  " + texts.joinToString(" | "))
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
    }
}
