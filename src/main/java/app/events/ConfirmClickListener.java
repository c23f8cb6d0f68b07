/*
 * Dialog button handler that starts one of two save coroutines on the activity's lifecycle scope,
 * chosen by actionId. Action 0 treats first as an EditText and second as an EventEntity and runs
 * saveEditCoroutine in the scope's own context. Any other action treats first as a String and
 * second as an Integer and runs savePhotoCoroutine on the background dispatcher.
 */
package app.events;

import android.content.DialogInterface;
import android.widget.EditText;

import async.Dispatch;
import async.Scopes;
import com.dratetec.clickni.MainActivity;
import runtime.RuntimeChecks;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the edit save, any other value for the photo save. It
     * also fixes which types first and second must hold, since onClick casts them without checks.
     */
    public final int actionId;
    public final MainActivity activity;
    public final Object first;
    public final Object second;

    public ConfirmClickListener(MainActivity mainActivity, Object obj, Object obj2, int i) {
        this.actionId = i;
        this.activity = mainActivity;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i;
        MainActivity mainActivity = this.activity;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.actionId) {
            case 0:
                EditText editText = (EditText) obj2;
                EventEntity eventEntity = (EventEntity) obj;
                i = MainActivity.INITIAL_VALUE;
                RuntimeChecks.checkParameter(mainActivity, "this$0");
                RuntimeChecks.checkParameter(editText, "$et");
                RuntimeChecks.checkParameter(eventEntity, "$event");
                // EmptyCoroutineContext adds nothing to the scope, so this save runs on whatever
                // dispatcher the lifecycle scope already uses.
                BuildersKt.launch(Scopes.lifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SaveEditCoroutineKt.saveEditCoroutine(editText, mainActivity, eventEntity, continuation));
                return;
            default:
                String str = (String) obj2;
                // Unboxing throws NullPointerException if second is null; ConflictCheckJob fills
                // this slot from its lastIndex.
                int intValue = ((Integer) obj).intValue();
                i = MainActivity.INITIAL_VALUE;
                BuildersKt.launch(Scopes.lifecycleScope(mainActivity), Dispatch.background, CoroutineStart.DEFAULT, (scope, continuation) -> PageSaveCoroutineKt.savePhotoCoroutine(mainActivity, intValue, str, continuation));
                return;
        }
    }
}
