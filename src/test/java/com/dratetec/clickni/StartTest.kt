/*
 * Launches MainActivity under Robolectric and checks the trial clock it keeps in the preferences.
 * On a first launch it stores first_launch_time, lists only the welcome note and shows no dialog.
 * Once that time lies thirty days back, it shows a licence dialog that cannot be cancelled.
 */
package com.dratetec.clickni

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * One day in milliseconds, 86,400,000. As a Long, 30 * day stays exact, since 2,592,000,000
     * would overflow an Int.
     */
    private val day = 24L * 60 * 60 * 1000

    @Test
    fun firstStartListsTheWelcomeNoteAndStartsTheTrialWithoutDialog() {
        val before = System.currentTimeMillis()
        val activity = startApp()
        assertEquals(1, activity.adapter.itemCount)
        assertTrue(activity.adapter.events[0].title.startsWith("Welcome"))
        // The default of 0 makes the check fail if the launch time was never stored.
        assertTrue(appPrefs().getLong("first_launch_time", 0) >= before)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun licenceDialogBlocksOnceThirtyDaysHavePassed() {
        val now = System.currentTimeMillis()
        // One minute short of thirty days, so the trial has not run out yet.
        appPrefs().edit().putLong("first_launch_time", now - 30 * day + 60_000).commit()
        startApp()
        assertNull("29 days and a bit: no dialog", ShadowDialog.getLatestDialog())

        // Thirty days back from a moment taken before launch is enough for the blocking dialog.
        appPrefs().edit().putLong("first_launch_time", now - 30 * day).commit()
        startApp()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        // takeIf keeps the negative button only if it is visible, so null means the dialog offers
        // no cancel button.
        assertNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).takeIf { it.visibility == android.view.View.VISIBLE })
    }
}
