/*
 * Stores edited text on an event by splitting it into the first 64 characters and the rest, so 70
 * characters give a 6-character tail. It then runs an UpdateEventTask.
 */
package app.events

import app.tasks.UpdateEventTask
import com.dratetec.clickni.MainActivity
import persistence.RoomCalls

suspend fun savePageCoroutine(activity: MainActivity, entry: EventEntity, text: String) {
    val dao = MainActivity.eventDao(activity)
    val id = entry.id
    val head = text.take(64)
    val tail = if (text.length > 64) text.substring(64) else ""
    val task = UpdateEventTask(dao, head, tail, id)
    RoomCalls.execute(dao.database, task)
}
