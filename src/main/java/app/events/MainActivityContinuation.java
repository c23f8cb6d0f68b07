/*
 * Continuation for the suspend call MainActivity.refreshEvents. It stores the resumed value in
 * result and sets the top bit of label, then calls refreshEvents again with itself so that call
 * can continue from the step saved in label.
 */
package app.events;

import com.dratetec.clickni.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MainActivityContinuation extends ContinuationImpl {
    public final MainActivity activity;
    public Object result;
    /**
     * Step number saved by refreshEvents; the top bit is added on resume, so readers must mask it
     * to get the plain step.
     */
    public int label;
    public MainActivity mainActivity;

    @Override
    public final Object invokeSuspend(Object fetch) {
        this.result = fetch;
        // marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return MainActivity.refreshEvents(this.activity, this);
    }

    public MainActivityContinuation(MainActivity mainActivity, Continuation completion) {
        super(completion);
        this.activity = mainActivity;
    }
}
