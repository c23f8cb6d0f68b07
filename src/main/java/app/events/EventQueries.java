/*
 * Supplies Room with the SQL text for the events table's insert, update, delete and photo
 * statements. Which text an instance gives is fixed by its query type, and the static binder fills
 * the insert's eight placeholders from an entity.
 */
package app.events;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EventQueries extends SharedSQLiteStatement {
    /**
     * Chosen once per instance; createQuery always returns the same text for it, which lets the
     * compiled statement be shared.
     */
    public final int queryType;

    public EventQueries(h1.a0_2 database) {
        super(database);
        this.queryType = 0;
        j1.g_2.p(database, "database");
    }

    public EventQueries(h1.a0_2 database, int queryType) {
        super(database);
        this.queryType = queryType;
    }

    @Override
    public final String createQuery() {
        switch (this.queryType) {
            case 0:
                // The insert is wrapped in nullif, so an id of 0 becomes NULL and any other id,
                // such as 5, is stored as given. OR ABORT makes a conflicting insert fail and
                // throw from executeInsert.
                return "INSERT OR ABORT INTO `events` (`id`,`fullDate`,`time`,`title`,`details`,`photoPath`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 1:
                return "UPDATE events SET title = ?, details = ? WHERE id = ?";
            case 2:
                return "DELETE FROM events WHERE id = ?";
            // Every type other than 0, 1 and 2 lands here, as 3 does for photoAdapter.
            default:
                return "UPDATE events SET photoPath = ? WHERE id = ?";
        }
    }

    /**
     * Positions 1 to 8 follow the column order of the insert text. Null fields are bound through
     * bindNull() instead of a value.
     */
    public static void bindEvent(SupportSQLiteStatement statement, EventEntity entity) {
        // An id of 0 must still be bound as 0, not as null, because the insert text relies on
        // nullif to turn it into NULL.
        statement.bindLong(1, entity.id);
        statement.bindString(2, entity.date);
        statement.bindString(3, entity.time);
        statement.bindString(4, entity.title);
        statement.bindString(5, entity.details);
        String photoPath = entity.photoUri;
        if (photoPath == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, photoPath);
        }
        Double latitude = entity.latitude;
        if (latitude == null) {
            statement.bindNull(7);
        } else {
            statement.bindDouble(7, latitude);
        }
        Double longitude = entity.longitude;
        if (longitude == null) {
            statement.bindNull(8);
        } else {
            statement.bindDouble(8, longitude);
        }
    }
}
