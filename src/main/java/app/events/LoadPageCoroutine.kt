package app.events

import com.dratetec.clickni.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import persistence.RoomCalls

suspend fun LoadPageCoroutine(activity: MainActivity, page: EventEntity, title: String, subtitle: String, note: String) {
    val dao = activity.getRepository()
    // Delete, then reinsert the copy under the same id; the copy always clears photoPath.
    RoomCalls.execute(dao.getDatabase(), DeleteEventTask(dao, page.id))
    dao.insertEvent(page.copy(title = title, subtitle = subtitle, photoPath = null, note = note))
    withContext(Dispatchers.Main) { RefreshCoroutine(activity) }
}
