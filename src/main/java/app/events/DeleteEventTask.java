package app.events;

import java.util.concurrent.Callable;

/**
 * Deletes the event with eventId using the delete statement of EventDao.
 */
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
        j.d_2 statementAdapter = dao.deleteAdapter;
        h1.a0_2 database = dao.database;
        k1.h_2 statement = statementAdapter.c();
        // The id is bound before the transaction starts.
        statement.l(1, this.eventId);
        try {
            database.a();
            database.a();
            k1.b_2 writableDb = database.e().u();
            database.e.d(writableDb);
            if (writableDb.i()) {
                writableDb.p();
            } else {
                writableDb.d();
            }
            try {
                statement.n();
                database.e().u().m();
                return s4.h_2.a;
            } finally {
                database.h();
            }
        } finally {
            // The statement goes back to the adapter even if opening the transaction throws,
            // because this finally wraps the whole write.
            statementAdapter.q(statement);
        }
    }
}
