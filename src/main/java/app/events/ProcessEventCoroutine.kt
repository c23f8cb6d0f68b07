/*
 * Routes a message to a search, a new event or the selected entry, and does repository work on the
 * IO dispatcher. A new event is stamped with the current local date and time and split at 64
 * characters into title and details. When pendingFlag is set, the selected event's existing title
 * and details are put in front of the new text. After either save path, the selection and
 * pendingFlag are cleared and the list is refreshed. The search path returns before that reset.
 */
package app.events

import com.dratetec.clickni.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * With no selection, search mode runs a search, otherwise a new event is created; with a selection,
 * the text is saved against it.
 */
suspend fun processEvent(activity: MainActivity, message: String) {
    if (activity.selectedStart == null) {
        if (activity.searchActive) {
            activity.searchEvents(message)
            return
        }
        else {
            val todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val nowTime = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
            val newEvent = EventEntity(
                date = todayDate,
                time = nowTime,
                title = message.take(64),
                details = if (message.length > 64) message.substring(64) else "",
            )

            withContext(Dispatchers.IO) {
                saveEvent(activity, newEvent)
            }
            activity.hideSearchField()
        }
    }
    else {
        val existingEvent = withContext(Dispatchers.IO) {
            loadEventById(activity)
        }
        val textToSave = if (activity.pendingFlag && existingEvent != null) {
            existingEvent.title + existingEvent.details + " " +  message
        }
        else {
            message
        }
        withContext(Dispatchers.IO) {
            insertEventFromText(activity, textToSave)
        }
    }
    activity.selectedStart = null
    activity.pendingFlag = false
    MainActivity.refreshEvents(activity)
}
