/*
 * Runs one of three database operations for EventDao, picked by the operation number. Reads take a
 * RoomSQLiteQuery, look up the eight column indexes once by name, and map each row to an
 * EventEntity. They always close the cursor and release the query. The insert takes an EventEntity
 * and runs the shared insert statement inside a transaction.
 */
package app.events;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class EventTask implements Callable {
    public final int operation;
    public final EventDao dao;
    /**
     * Its class depends on operation: RoomSQLiteQuery for 0 and 1, EventEntity otherwise.
     */
    public final Object argument;

    public EventTask(EventDao dao, Object argument, int operation) {
        this.operation = operation;
        this.dao = dao;
        this.argument = argument;
    }

    // 0: load one event, 1: load a list of events, otherwise: insert the event in a transaction
    @Override
    public final Object call() {
        int operation = this.operation;
        Object result = null;
        Object argument = this.argument;
        EventDao dao = this.dao;
        switch (operation) {
            case 0:
                h1.a0_2 database = dao.database;
                RoomSQLiteQuery query = (RoomSQLiteQuery) argument;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Indexes are looked up by column name, so the mapping still works if the
                    // column order of the table changes.
                    int idIndex = k5.y_2.p(cursor, "id");
                    int fullDateIndex = k5.y_2.p(cursor, "fullDate");
                    int timeIndex = k5.y_2.p(cursor, "time");
                    int titleIndex = k5.y_2.p(cursor, "title");
                    int detailsIndex = k5.y_2.p(cursor, "details");
                    int photoIndex = k5.y_2.p(cursor, "photoPath");
                    int latitudeIndex = k5.y_2.p(cursor, "latitude");
                    int longitudeIndex = k5.y_2.p(cursor, "longitude");
                    // Only the first row is read; with no row, result stays null and the caller
                    // gets null.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        String fullDate = cursor.getString(fullDateIndex);
                        String time = cursor.getString(timeIndex);
                        String title = cursor.getString(titleIndex);
                        String details = cursor.getString(detailsIndex);
                        // Only photoPath, latitude and longitude are checked for NULL; the other
                        // five columns are read directly.
                        String photoPath = cursor.isNull(photoIndex) ? null : cursor.getString(photoIndex);
                        Double latitude = cursor.isNull(latitudeIndex) ? null : Double.valueOf(cursor.getDouble(latitudeIndex));
                        Double longitude = null;
                        if (!cursor.isNull(longitudeIndex)) {
                            longitude = cursor.getDouble(longitudeIndex);
                            result = longitude;
                        }
                        result = new EventEntity(id, fullDate, time, title, details, photoPath, latitude, longitude);
                    }
                } finally {
                    cursor.close();
                    // Releasing the query returns it to Room's pool, so it must not be used after
                    // this call.
                    query.release();
                }
                return result;
            case 1:
                h1.a0_2 database2 = dao.database;
                RoomSQLiteQuery query2 = (RoomSQLiteQuery) argument;
                Cursor cursor2 = DBUtil.query(database2, query2, false, null);
                try {
                    int idIndex = k5.y_2.p(cursor2, "id");
                    int fullDateIndex = k5.y_2.p(cursor2, "fullDate");
                    int timeIndex = k5.y_2.p(cursor2, "time");
                    int titleIndex = k5.y_2.p(cursor2, "title");
                    int detailsIndex = k5.y_2.p(cursor2, "details");
                    int photoIndex = k5.y_2.p(cursor2, "photoPath");
                    int latitudeIndex = k5.y_2.p(cursor2, "latitude");
                    int longitudeIndex = k5.y_2.p(cursor2, "longitude");
                    // Sized from the row count so the list does not grow while filling; the order
                    // is the order the SQL gives.
                    ArrayList arrayList = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        int id = cursor2.getInt(idIndex);
                        String fullDate = cursor2.getString(fullDateIndex);
                        String time = cursor2.getString(timeIndex);
                        String title = cursor2.getString(titleIndex);
                        String details = cursor2.getString(detailsIndex);
                        String photoPath = cursor2.isNull(photoIndex) ? null : cursor2.getString(photoIndex);
                        Double latitude = cursor2.isNull(latitudeIndex) ? null : Double.valueOf(cursor2.getDouble(latitudeIndex));
                        Double longitude = cursor2.isNull(longitudeIndex) ? null : Double.valueOf(cursor2.getDouble(longitudeIndex));
                        arrayList.add(new EventEntity(id, fullDate, time, title, details, photoPath, latitude, longitude));
                    }
                    return arrayList;
                } finally {
                    cursor2.close();
                    query2.release();
                }
            default:
                h1.a0_2 database3 = dao.database;
                // This check is made before beginTransaction so that a call from inside a
                // suspending transaction is caught.
                database3.assertNotSuspendingTransaction();
                database3.beginTransaction();
                try {
                    SharedSQLiteStatement statementAdapter = dao.insertAdapter;
                    EventEntity entity = (EventEntity) argument;
                    SupportSQLiteStatement statement = statementAdapter.acquire();
                    try {
                        // bindEvent fills all eight positions, so no value from an earlier use of
                        // the shared statement is left in it.
                        EventQueries.bindEvent(statement, entity);
                        statement.executeInsert();
                    } finally {
                        statementAdapter.release(statement);
                    }
                    // Reached only if the insert did not throw; otherwise endTransaction rolls the
                    // insert back.
                    database3.setTransactionSuccessful();
                } finally {
                    database3.endTransaction();
                }
                return Unit.INSTANCE;
        }
    }
}
