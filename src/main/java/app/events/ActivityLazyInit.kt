package app.events

import androidx.room.Room
import com.dratetec.clickni.MainActivity
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The activity's lazy values: kind 0 the event DAO on the app's database, otherwise the date format.
 */
class ActivityLazyInit(private val activity: MainActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any =
        if (kind == 0) EventDao(Room.databaseBuilder(activity.applicationContext, h1.a0_2::class.java, "events.db").build())
        else SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
}
