/*
 * Dialog button handler whose four generic slots carry different things depending on actionId.
 * Action 0 is the settings Save button: it turns the two seek bar positions back into font sizes,
 * stores the spinner's format string, and asks the activity to reapply preferences. Any other
 * action is the conflict dialog's positive button and launches usePhotoDateCoroutine on the
 * background dispatcher with the entry and three strings.
 */
package app.events;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.Spinner;

import async.Dispatch;
import async.Scopes;
import com.dratetec.clickni.MainActivity;
import runtime.RuntimeChecks;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.Serializable;

public final class SaveSettingsClickListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final MainActivity activity;
    public final Object first;
    public final Object second;
    /**
     * Typed Serializable so it can hold either the String[] of formats or a single String.
     */
    public final Serializable third;
    public final Object fourth;

    public SaveSettingsClickListener(MainActivity mainActivity, Object obj, Object obj2, Serializable serializable, Object obj3, int i) {
        this.actionId = i;
        this.activity = mainActivity;
        this.first = obj;
        this.second = obj2;
        this.third = serializable;
        this.fourth = obj3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i;
        MainActivity mainActivity = this.activity;
        Object obj = this.fourth;
        Serializable serializable = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (this.actionId) {
            case 0:
                SeekBar seekBar = (SeekBar) obj3;
                SeekBar seekBar2 = (SeekBar) obj2;
                String[] strArr = (String[]) serializable;
                Spinner spinner = (Spinner) obj;
                i = MainActivity.INITIAL_VALUE;
                RuntimeChecks.checkParameter(mainActivity, "this$0");
                RuntimeChecks.checkParameter(seekBar, "$seekText");
                RuntimeChecks.checkParameter(seekBar2, "$seekDate");
                RuntimeChecks.checkParameter(strArr, "$formats");
                RuntimeChecks.checkParameter(spinner, "$spinnerFormat");
                SharedPreferences sharedPreferences = mainActivity.prefs;
                if (sharedPreferences != null) {
                    // The offsets undo the ones MenuClickListener subtracted. Text progress 0..8
                    // maps to 12..20 and date progress 0..4 maps to 10..14, so progress 6 stores
                    // font_text 18. The spinner has a selection because MenuClickListener sets one
                    // before showing it.
                    sharedPreferences.edit().putInt("font_text", seekBar.getProgress() + 12).putInt("font_date", seekBar2.getProgress() + 10).putString("date_format", strArr[spinner.getSelectedItemPosition()]).apply();
                    // Runs after apply, which updates the in-memory preferences at once, so the
                    // activity already reads the new values.
                    mainActivity.applyPreferences();
                    return;
                }
                RuntimeChecks.throwUninitialized("prefs");
                throw null;
            default:
                // Slots as ConflictCheckJob fills them: first the entry, second and third the two
                // pair strings, fourth the entry text.
                EventEntity eventEntity = (EventEntity) obj3;
                String str = (String) obj2;
                String str2 = (String) serializable;
                String str3 = (String) obj;
                BuildersKt.launch(Scopes.lifecycleScope(mainActivity), Dispatch.background, CoroutineStart.DEFAULT, (scope, continuation) -> LoadPageCoroutineKt.usePhotoDateCoroutine(mainActivity, eventEntity, str, str2, str3, continuation));
                return;
        }
    }
}
