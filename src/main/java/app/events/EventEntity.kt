package app.events

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One diary entry, a row of the events table. photoUri holds the photo's content URI string.
 */
@Entity(tableName = "events")
data class EventEntity(
    @PrimaryKey(autoGenerate = true) @JvmField val id: Int = 0,
    @ColumnInfo(name = "fullDate") @JvmField val date: String,
    @JvmField val time: String,
    @JvmField val title: String,
    @JvmField val details: String,
    @ColumnInfo(name = "photoPath") @JvmField val photoUri: String? = null,
    @JvmField val latitude: Double? = null,
    @JvmField val longitude: Double? = null
)
