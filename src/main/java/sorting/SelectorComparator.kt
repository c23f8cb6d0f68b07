package sorting

import app.events.EventEntity

/**
 * Orders search results newest first: by date, then by time.
 */
class SelectorComparator(private val kind: Int) : Comparator<EventEntity> {
    override fun compare(a: EventEntity, b: EventEntity): Int = compareValuesBy(b, a, { it.date }, { it.time })
}
