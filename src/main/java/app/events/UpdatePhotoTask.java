package app.events;

import java.util.concurrent.Callable;

/**
 * Sets or clears the photo path of one event.
 */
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
        j.d_2 statementAdapter = dao.photoAdapter;
        h1.a0_2 database = dao.database;
        k1.h_2 statement = statementAdapter.c();
        String photoPath = this.photoPath;
        // A null photoPath is bound as NULL, which clears the stored path. Position 1 is photoPath
        // and 2 is the id, matching the photo update text.
        if (photoPath == null) {
            statement.q(1);
        } else {
            statement.r(photoPath, 1);
        }
        statement.l(2, this.eventId);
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
            // The statement goes back to the adapter even if the transaction setup throws.
            statementAdapter.q(statement);
        }
    }
}
