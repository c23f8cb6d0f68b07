/*
 * Stores text against the selected start entry, using the first 64 characters as title and the
 * rest as details. selectedStart must be set.
 */
package app.events

import com.dratetec.clickni.MainActivity

suspend fun insertEventFromText(activity: MainActivity, message: String) {
    val repository = MainActivity.getRepository(activity)
    repository.insertEventForPreviousEntry(
        title = message.take(64),
        details = if (message.length > 64) message.substring(64) else "",
        startCursor = activity.selectedStart!!
    )
}
