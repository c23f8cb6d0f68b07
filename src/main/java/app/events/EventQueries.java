package app.events;

/**
 * Each instance serves one SQL text chosen by queryType: 0 is the insert, 1 the title and details
 * update, 2 the delete, and any other value the photo update.
 */
public final class EventQueries extends j.d_2 {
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
    public final String n() {
        switch (this.queryType) {
            case 0:
                // nullif(?, 0) binds an id of 0 as NULL, so 0 never reaches the id column as a
                // value. Any other id is inserted as given, and the insert aborts on conflict.
                return "INSERT OR ABORT INTO `events` (`id`,`fullDate`,`time`,`title`,`details`,`photoPath`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 1:
                return "UPDATE events SET title = ?, details = ? WHERE id = ?";
            case 2:
                return "DELETE FROM events WHERE id = ?";
            default:
                return "UPDATE events SET photoPath = ? WHERE id = ?";
        }
    }

    /**
     * Positions 1 to 8 follow the column order of the insert text. Null fields are bound through
     * q() instead of a value.
     */
    public static void bindEvent(k1.h_2 statement, EventEntity entity) {
        statement.l(1, entity.id);
        statement.r(entity.fullDate, 2);
        statement.r(entity.time, 3);
        statement.r(entity.title, 4);
        statement.r(entity.details, 5);
        String photoPath = entity.photoPath;
        if (photoPath == null) {
            statement.q(6);
        } else {
            statement.r(photoPath, 6);
        }
        Double latitude = entity.latitude;
        if (latitude == null) {
            statement.q(7);
        } else {
            statement.t(7, latitude);
        }
        Double longitude = entity.longitude;
        if (longitude == null) {
            statement.q(8);
        } else {
            statement.t(8, longitude);
        }
    }
}
