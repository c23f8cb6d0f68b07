/*
 * Passes a new event to the activity's repository for insertion.
 */
package app.events

import com.dratetec.clickni.MainActivity

suspend fun saveEvent(activity: MainActivity, event: EventEntity) {
    val repo = MainActivity.getRepository(activity)
    repo.insertEvent(event)
}
