/*
 * Robolectric tests of the dialog that opens when an entry in the list is tapped. openEntry starts
 * the app, stores one entry with a fixed date, time and text, taps the first row and waits for the
 * dialog with five image buttons. Each test then drives the entry text or one icon by its view
 * order. It checks the shown text, the stored rows, the started intents or the exported file.
 * Saving, deleting and exporting finish in the background, so results are awaited with waitUntil
 * and its outcome is asserted.
 */
package com.dratetec.clickni

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EntryDialogTest {
    /**
     * Exactly 64 characters long, the point where edited text is split into title and details.
     */
    private val title = "Trip to the lake: pack the tent, two sleeping bags, the stove an"
    /**
     * Starts with a space and holds double quotes, so the list text, the share text and the CSV
     * quoting can each be checked against it.
     */
    private val details = " \"dry\" wood"

    @Before
    fun forgetFileProviderRoots() {
        // Test-only: FileProvider keeps the roots of an earlier test's storage folder.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** Starts the app with one entry of ours and opens it from the list. */
    private fun openEntry(photo: String? = null): Pair<MainActivity, AlertDialog> {
        val activity = startApp()
        addEntry(activity, "2026-03-14", title, details, "09:30", photo)
        // The tests rely on row 0 being this entry rather than the other row the app stores.
        tapRow(activity, 0)
        waitUntil { entryDialog() != null }
        return activity to entryDialog()!!
    }

    /** The shown entry dialog: the one with the four icons and the photo button. */
    private fun entryDialog() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && viewsOf(it.window!!.decorView, ImageButton::class.java).size == 5 }

    /** The entry's text, which opens the editor. */
    private fun entryText(dialog: AlertDialog) = viewsOf(dialog.window!!.decorView, TextView::class.java).first { it.hasOnClickListeners() }

    /**
     * Image buttons in layout order: 0 deletes, 1 shares and 2 exports; index 4 is the photo
     * button.
     */
    private fun icon(dialog: AlertDialog, index: Int) = viewsOf(dialog.window!!.decorView, ImageButton::class.java)[index]

    @Test
    fun openingAnEntryShowsItsStoredDateTimeAndTextWithItsButtons() {
        val (_, dialog) = openEntry()
        val root = dialog.window!!.decorView
        val text = entryText(dialog).text.toString()
        // Date and time are joined by a space, and title and details by nothing, so the only gap
        // between them is the leading space of the details.
        assertEquals("2026-03-14 09:30\n$title$details", text)
        assertEquals(5, viewsOf(root, ImageButton::class.java).size)
        assertTrue(viewsOf(root, Button::class.java).any { it.text == "OK" })
    }

    @Test
    fun editingSavesTheTextSplitAt64AndCancelKeepsIt() {
        val (activity, dialog) = openEntry()
        entryText(dialog).performClick()
        val editor = latestAlert()
        assertNotSame(dialog, editor)
        // The editor has a single field holding title and details joined into one text.
        val field = viewsOf(editor.window!!.decorView, EditText::class.java).single()
        assertEquals(title + details, field.text.toString())
        editor.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Cancel leaves the stored title unchanged.
        assertEquals(title, stored(activity)[0].title)

        tapRow(activity, 0)
        waitUntil { entryDialog() != null }
        entryText(entryDialog()!!).performClick()
        val text = "Short note now"
        // A 64-character title plus a 14-character note: saving stores the first 64 characters as
        // the title and the remaining "Short note now" as the details.
        viewsOf(latestAlert().window!!.decorView, EditText::class.java).single().setText("$title$text")
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The test waits until the list's copy shows "..." as details while the stored row holds
        // the note.
        assertTrue(waitUntil { activity.adapter.events[0].details == "..." && stored(activity)[0].details == text })
        assertEquals(title, stored(activity)[0].title)
    }

    @Test
    fun theTrashIconDeletesTheEntryAndReloadsTheList() {
        val (activity, dialog) = openEntry()
        icon(dialog, 0).performClick()
        // One row is left after the delete; its stored title starts with "Welcome", and the entry
        // dialog has closed.
        assertTrue(waitUntil { activity.adapter.itemCount == 1 })
        assertEquals(listOf("Welcome"), stored(activity).map { it.title.take(7) })
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun sharingSendsDateTimeAndTextAndThePhotoWhenThereIsOne() {
        val (activity, dialog) = openEntry()
        icon(dialog, 1).performClick()
        // The started activity is a chooser, and the shared intent sits in its EXTRA_INTENT.
        val text = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain", text.type)
        // The shared text puts a space between title and details, so two spaces come before the
        // quoted word.
        assertEquals("2026-03-14 09:30\n$title $details", text.getStringExtra(Intent.EXTRA_TEXT))

        val photo = "content://com.dratetec.clickni.v8.provider/pictures/a.jpg"
        // A second app start, this time with an entry carrying a content URI. Sharing then sends
        // the image with a read grant instead of plain text.
        val (withPhoto, photoDialog) = openEntry(photo)
        icon(photoDialog, 1).performClick()
        val image = shadowOf(withPhoto).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/*", image.type)
        assertEquals(Uri.parse(photo), image.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, image.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    @Test
    fun exportWritesAQuotedCsvAndSharesItThroughTheFileProvider() {
        val (activity, dialog) = openEntry()
        // Taken before the tap, so the file's millisecond name can be checked to be no earlier.
        val before = System.currentTimeMillis()
        icon(dialog, 2).performClick()
        var chooser: Intent? = null
        // Export finishes in the background, so the chooser is captured once it has been started.
        assertTrue(waitUntil { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null })
        assertEquals("Export CSV", chooser!!.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val sent = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/csv", sent.type)
        val uri = sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.dratetec.clickni.v8.provider", uri.authority)
        // The CSV is written into the app's external Pictures folder as the only file there.
        val file = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        assertTrue(file.name.removePrefix("Clickni_Export_").removeSuffix(".csv").toLong() >= before)
        assertEquals(file.name, uri.lastPathSegment)
        // Expected content: a byte order mark, then the header. Date and time are unquoted, while
        // title and details are in double quotes with inner quotes doubled, and the file ends with
        // a newline.
        val csv = "\uFEFFDate,Time,Title,Details\n2026-03-14,09:30,\"$title\",\" \"\"dry\"\" wood\"\n"
        assertEquals(csv, file.readText(Charsets.UTF_8))
    }

    @Test
    fun aFailedExportShowsTheErrorToast() {
        val (activity, dialog) = openEntry()
        // A plain file with the Pictures folder's name blocks creating that folder, so writing the
        // export fails.
        File(activity.getExternalFilesDir(null), Environment.DIRECTORY_PICTURES).writeText("not a folder")
        icon(dialog, 2).performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Export failed: ") == true })
    }
}
