/*
 * Fetches the activity's repository and passes the given event to its insertEvent call.
 */
package app.events

import com.dratetec.clickni.MainActivity

suspend fun deleteEvent(activity: MainActivity, event: EventEntity) {
    val repository = MainActivity.getRepository(activity)
    repository.insertEvent(event)
}
