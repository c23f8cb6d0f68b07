/*
 * Returns all events from the activity's repository, highest id first.
 */
package app.events

import com.dratetec.clickni.MainActivity

suspend fun loadEvents(activity: MainActivity) : List<EventEntity> {
    val repository = MainActivity.getRepository(activity)
    return repository.getAllEvents().sortedByDescending { it.id }
}
