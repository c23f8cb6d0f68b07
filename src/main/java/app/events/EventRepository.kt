package app.events

/**
 * The event queries that the Kotlin code makes; EventDao implements them.
 */
interface EventRepository {
    suspend fun getEventById(id: Int): EventEntity?

    suspend fun insertEvent(entity: EventEntity)

    suspend fun getAllEvents(): List<EventEntity>

    suspend fun insertEventForPreviousEntry(title: String, details: String, startCursor: Int)
}
