package app.events

import com.dratetec.clickni.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import persistence.RoomCalls

suspend fun usePhotoDateCoroutine(activity: MainActivity, page: EventEntity, photoDate: String, photoTime: String, photoUri: String) {
    val dao = MainActivity.eventDao(activity)
    // Delete, then reinsert the copy under the same id, with the photo's date and time and the photo.
    RoomCalls.execute(dao.database, DeleteEventTask(dao, page.id))
    dao.insertEvent(page.copy(date = photoDate, time = photoTime, photoUri = photoUri))
    withContext(Dispatchers.Main) { RefreshCoroutine(activity) }
}
