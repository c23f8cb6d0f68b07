/*
 * Click handler for the event list's rows. Each click launches ShowPageDialogCoroutine for the
 * clicked event in the activity's lifecycle scope, so the work ends with the activity.
 */
package helpers

import androidx.lifecycle.lifecycleScope
import app.events.EventEntity
import app.events.ShowPageDialogCoroutine
import com.dratetec.clickni.MainActivity
import kotlinx.coroutines.launch

/**
 * The list's row click: opens the entry dialog.
 */
class HelperHolder(private val kind: Int, private val activity: MainActivity) : (EventEntity) -> Unit {
    override fun invoke(event: EventEntity) {
        activity.lifecycleScope.launch { ShowPageDialogCoroutine(event, activity) }
    }
}
