/*
 * Deletes the given events on the IO dispatcher, then calls toggleSearch back on the caller's
 * context.
 */
package app.events

import com.dratetec.clickni.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearAllCoroutine(activity: MainActivity, pages: List<EventEntity>) {
    withContext(Dispatchers.IO) {
        clearPagesCoroutine(
            activity, pages
        )
    }
    activity.toggleSearch()
}
