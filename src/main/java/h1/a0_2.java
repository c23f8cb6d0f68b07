package h1;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.events.EventEntity;

/**
 * The app's Room database; Room generates a0_2_Impl. EventDao runs its queries on it.
 */
@Database(entities = {EventEntity.class}, version = 1, exportSchema = false)
public abstract class a0_2 extends RoomDatabase {
}
