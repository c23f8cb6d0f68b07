/*
 * Suspending wrapper that reloads the event list through MainActivity.refreshEvents.
 */
package app.events

import com.dratetec.clickni.MainActivity

suspend fun RefreshCoroutine(activity: MainActivity) {
    MainActivity.refreshEvents(activity)
}
