/*
 * Deletes the given events one at a time, running a DeleteEventTask with each id through RoomCalls
 * on the event database.
 */
package app.events

import com.dratetec.clickni.MainActivity
import persistence.RoomCalls

suspend fun clearPagesCoroutine(activity: MainActivity, pages: List<EventEntity>) {
    for (entry: EventEntity in pages) {
        val dao = MainActivity.eventDao(activity)
        val id = entry.id
        val task = DeleteEventTask(dao, id)
        RoomCalls.execute(dao.database, task)
    }
}
