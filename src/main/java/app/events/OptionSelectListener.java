/*
 * Item handler for a list dialog of limits. The tapped index picks a number from values into the
 * activity's maxDays and the matching label from options onto the button. If search is active, it
 * reruns searchEvents with the current search field text so the results use the new limit.
 */
package app.events;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetec.clickni.MainActivity;
import com.dratetec.clickni.v8.R;
import runtime.RuntimeChecks;

public final class OptionSelectListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    /**
     * Parallel to options: one index selects both the stored number and the shown label, so the
     * two arrays need equal length and order.
     */
    public final int[] values;
    public final Button button;
    public final String[] options;

    public OptionSelectListener(MainActivity mainActivity, int[] values, Button button, String[] options) {
        this.activity = mainActivity;
        this.values = values;
        this.button = button;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i = MainActivity.INITIAL_VALUE;
        MainActivity activity = this.activity;
        RuntimeChecks.checkParameter(activity, "this$0");
        int[] values = this.values;
        RuntimeChecks.checkParameter(values, "$values");
        TextView btn = this.button;
        RuntimeChecks.checkParameter(btn, "$btn");
        String[] options = this.options;
        RuntimeChecks.checkParameter(options, "$options");
        activity.maxDays = values[which];
        btn.setText(options[which]);
        // When search is inactive only maxDays and the label change, and nothing is refreshed
        // here.
        if (activity.searchActive) {
            activity.searchEvents(((EditText) activity.findViewById(R.id.etSearch)).getText().toString());
        }
    }
}
