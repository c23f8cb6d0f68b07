/*
 * Exercises the voice features of MainActivity through Robolectric's speech recognizer shadow.
 * Each test grants RECORD_AUDIO first, because without it no recognizer starts and speak has
 * nothing to answer. A spoken result either becomes a new entry, is appended to an existing one,
 * or becomes a search. Search then controls the result panel, the date depth, sharing and bulk
 * delete. Entries are stored through the repository, and the tests compare what the adapter shows
 * with what is stored.
 */
package com.dratetec.clickni

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.dratetec.clickni.v8.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer

@RunWith(RobolectricTestRunner::class)
class VoiceTest {
    /**
     * Today's date in the stored yyyy-MM-dd form.
     */
    private val today = daysAgo(0)

    private fun titles(activity: MainActivity) = activity.adapter.events.map { it.title }

    /** Turns search on and says the phrase; waits for the result panel. */
    private fun search(activity: MainActivity, phrase: String) {
        tap(activity, R.id.btnActionSearch)
        speak(phrase)
        waitUntil { activity.findViewById<View>(R.id.panelSearchActions).visibility == View.VISIBLE }
    }

    @Test
    fun aSpokenNoteIsSplitAt64CharactersAndListedFirst() {
        val activity = startApp()
        grant(Manifest.permission.RECORD_AUDIO)
        // The phrase is longer than 64 characters, so it must be split.
        val phrase = "Buy milk and fresh bread at the corner shop tomorrow morning, then call mother about the weekend"
        tap(activity, R.id.btnAddEvent)
        assertEquals(View.VISIBLE, activity.findViewById<EditText>(R.id.etSearch).visibility)
        speak(phrase)
        // Two items: the welcome note plus the new entry.
        waitUntil { activity.adapter.itemCount == 2 }
        val saved = stored(activity).maxBy { it.id }
        assertEquals(phrase.take(64), saved.title)
        // The remainder is kept as it is from character 64 on, with no trimming.
        assertEquals(phrase.substring(64), saved.details)
        assertEquals(today, saved.date)
        assertEquals(phrase.take(64), titles(activity)[0])
        assertEquals("...", activity.adapter.events[0].details)
        // The search field shows only while listening.
        assertEquals(View.GONE, activity.findViewById<EditText>(R.id.etSearch).visibility)
    }

    @Test
    fun withoutTheMicrophonePermissionItIsAskedForAndNoRecognizerStarts() {
        val activity = startApp()
        tap(activity, R.id.btnAddEvent)
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        val request = shadowOf(activity).lastRequestedPermission
        // Exactly one permission is requested, the microphone.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
    }

