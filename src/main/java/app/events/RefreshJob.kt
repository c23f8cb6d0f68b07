/*
 * Suspending wrapper that runs MainActivity's event refresh for the given activity.
 */
package app.events

import com.dratetec.clickni.MainActivity

class RefreshJob(
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        MainActivity.refreshEvents(activity)
    }
}
