/*
 * Loads every event from Room on the IO dispatcher, filters them in memory by search text and by
 * age in days, and passes the result with the original query to updateSearchResults on the main
 * thread.
 */
package app.events

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.dratetec.clickni.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sorting.SelectorComparator
import java.text.SimpleDateFormat
import java.util.Locale

class SearchEventsJob(
    private val activity: MainActivity,
    private val query: String
) {
    suspend operator fun invoke() {
        val allFetched = withContext(Dispatchers.IO) {
            val dao = MainActivity.eventDao(activity)
            // The query has no bind arguments, hence 0.
            val statement = RoomSQLiteQuery.acquire("SELECT * FROM events ORDER BY id DESC", 0)
            val signal = CancellationSignal()
            val events = CoroutinesRoom.execute(dao.database, false, signal, EventTask(dao, statement, 1)) as List<EventEntity>
            // The id order from SQL is replaced by SelectorComparator(3)'s order.
            events.sortedWith(SelectorComparator(3))
        }
        val trimmed = query.trim()
        // "  team  call " gives ["team", "call"]; a blank query gives no tokens, so the text check
        // keeps every event.
        val tokens = trimmed.split("\\s+".toRegex()).filter { it.isNotEmpty() }
        // each token matches, case-insensitively, a word starting with its first four characters
        val regexes = tokens.map { Regex("(?i)(^|\\s)${Regex.escape(it.take(4))}") }

        val filtered = allFetched.filter { e ->
            val combinedText = "${e.title} ${e.details}"

            // Every token must match somewhere in title plus details; "meet" matches "Meeting
            // notes".
            val textMatches = if (regexes.isEmpty()) true else regexes.all { it.containsMatchIn(combinedText) }
            if (!textMatches) return@filter false

            // makes sure the activity's lazily created date helper exists
            activity.lazyDateFormat.value
            val rawDate = e.date
            val diff = try {
                val dateObj = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(rawDate)
                // A null parse result counts as epoch, giving a large age that maxDays will
                // exclude.
                val eMillis = dateObj?.time ?: 0L
                val diffMillis = System.currentTimeMillis() - eMillis
                (diffMillis / (1000 * 60 * 60 * 24)).coerceAtLeast(0)
            } catch (e: Exception) {
                // An unparseable date counts as 0 days old.
                0L
            }

            // Kept only if its age in whole days, clamped at 0 for future dates, is at most
            // maxDays.
            diff <= activity.maxDays
        }

        withContext(Dispatchers.Main) {
            updateSearchResults(activity, filtered, query)
        }
    }
}
