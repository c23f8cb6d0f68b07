/*
 * Dialog click handler with three actions chosen by actionId and a single payload whose type
 * depends on the action. Action 0 opens a mail composer prefilled for a license request, with the
 * payload as the version string. Action 1 uses the tapped item index to pick a language code from
 * a String array, stores it in the activity and in prefs, and updates the indicator label. Any
 * other action launches clearAllCoroutine with the payload as a List. The second constructor is a
 * shortcut for action 0.
 */
package app.events;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import async.Scopes;
import com.dratetec.clickni.MainActivity;
import com.dratetec.clickni.v8.R;
import runtime.RuntimeChecks;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;
import java.util.Locale;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int actionId;
    public final MainActivity activity;
    public final Object payload;

    public DialogClickListener2(MainActivity mainActivity, Object obj, int i) {
        this.actionId = i;
        this.activity = mainActivity;
        this.payload = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i;
        MainActivity mainActivity = this.activity;
        Object obj = this.payload;
        switch (this.actionId) {
            case 0:
                String str = (String) obj;
                i = MainActivity.INITIAL_VALUE;
                RuntimeChecks.checkParameter(mainActivity, "this$0");
                try {
                    // Subject and body go through Uri.encode, so spaces and punctuation survive
                    // inside the mailto URI's query part.
                    String str2 = "mailto:support@mail.example?subject=" + Uri.encode("Clickni v" + str + " License") + "&body=" + Uri.encode("Hello! I would like to get the PRO license for the Clickni app.");
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse(str2));
                    mainActivity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(mainActivity, "No email app found", 0).show();
                    return;
                }
            case 1:
                String[] strArr = (String[]) obj;
                i = MainActivity.INITIAL_VALUE;
                RuntimeChecks.checkParameter(mainActivity, "this$0");
                RuntimeChecks.checkParameter(strArr, "$codes");
                // which is the index of the tapped list item, so the codes array must line up with
                // the labels shown; an index outside the array throws.
                mainActivity.language = strArr[which];
                SharedPreferences sharedPreferences = mainActivity.prefs;
                if (sharedPreferences != null) {
                    // apply persists last_lang asynchronously, so the click doesn't block on disk.
                    sharedPreferences.edit().putString("last_lang", mainActivity.language).apply();
                    TextView textView = (TextView) mainActivity.findViewById(R.id.tvLangIndicator);
                    String str3 = mainActivity.language;
                    // Locale.ROOT keeps the result independent of the device locale, so "it"
                    // always becomes "IT" and never a dotted capital I.
                    String upperCase = str3.toUpperCase(Locale.ROOT);
                    RuntimeChecks.checkExpression(upperCase, "toUpperCase(...)");
                    textView.setText(upperCase);
                    return;
                }
                // Reached only while prefs is unassigned. The throw null after it guarantees the
                // branch never falls through to the next case.
                RuntimeChecks.throwUninitialized("prefs");
                throw null;
            default:
                List list = (List) obj;
                // The list is handed to the coroutine as-is; it runs in the lifecycle scope's own
                // context.
                BuildersKt.launch(Scopes.lifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ClearAllCoroutineKt.clearAllCoroutine(mainActivity, list, continuation));
                return;
        }
    }

    /**
     * Same result as the main constructor with actionId 0: the payload is the version string used
     * in the mail subject.
     */
    public DialogClickListener2(MainActivity mainActivity, String str) {
        this.actionId = 0;
        this.payload = str;
        this.activity = mainActivity;
    }
}
