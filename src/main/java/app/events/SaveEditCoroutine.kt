/*
 * Reads the edited text on the caller's context, saves it to the event on the IO dispatcher, then
 * refreshes the activity's events.
 */
package app.events

import android.widget.EditText
import com.dratetec.clickni.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveEditCoroutine(text: EditText, activity: MainActivity, entry: EventEntity) {
    val editedText = text.text.toString()
    withContext(Dispatchers.IO) {
        savePageCoroutine(
            activity, entry, editedText
        )
    }
    MainActivity.refreshEvents(activity)
}
