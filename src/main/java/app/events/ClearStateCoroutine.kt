/*
 * Only triggers MainActivity's event refresh for the given activity.
 */
package app.events

import com.dratetec.clickni.MainActivity

suspend fun clearState(activity: MainActivity) {
    MainActivity.refreshEvents(activity)
}
