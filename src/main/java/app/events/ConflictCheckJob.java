package app.events;

import async.Dispatch;
import async.Scopes;
import async.TaskScope;
import basics.UnitValue;
import basics.ValuePair;
import com.dratetec.clickni.MainActivity;
import com.dratetec.clickni.v8.R;
import continuations.Resumable;
import coroutine.SuspendBlock;
import dialogs.AlertDialogBuilder;
import dialogs.DialogParams;
import functions.TwoArgFunction;
import runtime.RuntimeChecks;

public final class ConflictCheckJob extends SuspendBlock implements TwoArgFunction {
    public final ValuePair oldNeighborDate;
    public final EventEntity neighborEntry;
    public final MainActivity activity;
    public final String entryText;
    public final Integer lastIndex;

    public ConflictCheckJob(ValuePair valuePair, EventEntity eventEntity, MainActivity mainActivity, String str, Integer num, Resumable continuation) {
        super(continuation);
        this.oldNeighborDate = valuePair;
        this.neighborEntry = eventEntity;
        this.activity = mainActivity;
        this.entryText = str;
        this.lastIndex = num;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConflictCheckJob) create((TaskScope) obj, (Resumable) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new ConflictCheckJob(this.oldNeighborDate, this.neighborEntry, this.activity, this.entryText, this.lastIndex, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        RuntimeChecks.throwOnFailure(obj);
        ValuePair valuePair = this.oldNeighborDate;
        if (valuePair != null) {
            EventEntity eventEntity = this.neighborEntry;
            if (eventEntity != null) {
                String str = (String) valuePair.first;
                String str2 = (String) valuePair.second;
                String str3 = eventEntity.date;
                // Dates differ: let the user choose which one to keep
                if (!RuntimeChecks.areEqual(str, str3)) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
                    builder.setTitle(this.activity.getString(R.string.dialog_conflict_title));
                    String string = this.activity.getString(R.string.dialog_conflict_msg, new Object[]{str, str3});
                    DialogParams params = (DialogParams) builder.params;
                    params.message = string;
                    String string2 = this.activity.getString(R.string.dialog_conflict_btn_photo);
                    builder.setPositiveButton(string2, new SaveSettingsClickListener(this.activity, eventEntity, str, str2, this.entryText, 1));
                    builder.setNegativeButton(this.activity.getString(R.string.dialog_conflict_btn_old), new ConfirmClickListener(this.activity, this.entryText, this.lastIndex, 1));
                    builder.show();
                    return UnitValue.INSTANCE;
                }
            }
        }
        int intValue = this.lastIndex.intValue();
        int i = MainActivity.INITIAL_VALUE;
        com.bumptech.glide.c_2.x(Scopes.lifecycleScope(this.activity), Dispatch.background, new CreatePageNoteCoroutine(this.activity, intValue, this.entryText, null), 2);
        return UnitValue.INSTANCE;
    }
}
