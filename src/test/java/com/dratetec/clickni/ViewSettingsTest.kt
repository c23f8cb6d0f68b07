/*
 * Drives MainActivity through its four list views, its settings dialog and the licence dialog
 * reached from settings. Tapping the logo cycles the views. The first view change turns the app
 * name into a link, which is the only way these tests open settings. Settings read and write the
 * same preference keys that applyPreferences reads back into the list. rowTexts lays the screen
 * out before it reads rows, because the RecyclerView has no child rows until it is measured.
 */
package com.dratetec.clickni

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratetec.clickni.v8.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ViewSettingsTest {
    private val day = 24L * 60 * 60 * 1000

    /**
     * Returns one text per row that is currently laid out, not one per stored entry.
     */
    private fun rowTexts(activity: MainActivity, id: Int): List<String> {
        layOut(activity)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerEvents)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /** Opens settings through the app name, which the first view change makes a link. */
    private fun openSettings(activity: MainActivity): AlertDialog {
        // The first logo tap makes the name a link. Three more bring the cycle of four views back
        // to diary text, so the list looks as it did before.
        tap(activity, R.id.imgLogo)
        for (i in 1..3) tap(activity, R.id.imgLogo)
        tap(activity, R.id.tvAppName)
        return latestAlert()
    }

    @Test
    fun theLogoCyclesTheFourListViews() {
        val activity = startApp()
        // Only photoUri being set matters here; the file does not exist, yet the row still gets
        // the camera prefix.
        addEntry(activity, "2025-05-01", "Garden", "roses", photo = "file:///nowhere/rose.jpg")
        addEntry(activity, "2025-05-02", "Shopping", "")
        // The third row is the welcome note, compared with itself so that its wording is not
        // pinned.
        assertEquals(listOf("Shopping", "📷 Garden", rowTexts(activity, R.id.tvTitle)[2]), rowTexts(activity, R.id.tvTitle))
        // Empty details show as empty, and any other details collapse to "...".
        assertEquals(listOf("", "..."), rowTexts(activity, R.id.tvDetails).take(2))
        tap(activity, R.id.tvAppName)
        assertNull("no settings before the first view change", ShadowDialog.getLatestDialog())

        // Each view's toast paired with the span count it should give; 1 means a plain linear
        // list.
        val expected = listOf("Large photo" to 1, "Grid of 2" to 2, "Grid of 4" to 4)
        for ((toast, columns) in expected) {
            tap(activity, R.id.imgLogo)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            // The photo views list only entries that have a photo, and the reload is asynchronous,
            // so the test polls.
            assertTrue(waitUntil { activity.adapter.events.map { it.title } == listOf("Garden") })
            val manager = activity.findViewById<RecyclerView>(R.id.recyclerEvents).layoutManager as LinearLayoutManager
            // GridLayoutManager extends LinearLayoutManager, so the cast holds in every view.
            assertEquals(columns, (manager as? GridLayoutManager)?.spanCount ?: 1)
        }
        assertEquals("Garden", activity.adapter.events[0].title)
        tap(activity, R.id.imgLogo)
        assertEquals("Diary text", ShadowToast.getTextOfLatestToast())
        // Back in diary text, Shopping, Garden and the welcome note all return.
        assertTrue(waitUntil { activity.adapter.itemCount == 3 })
        val name = activity.findViewById<TextView>(R.id.tvAppName)
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, name.paintFlags and Paint.UNDERLINE_TEXT_FLAG)
    }

    @Test
    fun settingsFollowTheirSeekBarsAndSaveWhatTheListApplies() {
        val activity = startApp()
        addEntry(activity, "2025-03-14", "Pi day")
        // Ten days into the trial, so the info text must read 20 days left.
        appPrefs().edit().putLong("first_launch_time", System.currentTimeMillis() - 10 * day).commit()
        val dialog = openSettings(activity)
        val root = dialog.window!!.decorView
        // The first SeekBar sets the text size and the second the date size.
        val (text, date) = viewsOf(root, SeekBar::class.java)
        val labels = viewsOf(root, TextView::class.java).map { it.text.toString() }
        assertTrue(labels.containsAll(listOf("Text size: 18", "Date size: 14")))
        assertTrue(labels.any { it.contains("v1.8.8") && it.contains("License: Trial (20 days left)") && it.contains("Device: ") })
        // Text size is progress + 12 (6 gives 18, 8 gives 20), and date size is progress + 10 (4
        // gives 14, 0 gives 10).
        assertEquals(listOf(8, 6, 4, 4), listOf(text.max, text.progress, date.max, date.progress))
        text.progress = 8
        date.progress = 0
        assertTrue(viewsOf(root, TextView::class.java).map { it.text.toString() }.containsAll(listOf("Text size: 20", "Date size: 10")))
        // Index 2 of the date-format spinner is "dd MMM yyyy", as the saved preference confirms.
        viewsOf(root, Spinner::class.java).single().setSelection(2)
        press(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(20, 10, "dd MMM yyyy"), listOf(appPrefs().getInt("font_text", 0), appPrefs().getInt("font_date", 0), appPrefs().getString("date_format", null)))
        assertEquals(20f, activity.adapter.titleTextSize)
        // Under that format the row for 2025-03-14 shows no year.
        assertEquals("14 Mar", rowTexts(activity, R.id.tvDate)[0])

        // Values outside the SeekBar ranges: text 40 is above 20 and date 2 is below 10.
        appPrefs().edit().putInt("font_text", 40).putInt("font_date", 2).putString("date_format", "dd.MM.yyyy").commit()
        activity.applyPreferences()
        assertEquals("14.03", rowTexts(activity, R.id.tvDate)[0])
        val (bigText, smallDate) = viewsOf(openSettings(activity).window!!.decorView, SeekBar::class.java)
        // The bars clamp to their ends, 8 and 0, rather than failing.
        assertEquals(listOf(8, 0), listOf(bigText.progress, smallDate.progress))
    }

    @Test
    fun theLicenceDialogFromSettingsRefusesAWrongCodeAndOffersMailToTheAuthor() {
        val activity = startApp()
        val settings = openSettings(activity)
        viewsOf(settings.window!!.decorView, Button::class.java).first { it.text == "Activate PRO License" }.performClick()
        // Settings closes before the licence dialog opens, and assertNotSame confirms that a new
        // dialog is shown.
        assertFalse(settings.isShowing)
        val licence = latestAlert()
        assertNotSame(settings, licence)
        // Opened from settings, the licence dialog can be cancelled, unlike the one shown at
        // startup.
        assertTrue(shadowOf(licence).isCancelable)
        assertEquals("Cancel", licence.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        viewsOf(licence.window!!.decorView, EditText::class.java).single().setText("ABCD-1234")
        press(licence, DialogInterface.BUTTON_POSITIVE)
        assertEquals("Wrong license code", viewsOf(licence.window!!.decorView, EditText::class.java).single().error)
        // A wrong code sets an error on the field and leaves the dialog open and the PRO flag
        // unset.
        assertTrue(licence.isShowing)
        assertFalse(appPrefs().getBoolean("is_unlocked_pro", false))

        press(licence, DialogInterface.BUTTON_NEUTRAL)
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        // Spaces in the mail subject are percent-encoded as %20 inside the mailto URI.
        assertTrue(mail.data.toString().contains("Clickni%20v1.8.8%20License"))

        // With checkActivities on, Robolectric throws when no activity resolves an intent, which
        // stands for a device without a mail app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        activity.showLicenseDialog(false)
        press(latestAlert(), DialogInterface.BUTTON_NEUTRAL)
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast())
    }
}
