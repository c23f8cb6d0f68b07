/*
 * Runs one prepared UPDATE on the DAO's shared statement. It binds title, details and id to
 * positions 1 to 3, executes the statement inside a transaction and returns Unit, so that it fits
 * as a Callable for Kotlin callers such as RoomCalls.execute.
 */
package app.tasks;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.events.EventDao;
import h1.a0_2;
import kotlin.Unit;

/**
 * Sets the title and details of one event.
 */
public final class UpdateEventTask implements Callable {
    public final EventDao dao;
    public final String title;
    public final String details;
    public final int eventId;

    public UpdateEventTask(EventDao dao, String title, String details, int eventId) {
        this.dao = dao;
        this.title = title;
        this.details = details;
        this.eventId = eventId;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement statementAdapter = dao.updateAdapter;
        a0_2 database = dao.database;
        SupportSQLiteStatement statement = statementAdapter.acquire();
        statement.bindString(1, title);
        statement.bindString(2, details);
        statement.bindLong(3, eventId);
        try {
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without this mark, endTransaction rolls the update back.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // The outer finally returns the shared statement to the adapter even when beginning
            // the transaction or executing the update throws.
            statementAdapter.release(statement);
        }
    }
}
