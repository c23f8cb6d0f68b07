/*
 * Deletes one row of the events table by id, using the shared delete statement that EventDao
 * holds. The id is bound first, and the delete then runs in its own transaction. The statement is
 * released back to its adapter however the call ends.
 */
package app.events;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteEventTask implements Callable {
    public final EventDao dao;
    public final int eventId;

    public DeleteEventTask(EventDao dao, int eventId) {
        this.dao = dao;
        this.eventId = eventId;
    }

    @Override
    public final Object call() {
        final EventDao dao = this.dao;
        SharedSQLiteStatement statementAdapter = dao.deleteAdapter;
        h1.a0_2 database = dao.database;
        SupportSQLiteStatement statement = statementAdapter.acquire();
        // The single placeholder in the delete text is the id, so position 1 is the only binding.
        statement.bindLong(1, this.eventId);
        try {
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
                // If no row has this id, zero rows change and no error is raised.
                statement.executeUpdateDelete();
                // Without this mark, endTransaction in the finally block rolls the delete back;
                // that is what happens if executeUpdateDelete throws.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // Returns the statement so the adapter can hand it out again; an unreleased statement
            // could not be reused.
            statementAdapter.release(statement);
        }
    }
}
