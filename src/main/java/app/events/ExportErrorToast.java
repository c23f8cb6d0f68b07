package app.events;

import android.widget.Toast;

import com.dratetec.clickni.MainActivity;
import com.dratetec.clickni.v8.R;

/**
 * Shows a toast with the export error text, with message filling its placeholder.
 */
public final class ExportErrorToast extends x4.h_2 implements b5.p_2 {
    public final MainActivity activity;
    public final String message;

    public ExportErrorToast(MainActivity mainActivity, String str, v4.e_2 completion) {
        super(completion);
        this.activity = mainActivity;
        this.message = str;
    }

    @Override
    public final v4.e_2 h(Object obj, v4.e_2 completion) {
        return new ExportErrorToast(this.activity, this.message, completion);
    }

    @Override
    public final Object j(Object fetch) {
        j1.g_2.i0(fetch);
        MainActivity mainActivity = this.activity;
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(mainActivity, mainActivity.getString(R.string.export_error, this.message), 1).show();
        return s4.h_2.a;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        // Runs the body directly and always returns the unit value.
        ExportErrorToast continuation = (ExportErrorToast) h((k5.v_2) obj, (v4.e_2) obj2);
        s4.h_2 unit = s4.h_2.a;
        continuation.j(unit);
        return unit;
    }
}
