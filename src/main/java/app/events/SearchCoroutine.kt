package app.events

import android.widget.EditText
import com.dratetec.clickni.MainActivity
import com.dratetec.clickni.v8.R

suspend fun SearchCoroutine(activity: MainActivity) {
    // With search active, the search box text is searched again; otherwise refresh.
    if (activity.searchActive) activity.searchEvents(activity.findViewById<EditText>(R.id.etSearch).text.toString())
    else MainActivity.refreshEvents(activity)
}
