/*
 * Runs the events table's queries and writes through Room coroutine helpers, each as a Callable
 * task on the database. Reads build a pooled RoomSQLiteQuery with bound arguments and hand it to
 * EventTask, together with a cancellation signal. Writes pass true for the transaction flag and
 * use the statement adapters created once in the constructor. Each method returns whatever
 * CoroutinesRoom.execute returns for the given continuation.
 */
package app.events;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import app.tasks.UpdateEventTask;
import kotlin.coroutines.Continuation;

public final class EventDao implements EventRepository {
    public final h1.a0_2 database;
    public final EventQueries insertAdapter;
    public final EventQueries updateAdapter;
    /**
     * Read by DeleteEventTask, and photoAdapter by UpdatePhotoTask, so these fields are shared
     * with tasks outside this class.
     */
    public final EventQueries deleteAdapter;
    public final EventQueries photoAdapter;

    public EventDao(h1.a0_2 database) {
        this.database = database;
        // There is one adapter per SQL text. The number passed picks what createQuery() returns;
        // insertAdapter uses the one-argument constructor, which gives 0.
        this.insertAdapter = new EventQueries(database);
        this.updateAdapter = new EventQueries(database, 1);
        this.deleteAdapter = new EventQueries(database, 2);
        this.photoAdapter = new EventQueries(database, 3);
    }

    public final Object getEventById(int id, Continuation completion) {
        String sql = "SELECT * FROM events WHERE id = ? LIMIT 1";
        // The second argument is the argument count; it is 1 here to match the single placeholder.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindLong(1, id);
        CancellationSignal signal = new CancellationSignal();
        // Operation 0 makes the task read at most the first row and give null when the id has no
        // row.
        EventTask task = new EventTask(this, statement, 0);
        return CoroutinesRoom.execute(this.database, false, signal, task, completion);
    }

    public final Object insertEvent(EventEntity entity, Continuation completion) {
        // Operation 2 lands in EventTask's default branch, which inserts the entity inside a
        // transaction.
        EventTask task = new EventTask(this, entity, 2);
        return CoroutinesRoom.execute(this.database, true, task, completion);
    }

    public final Object getAllEvents(Continuation completion) {
        // Zero arguments, since the text has no placeholders; newest ids come first in the
        // resulting list.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM events ORDER BY id DESC", 0);
        CancellationSignal signal = new CancellationSignal();
        EventTask task = new EventTask(this, statement, 1);
        return CoroutinesRoom.execute(this.database, false, signal, task, completion);
    }

    public final Object insertEventForPreviousEntry(String title, String details, int startCursor, Continuation completion) {
        // Sets the title and details of the entry with id startCursor.
        UpdateEventTask task = new UpdateEventTask(this, title, details, startCursor);
        return CoroutinesRoom.execute(this.database, true, task, completion);
    }
}