    @Test
    fun voiceSearchMatchesTheFirstFourLettersOfEverySpokenWordAndEndsOnTheSecondTap() {
        val activity = startApp()
        grant(Manifest.permission.RECORD_AUDIO)
        addEntry(activity, today, "Milky way photos", "with the telescope")
        addEntry(activity, today, "Buy milk", "and bread")
        addEntry(activity, today, "Telescope repair", "call the shop")
        addEntry(activity, today, "Premilk test", "tele")
        // The search uses "milk" and "tele", the first four letters of each spoken word, with case
        // ignored. An entry matches only when every prefix starts some word of its title or
        // details. "Buy milk" lacks tele, "Telescope repair" lacks milk, and "Premilk" holds milk
        // only inside a word.
        search(activity, "MILKSHAKE tele")
        assertEquals(listOf("Milky way photos"), titles(activity))
        assertEquals("MILKSHAKE tele", activity.findViewById<EditText>(R.id.etSearch).text.toString())

        tap(activity, R.id.btnActionSearch)
        // Five items: the four entries plus the welcome note.
        waitUntil { activity.adapter.itemCount == 5 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.panelSearchActions).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvAppName).visibility)
    }

    @Test
    fun searchDepthCountsWholeDaysAndRerunsTheSearch() {
        val activity = startApp()
        grant(Manifest.permission.RECORD_AUDIO)
        // The ages sit on both sides of each depth limit: 3/4, 7/8, 30/31 and 400.
        for (days in listOf(3, 4, 7, 8, 30, 31, 400)) addEntry(activity, daysAgo(days), "walk $days")
        search(activity, "walk")
        // The default depth keeps an entry 3 days old and drops one 4 days old.
        assertEquals(listOf("walk 3"), titles(activity))
        val depth = activity.findViewById<Button>(R.id.btnSearchDepth)
        val expected = listOf(listOf("walk 3", "walk 4", "walk 7"), listOf("walk 3", "walk 4", "walk 7", "walk 8", "walk 30"), null)
        for ((choice, label) in listOf("Week", "Month", "All").withIndex()) {
            depth.performClick()
            // Items 1 to 3 of the list dialog are Week, Month and All, so index 0 is skipped.
            pickItem(latestAlert(), choice + 1)
            assertEquals(label, depth.text.toString())
            val want = expected[choice] ?: listOf("walk 3", "walk 4", "walk 7", "walk 8", "walk 30", "walk 31", "walk 400")
            // Changing the depth reruns the search asynchronously, so the test polls. Week keeps 7
            // days but not 8, and Month keeps 30 but not 31.
            assertTrue(waitUntil { titles(activity) == want })
        }
    }

    @Test
    fun sharingResultsSendsTheKeywordsAsHeaderAndOneTrimmedLinePerEntry() {
        val activity = startApp()
        grant(Manifest.permission.RECORD_AUDIO)
        addEntry(activity, today, "Milk, ", "2 bottles.")
        addEntry(activity, today, "milk")
        addEntry(activity, today, "buy MILK:", " and eggs;")
        search(activity, "milk")
        tap(activity, R.id.btnShareResults)
        val chooser = shadowOf(activity).nextStartedActivity
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain", sent.type)
        // The header is the keyword capitalised with a colon. Each entry has the keyword removed
        // and end punctuation trimmed, so "Milk, " + "2 bottles." becomes "2 bottles", and the
        // bare "milk" entry leaves no line. The newest entry comes first.
        assertEquals("Milk:\nbuy :  and eggs\n2 bottles", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun deletingAllResultsAsksFirstThenDeletesThemAndEndsSearch() {
        val activity = startApp()
        grant(Manifest.permission.RECORD_AUDIO)
        addEntry(activity, today, "Old receipt one")
        addEntry(activity, today, "Old receipt two")
        addEntry(activity, today, "Keep this")
        // "rece" matches both receipts but not "Keep this".
        search(activity, "receipts")
        tap(activity, R.id.btnDeleteResults)
        // Nothing is deleted until the confirmation dialog's positive button is pressed.
        press(latestAlert(), android.content.DialogInterface.BUTTON_POSITIVE)
        val panel = activity.findViewById<View>(R.id.panelSearchActions)
        assertTrue(waitUntil { panel.visibility == View.GONE && titles(activity).contains("Keep this") })
        // After the delete only the kept entry and the welcome note remain in the repository.
        assertEquals(listOf("Keep this", "Welcome to Clickni! Tap ➕ to create your first note."), stored(activity).map { it.title })
        assertEquals(stored(activity).map { it.title }, titles(activity))
    }

    @Test
    fun theAddIconAppendsTheSpokenTextToTheEntryAndSplitsItAgain() {
        val activity = startApp()
        grant(Manifest.permission.RECORD_AUDIO)
        // The title is exactly 64 characters, so appending pushes all new text into details.
        val entry = addEntry(activity, today, "Garden: plant tomatoes, water the roses and cut the old hedge at", "the back")
        tapRow(activity, 0)
        // Waits for the entry dialog with its five image buttons, of which index 3 is the add
        // icon.
        waitUntil { viewsOf(latestAlert().window!!.decorView, ImageButton::class.java).size == 5 }
        viewsOf(latestAlert().window!!.decorView, ImageButton::class.java)[3].performClick()
        speak("and fix the fence")
        // Title and details are joined as stored, and the spoken text follows after a space. The
        // result is re-split at 64, so the title stays the same and details become "the back and
        // fix the fence".
        val whole = entry.title + entry.details + " and fix the fence"
        assertTrue(waitUntil { stored(activity).first { it.id == entry.id }.details == whole.substring(64) })
        assertEquals(whole.take(64), stored(activity).first { it.id == entry.id }.title)
        // Two entries in total, so appending created no new entry.
        assertEquals(2, stored(activity).size)
    }

    @Test
    fun theChosenSpeechLanguageIsStoredShownAndAskedFor() {
        val activity = startApp()
        grant(Manifest.permission.RECORD_AUDIO)
        tap(activity, R.id.btnAddEvent)
        // Before any choice the recognizer is asked for ru-RU. The extra key is
        // RecognizerIntent.EXTRA_LANGUAGE.
        assertEquals("ru-RU", shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).lastRecognizerIntent.getStringExtra("android.speech.extra.LANGUAGE"))
        tap(activity, R.id.tvLangIndicator)
        // Item 3 is German: it is saved as "de", shown as "DE" and requested as "de-DE".
        pickItem(latestAlert(), 3)
        assertEquals("de", appPrefs().getString("last_lang", null))
        assertEquals("DE", activity.findViewById<TextView>(R.id.tvLangIndicator).text.toString())
        tap(activity, R.id.btnAddEvent)
        assertEquals("de-DE", shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).lastRecognizerIntent.getStringExtra("android.speech.extra.LANGUAGE"))
    }
}
