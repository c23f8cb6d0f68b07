/*
 * Only triggers MainActivity's event refresh for the given activity, exactly like clearState.
 */
package app.events

import com.dratetec.clickni.MainActivity

suspend fun resetState(activity: MainActivity) {
    MainActivity.refreshEvents(activity)
}
