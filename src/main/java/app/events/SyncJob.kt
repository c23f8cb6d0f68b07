package app.events

import com.dratetec.clickni.MainActivity

/**
 * Runs the activity's event refresh.
 */
class SyncJob(private val activity: MainActivity) {
    suspend operator fun invoke() {
        // Makes the same call as RefreshJob.
        MainActivity.refreshEvents(activity)
    }
}
