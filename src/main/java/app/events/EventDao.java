package app.events;

import android.os.CancellationSignal;

public final class EventDao {
    public final h1.a0_2 database;
    public final EventQueries insertAdapter;
    public final EventQueries updateAdapter;
    public final EventQueries deleteAdapter;
    public final EventQueries photoAdapter;

    public EventDao(h1.a0_2 database) {
        this.database = database;
        // There is one adapter per SQL text. The number passed selects which text n() returns;
        // insertAdapter uses the one-argument constructor, which gives 0.
        this.insertAdapter = new EventQueries(database);
        this.updateAdapter = new EventQueries(database, 1);
        this.deleteAdapter = new EventQueries(database, 2);
        this.photoAdapter = new EventQueries(database, 3);
    }

    public final Object getEventById(int id, v4.e_2 completion) {
        // LIMIT 1 together with EventTask operation 0 yields at most one event, or null when no
        // row has this id.
        String sql = "SELECT * FROM events WHERE id = ? LIMIT 1";
        h1.d0_2 statement = h1.d0_2.g(sql, 1);
        statement.l(1, id);
        CancellationSignal signal = new CancellationSignal();
        EventTask task = new EventTask(this, statement, 0);
        return h1.f_2.b(this.database, signal, task, completion);
    }

    public final Object insertEvent(EventEntity entity, v4.e_2 completion) {
        // Any operation other than 0 or 1 makes EventTask insert the entity.
        EventTask task = new EventTask(this, entity, 2);
        return h1.f_2.c(this.database, task, completion);
    }
}
