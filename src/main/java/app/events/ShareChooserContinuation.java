package app.events;

import android.content.Intent;

import com.dratetec.clickni.MainActivity;
import com.dratetec.clickni.v8.R;

/**
 * Coroutine body that opens a chooser for the given intent, titled with the export CSV string.
 */
public final class ShareChooserContinuation extends x4.h_2 implements b5.p_2 {
    public final MainActivity activity;
    public final Intent intent;

    public ShareChooserContinuation(MainActivity mainActivity, Intent intent, v4.e_2 completion) {
        super(completion);
        this.activity = mainActivity;
        this.intent = intent;
    }

    @Override
    public final v4.e_2 h(Object obj, v4.e_2 completion) {
        // Returns a new instance with the same activity and intent, bound to the given completion.
        return new ShareChooserContinuation(this.activity, this.intent, completion);
    }

    @Override
    public final Object j(Object fetch) {
        j1.g_2.i0(fetch);
        MainActivity mainActivity = this.activity;
        mainActivity.startActivity(Intent.createChooser(this.intent, mainActivity.getString(R.string.export_csv_title)));
        return s4.h_2.a;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        // Runs the body directly and always returns the unit value. Nothing here suspends.
        ShareChooserContinuation continuation = (ShareChooserContinuation) h((k5.v_2) obj, (v4.e_2) obj2);
        s4.h_2 unit = s4.h_2.a;
        continuation.j(unit);
        return unit;
    }
}
