/*
 * Stores a photo URI on the event with the given id through an UpdatePhotoTask, then calls
 * resetState on the main thread.
 */
package app.events

import com.dratetec.clickni.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import persistence.RoomCalls

suspend fun savePhotoCoroutine(activity: MainActivity, eventId: Int, photoUri: String) {
    val dao = MainActivity.eventDao(activity)
    RoomCalls.execute(dao.database, UpdatePhotoTask(dao, photoUri, eventId))
    withContext(Dispatchers.Main) { resetState(activity) }
}
