package app.events

import com.dratetec.clickni.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the event, then reloads the list on the main thread.
 */
class InsertEventJob(private val event: EventEntity, private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        saveEvent(activity, event)
        withContext(Dispatchers.Main) { MainActivity.refreshEvents(activity) }
    }
}
