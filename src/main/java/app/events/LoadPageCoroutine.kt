package app.events

import com.dratetec.clickni.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import persistence.RoomCalls

suspend fun LoadPageCoroutine(activity: MainActivity, page: EventEntity, title: String, subtitle: String, note: String) {
    val dao = MainActivity.eventDao(activity)
    // Delete, then reinsert the copy under the same id, with the photo's date and time and the photo.
    RoomCalls.execute(dao.database, DeleteEventTask(dao, page.id))
    dao.insertEvent(page.copy(date = title, time = subtitle, photoUri = note))
    withContext(Dispatchers.Main) { RefreshCoroutine(activity) }
}
