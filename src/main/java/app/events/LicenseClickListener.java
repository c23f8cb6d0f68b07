/*
 * Click handler for a license dialog's confirm button; the dialog is dismissed only when the code
 * matches. It trims and upper-cases the entered text and compares it with a fixed code. On a match
 * it stores is_unlocked_pro, shows a long toast and closes the dialog. On a mismatch it only sets
 * an error on the input field.
 */
package app.events;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dratetec.clickni.MainActivity;
import com.dratetec.clickni.v8.R;
import androidx.appcompat.app.AlertDialog;
import runtime.RuntimeChecks;
import text.StringHelpers;

import java.util.Locale;

public final class LicenseClickListener implements View.OnClickListener {
    public final EditText editText;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public LicenseClickListener(EditText editText, MainActivity mainActivity, AlertDialog dialogHandle) {
        this.editText = editText;
        this.activity = mainActivity;
        this.dialog = dialogHandle;
    }

    @Override
    public final void onClick(View view) {
        int i = MainActivity.INITIAL_VALUE;
        EditText editText = this.editText;
        RuntimeChecks.checkParameter(editText, "$etCode");
        MainActivity mainActivity = this.activity;
        RuntimeChecks.checkParameter(mainActivity, "this$0");
        AlertDialog dialog = this.dialog;
        RuntimeChecks.checkParameter(dialog, "$dialog");
        // Trimming and Locale.ROOT upper-casing make the check ignore surrounding spaces and
        // letter case, so lowercase input with stray spaces still matches.
        String obj = StringHelpers.trim(editText.getText().toString()).toString();
        String upperCase = obj.toUpperCase(Locale.ROOT);
        RuntimeChecks.checkExpression(upperCase, "toUpperCase(...)");
        if (RuntimeChecks.areEqual(upperCase, "YOUR_LICENSE_CODE")) {
            SharedPreferences sharedPreferences = mainActivity.prefs;
            if (sharedPreferences != null) {
                // MenuClickListener reads is_unlocked_pro to choose between the PRO label and the
                // trial countdown, and to hide the activate button.
                sharedPreferences.edit().putBoolean("is_unlocked_pro", true).apply();
                Toast.makeText(mainActivity, mainActivity.getString(R.string.license_success), 1).show();
                dialog.dismiss();
                return;
            }
            RuntimeChecks.throwUninitialized("prefs");
            throw null;
        }
        // The dialog stays open with the error shown on the field, so the user can correct the
        // code and press again.
        editText.setError(mainActivity.getString(R.string.license_error));
    }
}
