package app.events

import android.widget.EditText
import com.dratetec.clickni.MainActivity

suspend fun saveEditCoroutine(text: EditText, activity: MainActivity, entry: EventEntity) {
    // The text is read before the block starts, so the block only receives a plain string.
    val editedText = text.text.toString()
    val dispatcher = k5.e0_2.b
    com.bumptech.glide.c_2.Z(dispatcher) {
        savePageCoroutine(
            activity, entry, editedText
        )
    }
    MainActivity.refreshEvents(activity)
}
