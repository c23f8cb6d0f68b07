/*
 * Opens the system share chooser for a prepared intent as a coroutine body, titled with the
 * export_csv_title string. invoke makes a fresh copy through create and runs invokeSuspend at once
 * with Unit. The intent must be complete before this runs, since it is passed to the chooser as
 * given.
 */
package app.events;

import android.content.Intent;

import com.dratetec.clickni.MainActivity;
import com.dratetec.clickni.v8.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShareChooserContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Built elsewhere and wrapped, not changed, by createChooser.
     */
    public final Intent intent;

    public ShareChooserContinuation(MainActivity mainActivity, Intent intent, Continuation completion) {
        super(2, completion);
        this.activity = mainActivity;
        this.intent = intent;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ShareChooserContinuation(this.activity, this.intent, completion);
    }

    @Override
    public final Object invokeSuspend(Object fetch) {
        j1.g_2.i0(fetch);
        MainActivity mainActivity = this.activity;
        // startActivity needs an activity context; using the held MainActivity meets that, so the
        // activity must still exist when this runs.
        mainActivity.startActivity(Intent.createChooser(this.intent, mainActivity.getString(R.string.export_csv_title)));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call works on its own new instance, built from the same activity and intent.
        ShareChooserContinuation continuation = (ShareChooserContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }
}
