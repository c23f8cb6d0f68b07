/*
 * Coroutine body that decides whether a date clash needs the user's choice before the photo save
 * runs. It compares the first string of oldNeighborDate with neighborEntry.date. When both inputs
 * exist and the dates differ, it shows a dialog: the positive button passes the entry and both
 * pair strings to SaveSettingsClickListener action 1, and the negative button passes entryText and
 * lastIndex to ConfirmClickListener action 1. In every other case it launches the same photo save
 * directly. create and invoke follow the SuspendLambda pattern: invoke builds a fresh copy bound
 * to the given continuation and runs it.
 */
package app.events;

import async.Dispatch;
import async.Scopes;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.Pair;
import com.dratetec.clickni.MainActivity;
import com.dratetec.clickni.v8.R;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import dialogs.AlertDialogBuilder;
import dialogs.DialogParams;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import runtime.RuntimeChecks;

public final class ConflictCheckJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Pair of strings: the first is compared with the entry's date and shown in the dialog, and
     * the second is only passed on to the positive action. A null pair skips the dialog.
     */
    public final Pair oldNeighborDate;
    public final EventEntity neighborEntry;
    public final MainActivity activity;
    public final String entryText;
    public final Integer lastIndex;

    public ConflictCheckJob(Pair valuePair, EventEntity eventEntity, MainActivity mainActivity, String str, Integer num, Continuation continuation) {
        super(2, continuation);
        this.oldNeighborDate = valuePair;
        this.neighborEntry = eventEntity;
        this.activity = mainActivity;
        this.entryText = str;
        this.lastIndex = num;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs a new instance built by create with the same captured values, so nothing
        // from an earlier run carries over.
        return ((ConflictCheckJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConflictCheckJob(this.oldNeighborDate, this.neighborEntry, this.activity, this.entryText, this.lastIndex, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value carries a failure. The body has no suspension points, so it
        // completes in one pass and only launches further work.
        RuntimeChecks.throwOnFailure(obj);
        Pair valuePair = this.oldNeighborDate;
        if (valuePair != null) {
            EventEntity eventEntity = this.neighborEntry;
            if (eventEntity != null) {
                String str = (String) valuePair.getFirst();
                String str2 = (String) valuePair.getSecond();
                String str3 = eventEntity.date;
                // Dates differ: let the user choose which one to keep
                if (!RuntimeChecks.areEqual(str, str3)) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
                    builder.setTitle(this.activity.getString(R.string.dialog_conflict_title));
                    // The message format receives the pair's date first and the entry's date
                    // second, the same order as the two buttons below.
                    String string = this.activity.getString(R.string.dialog_conflict_msg, new Object[]{str, str3});
                    DialogParams params = (DialogParams) builder.params;
                    params.message = string;
                    String string2 = this.activity.getString(R.string.dialog_conflict_btn_photo);
                    // Positive button: action 1 of SaveSettingsClickListener launches
                    // usePhotoDateCoroutine with the entry, both pair strings and entryText.
                    builder.setPositiveButton(string2, new SaveSettingsClickListener(this.activity, eventEntity, str, str2, this.entryText, 1));
                    // Negative button: action 1 of ConfirmClickListener launches the same
                    // background savePhotoCoroutine as the fallback below, with entryText and
                    // lastIndex.
                    builder.setNegativeButton(this.activity.getString(R.string.dialog_conflict_btn_old), new ConfirmClickListener(this.activity, this.entryText, this.lastIndex, 1));
                    builder.show();
                    return Unit.INSTANCE;
                }
            }
        }
        // Reached when the pair or the entry is null, or when the dates match. lastIndex must be
        // non-null here, or unboxing throws.
        int intValue = this.lastIndex.intValue();
        int i = MainActivity.INITIAL_VALUE;
        BuildersKt.launch(Scopes.lifecycleScope(this.activity), Dispatch.background, CoroutineStart.DEFAULT, (scope, continuation) -> PageSaveCoroutineKt.savePhotoCoroutine(this.activity, intValue, this.entryText, continuation));
        return Unit.INSTANCE;
    }
}
