/*
 * Looks up an event by the activity's selectedStart, which must not be null.
 */
package app.events

import com.dratetec.clickni.MainActivity

suspend fun loadEventById(activity: MainActivity): EventEntity? {
    val repo = MainActivity.getRepository(activity)
    return repo.getEventById(activity.selectedStart!!)
}
