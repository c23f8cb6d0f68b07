package persistence

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

object RoomCalls {
    /** Runs the task in a transaction on Room's transaction executor. */
    suspend fun <R> execute(db: RoomDatabase, task: Callable<R>): R = CoroutinesRoom.execute(db, true, task)
}
