package com.dratetec.clickni

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's preferences, as MainActivity opens them. */
fun appPrefs(): SharedPreferences =
    RuntimeEnvironment.getApplication().getSharedPreferences("ClickniPrefs", Context.MODE_PRIVATE)

/** Idles the main looper until the condition holds, while background work runs (about 10 s at most). */
fun waitUntil(condition: () -> Boolean): Boolean {
    repeat(500) {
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
