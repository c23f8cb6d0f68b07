package com.dratetec.clickni

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.events.EventEntity
import com.dratetec.clickni.v8.R
import kotlinx.coroutines.runBlocking
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer

/** The app's preferences, as MainActivity opens them. */
fun appPrefs(): SharedPreferences =
    RuntimeEnvironment.getApplication().getSharedPreferences("ClickniPrefs", Context.MODE_PRIVATE)

/** Idles the main looper until the condition holds, while background work runs (about 30 s at most). */
fun waitUntil(condition: () -> Boolean): Boolean {
    repeat(1500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(20)
    }
    return false
}

/** Starts MainActivity as the launcher does and waits until its list shows at least one entry. */
fun startApp(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    waitUntil { activity.adapter.itemCount > 0 }
    return activity
}

/** Lays the screen out at 480 x 800, as a phone would, so the list has its rows. */
fun layOut(activity: MainActivity) {
    val root = activity.window.decorView
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 480, 800)
}

/** Taps the view with this id. */
fun tap(activity: MainActivity, id: Int) {
    activity.findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the row at this position of the list. */
fun tapRow(activity: MainActivity, position: Int) {
    layOut(activity)
    activity.findViewById<RecyclerView>(R.id.recyclerEvents).getChildAt(position).performClick()
}

/** The recognizer that the app started last answers with this phrase. */
fun speak(phrase: String) {
    val results = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(phrase)) }
    shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results)
}

fun grant(permission: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)

/** Stores an entry through the app's repository and reloads the list. */
fun addEntry(activity: MainActivity, date: String, title: String, details: String = "", time: String = "10:00", photo: String? = null): EventEntity {
    runBlocking { MainActivity.getRepository(activity).insertEvent(EventEntity(date = date, time = time, title = title, details = details, photoUri = photo)) }
    runBlocking { MainActivity.refreshEvents(activity) }
    return runBlocking { MainActivity.getRepository(activity).getAllEvents() }.maxBy { it.id }
}

fun stored(activity: MainActivity): List<EventEntity> = runBlocking { MainActivity.getRepository(activity).getAllEvents() }

/** The date that lies this many days back, as the app stores it. */
fun daysAgo(days: Int): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(System.currentTimeMillis() - days * 86_400_000L))

fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

/** Presses a button of the dialog; the dialog hands the click on through the main looper. */
fun press(dialog: AlertDialog, which: Int) {
    dialog.getButton(which).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Picks an item of the shown list dialog. */
fun pickItem(dialog: AlertDialog, index: Int) {
    val list = dialog.listView
    list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
    shadowOf(Looper.getMainLooper()).idle()
}

/** Every view of this class below root, in layout order. */
fun <T : View> viewsOf(root: View, type: Class<T>): List<T> {
    val found = mutableListOf<T>()
    if (type.isInstance(root)) found.add(type.cast(root))
    if (root is ViewGroup) for (i in 0 until root.childCount) found.addAll(viewsOf(root.getChildAt(i), type))
    return found
}
