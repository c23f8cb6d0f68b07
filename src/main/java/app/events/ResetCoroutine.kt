package app.events

import com.dratetec.clickni.MainActivity
import persistence.RoomCalls

suspend fun ResetCoroutine(page: EventEntity, activity: MainActivity) {
    val dao = activity.getRepository()
    // Delete the row by id, then reload the event list.
    RoomCalls.execute(dao.getDatabase(), DeleteEventTask(dao, page.id))
    MainActivity.refreshEvents(activity)
}
