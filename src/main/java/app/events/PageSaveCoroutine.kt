package app.events

import com.dratetec.clickni.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import persistence.RoomCalls

suspend fun PageSaveCoroutine(activity: MainActivity, index: Int, query: String) {
    val dao = activity.getRepository()
    RoomCalls.execute(dao.getDatabase(), UpdatePhotoTask(dao, query, index))
    // Reset the UI on the main thread once the update task has been handed to RoomCalls.
    withContext(Dispatchers.Main) { ResetStateCoroutine(activity) }
}
