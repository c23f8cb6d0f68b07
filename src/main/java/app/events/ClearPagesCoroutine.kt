package app.events

import com.dratetec.clickni.MainActivity

suspend fun clearPagesCoroutine(activity: MainActivity, pages: List<EventEntity>) {
    for (entry: EventEntity in pages) {
        val dao = MainActivity.getRepository(activity)
        val id = entry.id
        // Each entry is deleted by id through its own task, one at a time.
        val task = DeleteEventTask(dao, id)
        h1.f_2.c(dao.database, task)
    }
}
