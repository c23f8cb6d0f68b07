/*
 * Shows search results in the activity's list and reveals the action panel. It binds the panel's
 * share and delete buttons to the events and query of this call.
 */
package app.events

import android.view.View
import com.dratetec.clickni.MainActivity
import com.dratetec.clickni.v8.R
import dialogs.AlertDialogBuilder

/**
 * Lists the found events and wires the result panel: share them, or delete them after a confirm.
 */
fun updateSearchResults(activity: MainActivity, events: List<EventEntity>, query: String) {
    activity.adapter.events = events
    activity.adapter.notifyDataSetChanged()
    activity.findViewById<View>(R.id.panelSearchActions).visibility = View.VISIBLE
    activity.findViewById<View>(R.id.btnShareResults).setOnClickListener(ResultClickListener(activity, events, query))
    // Each call replaces the buttons' earlier listeners, so they act on the latest results. Delete
    // first shows a confirm dialog, and only its OK button runs the deletion.
    activity.findViewById<View>(R.id.btnDeleteResults).setOnClickListener {
        AlertDialogBuilder(activity)
            .setMessage(R.string.dialog_delete_results)
            .setPositiveButton(R.string.btn_ok, DialogClickListener2(activity, events, 2))
            .setNegativeButton(R.string.btn_cancel, null)
            .show()
    }
}
