/*
 * Sets or clears the photo path of one event row, using the shared photo statement that EventDao
 * holds. Both values are bound before the update runs in its own transaction. The statement is
 * released back to its adapter however the call ends.
 */
package app.events;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdatePhotoTask implements Callable {
    public final EventDao dao;
    public final String photoPath;
    public final int eventId;

    public UpdatePhotoTask(EventDao dao, String photoPath, int eventId) {
        this.dao = dao;
        this.photoPath = photoPath;
        this.eventId = eventId;
    }

    @Override
    public final Object call() {
        final EventDao dao = this.dao;
        SharedSQLiteStatement statementAdapter = dao.photoAdapter;
        h1.a0_2 database = dao.database;
        SupportSQLiteStatement statement = statementAdapter.acquire();
        String photoPath = this.photoPath;
        // A null path binds NULL, which clears photoPath for the row.
        if (photoPath == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, photoPath);
        }
        // Position 2 is the id in the WHERE clause. For example, eventId 7 changes row 7 only, and
        // a missing id changes nothing without error.
        statement.bindLong(2, this.eventId);
        try {
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without this mark, endTransaction rolls the update back; that is what happens
                // when executeUpdateDelete throws.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // Always returns the statement to its adapter, so later photo updates can reuse it.
            statementAdapter.release(statement);
        }
    }
}
