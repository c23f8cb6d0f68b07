/*
 * Click handler for the main screen's menu controls, with actionId choosing the behaviour. 0
 * cycles the list layout through four modes, 1 opens a language picker handled by
 * DialogClickListener2 action 1, 2 toggles search, and 3 clears the selection and starts voice
 * search. Any other value builds and shows the settings dialog. That dialog reads font sizes, date
 * format, pro status and first-launch time from prefs, and its Save button hands the seek bars and
 * spinner to SaveSettingsClickListener action 0, which turns them back into stored values.
 * Branches that need prefs or adapter end in throwUninitialized when they are unset.
 */
package app.events;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import async.Scopes;
import collections.ArrayLookup;
import com.dratetec.clickni.MainActivity;
import com.dratetec.clickni.v8.R;
import dialogs.AlertDialogBuilder;
import dialogs.DialogParams;
import refs.ObjectHolder;
import runtime.RuntimeChecks;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Locale;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Values 0 to 3 pick the actions above. Any other value, including the 4 attached to the title
     * view in action 0, opens settings.
     */
    public final int actionId;
    public final MainActivity activity;

    public MenuClickListener(MainActivity mainActivity, int i) {
        this.actionId = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        String string;
        MainActivity mainActivity = this.activity;
        switch (this.actionId) {
            case 0:
                int i2 = MainActivity.INITIAL_VALUE;
                RuntimeChecks.checkParameter(mainActivity, "this$0");
                // Modulo 4 wraps the mode back to 0 after 3: mode 3 plus 1 gives 4 % 4 = 0. The
                // switch below has a label for each of 0 to 3.
                int i3 = (mainActivity.layoutMode + 1) % 4;
                mainActivity.layoutMode = i3;
                EventListAdapter eventListAdapter = mainActivity.adapter;
                if (eventListAdapter != null) {
                    // The adapter receives the new mode before updateLayoutManager is called.
                    eventListAdapter.displayMode = i3;
                    mainActivity.updateLayoutManager();
                    TextView textView = (TextView) mainActivity.findViewById(R.id.tvAppName);
                    if (textView != null) {
                        // Paint flag 8 is UNDERLINE_TEXT_FLAG, so the app name is shown
                        // underlined. Its listener with action 4 opens the settings dialog.
                        textView.setPaintFlags(textView.getPaintFlags() | 8);
                        textView.setOnClickListener(new MenuClickListener(mainActivity, 4));
                    }
                    switch (mainActivity.layoutMode) {
                        case 0:
                            string = mainActivity.getString(R.string.mode_diary_text);
                            break;
                        case 1:
                            string = mainActivity.getString(R.string.mode_large_photo);
                            break;
                        case 2:
                            string = mainActivity.getString(R.string.mode_grid_2);
                            break;
                        case 3:
                            string = mainActivity.getString(R.string.mode_grid_4);
                            break;
                        default:
                            // Any layoutMode outside 0..3 gets empty toast text.
                            string = "";
                            break;
                    }
                    RuntimeChecks.checkNotNull(string);
                    Toast.makeText(mainActivity, string, 0).show();
                    // Launched after the toast in the lifecycle scope's own context.
                    BuildersKt.launch(Scopes.lifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SearchCoroutineKt.SearchCoroutine(mainActivity, continuation));
                    return;
                }
                RuntimeChecks.throwUninitialized("adapter");
                throw null;
            case 1:
                int i4 = MainActivity.INITIAL_VALUE;
                RuntimeChecks.checkParameter(mainActivity, "this$0");
                // Codes and labels are parallel arrays: the picker shows the labels, and
                // DialogClickListener2 uses the tapped index into the codes. Both arrays must keep
                // the same order and length.
                String[] strArr = {"uk", "ru", "en", "de", "it", "fr", "es", "pl"};
                String[] strArr2 = {"UK Українська", "RU Русский", "EN English", "DE Deutsch", "IT Italiano", "FR Français", "ES Español", "PL Polski"};
                AlertDialogBuilder builder = new AlertDialogBuilder(mainActivity);
                builder.setTitle(mainActivity.getString(R.string.dialog_language_title));
                CharSequence[] charSequenceArr = strArr2;
                DialogClickListener2 dialogClickListener2 = new DialogClickListener2(mainActivity, strArr, 1);
                DialogParams params = (DialogParams) builder.params;
                params.items = charSequenceArr;
                params.itemsListener = dialogClickListener2;
                builder.show();
                return;
            case 2:
                int i5 = MainActivity.INITIAL_VALUE;
                RuntimeChecks.checkParameter(mainActivity, "this$0");
                mainActivity.toggleSearch();
                return;
            case 3:
                int i6 = MainActivity.INITIAL_VALUE;
                RuntimeChecks.checkParameter(mainActivity, "this$0");
                mainActivity.selectedStart = null;
                mainActivity.selectedEnd = null;
                mainActivity.pendingFlag = false;
                mainActivity.startVoiceSearch();
                return;
            default:
                int i7 = MainActivity.INITIAL_VALUE;
                RuntimeChecks.checkParameter(mainActivity, "this$0");
                ScrollView scrollView = new ScrollView(mainActivity);
                LinearLayout linearLayout = new LinearLayout(mainActivity);
                linearLayout.setOrientation(1);
                linearLayout.setPadding(50, 40, 50, 40);
                SharedPreferences sharedPreferences = mainActivity.prefs;
                if (sharedPreferences != null) {
                    // The stored size is clamped to 12..20 and shown on a 0..8 seek bar, so
                    // progress = size − 12. A stored 25 becomes 20 with progress 8, and a missing
                    // key gives 18 with progress 6. SaveSettingsClickListener adds the 12 back.
                    int e = RangesKt.coerceIn(sharedPreferences.getInt("font_text", 18), 12, 20);
                    TextView textView2 = new TextView(mainActivity);
                    textView2.setText(mainActivity.getString(R.string.settings_text_size, Integer.valueOf(e)));
                    textView2.setTextSize(16.0f);
                    textView2.setPadding(0, 0, 0, 10);
                    SeekBar seekBar = new SeekBar(mainActivity);
                    seekBar.setMax(8);
                    seekBar.setProgress(e - 12);
                    seekBar.setOnSeekBarChangeListener(new FontSizeChangeListener(textView2, mainActivity, 0));
                    linearLayout.addView(textView2);
                    linearLayout.addView(seekBar);
                    SharedPreferences sharedPreferences2 = mainActivity.prefs;
                    if (sharedPreferences2 != null) {
                        // Date size uses the same scheme over 10..14 with max 4. A missing key
                        // gives 14, the top of the range, so the progress is 4.
                        int e2 = RangesKt.coerceIn(sharedPreferences2.getInt("font_date", 14), 10, 14);
                        TextView textView3 = new TextView(mainActivity);
                        textView3.setText(mainActivity.getString(R.string.settings_date_size, Integer.valueOf(e2)));
                        textView3.setTextSize(16.0f);
                        textView3.setPadding(0, 30, 0, 10);
                        SeekBar seekBar2 = new SeekBar(mainActivity);
                        seekBar2.setMax(4);
                        seekBar2.setProgress(e2 - 10);
                        seekBar2.setOnSeekBarChangeListener(new FontSizeChangeListener(textView3, mainActivity, 1));
                        linearLayout.addView(textView3);
                        linearLayout.addView(seekBar2);
                        TextView textView4 = new TextView(mainActivity);
                        textView4.setText(mainActivity.getString(R.string.settings_date_format));
                        textView4.setTextSize(16.0f);
                        textView4.setPadding(0, 30, 0, 10);
                        // These strings are both the spinner labels and the stored date_format
                        // values; Save stores the entry at the selected position.
                        String[] strArr3 = {"yyyy-MM-dd", "dd.MM.yyyy", "dd MMM yyyy"};
                        Spinner spinner = new Spinner(mainActivity);
                        ArrayAdapter arrayAdapter = new ArrayAdapter(mainActivity, android.R.layout.simple_spinner_dropdown_item, strArr3);
                        Spinner spinner2 = spinner;
                        spinner.setAdapter(arrayAdapter);
                        SharedPreferences sharedPreferences3 = mainActivity.prefs;
                        if (sharedPreferences3 != null) {
                            // A stored format that isn't in the list gives a negative index. That
                            // index becomes null, so the spinner falls back to the first format.
                            Integer formatIndex = ArrayLookup.indexOf(strArr3, sharedPreferences3.getString("date_format", "yyyy-MM-dd"));
                            if (!(formatIndex.intValue() >= 0)) {
                                formatIndex = null;
                            }
                            spinner.setSelection(formatIndex != null ? formatIndex.intValue() : 0);
                            linearLayout.addView(textView4);
                            linearLayout.addView(spinner);
                            // Fallback label kept if the package lookup throws. The empty catch
                            // lets the dialog open without the real version.
                            String str = "1.8.8";
                            try {
                                str = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionName;
                            } catch (Exception e3) {
                            }
                            String str2 = Build.MANUFACTURER;
                            RuntimeChecks.checkExpression(str2, "MANUFACTURER");
                            String upperCase = str2.toUpperCase(Locale.ROOT);
                            RuntimeChecks.checkExpression(upperCase, "toUpperCase(...)");
                            String string2 = mainActivity.getString(R.string.settings_device_info, new Object[]{upperCase + " " + Build.MODEL});
                            RuntimeChecks.checkExpression(string2, "getString(...)");
                            String string3 = mainActivity.getString(R.string.settings_google_account);
                            RuntimeChecks.checkExpression(string3, "getString(...)");
                            SharedPreferences sharedPreferences4 = mainActivity.prefs;
                            if (sharedPreferences4 != null) {
                                boolean z = sharedPreferences4.getBoolean("is_unlocked_pro", false);
                                SharedPreferences sharedPreferences5 = mainActivity.prefs;
                                if (sharedPreferences5 != null) {
                                    // If first_launch_time was never stored, the current time is
                                    // used, so the countdown shows the full 30 days.
                                    long j = sharedPreferences5.getLong("first_launch_time", System.currentTimeMillis());
                                    // Days left of the 30-day trial, counted from the first launch
                                    long max = Math.max(0, 30 - ((System.currentTimeMillis() - j) / 86400000));
                                    String str3 = "License: ";
                                    // Integer division drops partial days and max stops at 0.
                                    // After 2.9 days it shows 28 days left; after 45 days it shows
                                    // 0.
                                    String str4 = str3 + (z ? "PRO Activated" : "Trial (" + max + " days left)");
                                    TextView textView5 = new TextView(mainActivity);
                                    // The version goes first, then settings_sys_info_title
                                    // formatted with device info, account label and license line.
                                    textView5.setText("Clickni v" + str + mainActivity.getString(R.string.settings_sys_info_title, new Object[]{string2, string3, str4}));
                                    textView5.setTextSize(14.0f);
                                    // -7829368 is opaque mid grey (0xFF888888), which makes this
                                    // block less prominent than the controls above.
                                    textView5.setTextColor(-7829368);
                                    linearLayout.addView(textView5);
                                    // Created empty and filled with the shown dialog at the end,
                                    // so the activate button's listener can reach that dialog when
                                    // it is clicked.
                                    ObjectHolder dialogHolder = new ObjectHolder();
                                    // The activate button is added only while is_unlocked_pro is
                                    // false.
                                    if (!z) {
                                        Button button = new Button(mainActivity);
                                        button.setText("Activate PRO License");
                                        button.setOnClickListener(new DialogClickListener(dialogHolder, 2, mainActivity));
                                        linearLayout.addView(button);
                                    }
                                    scrollView.addView(linearLayout);
                                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(mainActivity);
                                    dialogBuilder.setTitle(mainActivity.getString(R.string.settings_title));
                                    dialogBuilder.setView(scrollView);
                                    // Save receives the controls themselves, not their values, so
                                    // it reads the positions the user left when the button is
                                    // pressed.
                                    dialogBuilder.setPositiveButton(mainActivity.getString(R.string.settings_btn_save), new SaveSettingsClickListener(mainActivity, seekBar, seekBar2, strArr3, spinner2, 0));
                                    // Cancel has no listener, so nothing is written to prefs on
                                    // that path.
                                    dialogBuilder.setNegativeButton(mainActivity.getString(R.string.settings_btn_cancel), null);
                                    dialogHolder.value = dialogBuilder.show();
                                    return;
                                }
                                RuntimeChecks.throwUninitialized("prefs");
                                throw null;
                            }
                            RuntimeChecks.throwUninitialized("prefs");
                            throw null;
                        }
                        RuntimeChecks.throwUninitialized("prefs");
                        throw null;
                    }
                    RuntimeChecks.throwUninitialized("prefs");
                    throw null;
                }
                RuntimeChecks.throwUninitialized("prefs");
                throw null;
        }
    }
}
