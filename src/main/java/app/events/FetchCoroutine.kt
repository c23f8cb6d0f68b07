/*
 * Rereads an event by id, returning whatever getEventById yields.
 */
package app.events

import com.dratetec.clickni.MainActivity

suspend fun FetchCoroutine(page: EventEntity, activity: MainActivity): EventEntity? {
    val dao = activity.getRepository()
    return dao.getEventById(page.id)
}
