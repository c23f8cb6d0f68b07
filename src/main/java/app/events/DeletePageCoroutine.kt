/*
 * Deletes one event by id through RoomCalls with a DeleteEventTask, then reloads the activity's
 * event list.
 */
package app.events

import com.dratetec.clickni.MainActivity
import persistence.RoomCalls

suspend fun deletePageCoroutine(page: EventEntity, activity: MainActivity) {
    val dao = MainActivity.eventDao(activity)
    RoomCalls.execute(dao.database, DeleteEventTask(dao, page.id))
    MainActivity.refreshEvents(activity)
}
