/*
 * Handles three kinds of click, chosen by the number given at construction, and the meaning of
 * target and extra depends on that kind. An event click forwards the event to the list adapter's
 * callback. The depth button opens a dialog of four labelled choices paired with day counts. The
 * remaining kind closes the settings dialog and then shows the license dialog.
 */
package app.events;

import android.view.View;
import android.widget.Button;

import com.dratetec.clickni.MainActivity;
import com.dratetec.clickni.v8.R;
import androidx.appcompat.app.AlertDialog;
import dialogs.AlertDialogBuilder;
import dialogs.DialogParams;
import refs.ObjectHolder;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as Object because its class depends on kind: EventListAdapter, MainActivity or
     * ObjectHolder.
     */
    public final Object target;
    public final Object extra;

    public DialogClickListener(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    // 0: event click in the list, 1: search depth picker, otherwise: close the settings dialog
    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                EventListAdapter adapter = (EventListAdapter) target;
                EventEntity event = (EventEntity) extra;
                j1.g_2.p(adapter, "this$0");
                j1.g_2.p(event, "$event");
                // The adapter only passes the event on; what the click does is decided by whoever
                // set onEventClick.
                adapter.getOnEventClick().invoke(event);
                return;
            case 1:
                MainActivity activity = (MainActivity) target;
                Button button = (Button) extra;
                int initialValue = MainActivity.INITIAL_VALUE;
                j1.g_2.p(activity, "this$0");
                j1.g_2.p(button, "$this_apply");
                // labels and days are paired by index, so labels[1] goes with 7; both arrays must
                // keep the same length and order.
                String[] labels = {activity.getString(R.string.depth_3_days), activity.getString(R.string.depth_week), activity.getString(R.string.depth_month), activity.getString(R.string.depth_all)};
                int[] days = {3, 7, 30, 9999};
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.setTitle(activity.getString(R.string.search_depth_title));
                OptionSelectListener listener = new OptionSelectListener(activity, days, button, labels);
                // Items and their listener are set on the builder's params before show(), since
                // the dialog is built from those params when it is shown.
                DialogParams params = (DialogParams) builder.params;
                params.items = labels;
                params.itemsListener = listener;
                builder.show();
                return;
            default:
                ObjectHolder dialogHolder = (ObjectHolder) target;
                MainActivity mainActivity = (MainActivity) extra;
                int defaultInitialValue = MainActivity.INITIAL_VALUE;
                j1.g_2.p(dialogHolder, "$settingsDialog");
                j1.g_2.p(mainActivity, "this$0");
                // The holder is read at click time, so it gives whatever dialog it holds then;
                // null means there is nothing to dismiss.
                AlertDialog dialog = (AlertDialog) dialogHolder.value;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Runs even when no dialog was held.
                mainActivity.showLicenseDialog(false);
                return;
        }
    }
}
