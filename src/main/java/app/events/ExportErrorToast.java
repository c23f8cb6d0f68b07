/*
 * Shows a long toast with the export error message as a coroutine body, so a failing export can
 * report to the user. invoke makes a fresh copy through create and runs its invokeSuspend at once
 * with Unit.
 */
package app.events;

import android.widget.Toast;

import com.dratetec.clickni.MainActivity;
import com.dratetec.clickni.v8.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ExportErrorToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Inserted into the export_error string as its format argument.
     */
    public final String message;

    public ExportErrorToast(MainActivity mainActivity, String str, Continuation completion) {
        super(2, completion);
        this.activity = mainActivity;
        this.message = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ExportErrorToast(this.activity, this.message, completion);
    }

    @Override
    public final Object invokeSuspend(Object fetch) {
        j1.g_2.i0(fetch);
        MainActivity mainActivity = this.activity;
        // The text is built from the string resource with the message filled in, so its wording
        // comes from the resources.
        Toast.makeText(mainActivity, mainActivity.getString(R.string.export_error, this.message), 1).show();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance is made for each call, so one coroutine run does not share state with
        // another.
        ExportErrorToast continuation = (ExportErrorToast) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }
}
