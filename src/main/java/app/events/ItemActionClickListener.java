/*
 * Click handler for per-entry action buttons inside a dialog that is reached through dialogHolder.
 * Each recognised action first dismisses that dialog if one has been stored, then acts on the
 * captured entry. Action 0 launches deletePageCoroutine, 1 opens a share chooser, 2 runs
 * ExportCsvJob on a one-element list on the background dispatcher, and 3 marks the entry and
 * starts voice search. Values above 3 do nothing.
 */
package app.events;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import async.Dispatch;
import async.Scopes;
import com.dratetec.clickni.MainActivity;
import com.dratetec.clickni.v8.R;
import androidx.appcompat.app.AlertDialog;
import java.util.Collections;
import refs.ObjectHolder;
import text.StringHelpers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ItemActionClickListener implements View.OnClickListener {
    public final int actionId;
    /**
     * Read at click time, so the dialog may be stored after this listener is created; a null value
     * is tolerated and simply skips the dismiss.
     */
    public final ObjectHolder dialogHolder;
    public final MainActivity activity;
    public final EventEntity entry;

    public ItemActionClickListener(int i, ObjectHolder objectHolder, MainActivity mainActivity, EventEntity eventEntity) {
        this.actionId = i;
        this.dialogHolder = objectHolder;
        this.activity = mainActivity;
        this.entry = eventEntity;
    }

    @Override
    public final void onClick(View view) {
        ObjectHolder holder = this.dialogHolder;
        MainActivity mainActivity = this.activity;
        EventEntity event = this.entry;
        int i = this.actionId;
        int i2 = MainActivity.INITIAL_VALUE;
        switch (i) {
            case 0:
                AlertDialog dialog = (AlertDialog) holder.value;
                if (dialog != null) {
                    dialog.dismiss();
                }
                BuildersKt.launch(Scopes.lifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeletePageCoroutineKt.deletePageCoroutine(event, mainActivity, continuation));
                return;
            case 1:
                AlertDialog shareDialog = (AlertDialog) holder.value;
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                // Builds "date time" on the first line and "title details" on the second. Trimming
                // drops edge whitespace, e.g. empty details would leave a trailing space that is
                // removed.
                String obj = StringHelpers.trim(event.date + " " + event.time + "\n" + event.title + " " + event.details).toString();
                Intent intent = null;
                String str = event.photoUri;
                // With no photo URI only text is shared; otherwise the photo goes as a stream with
                // the same text alongside.
                if (str == null || str.length() == 0) {
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("text/plain");
                    intent2.putExtra("android.intent.extra.TEXT", obj);
                    intent = Intent.createChooser(intent2, mainActivity.getString(R.string.btn_share));
                } else {
                    Intent intent3 = new Intent("android.intent.action.SEND");
                    intent3.setType("image/*");
                    intent3.putExtra("android.intent.extra.STREAM", Uri.parse(str));
                    intent3.putExtra("android.intent.extra.TEXT", obj);
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read
                    // the attached content URI.
                    intent3.addFlags(1);
                    intent = Intent.createChooser(intent3, mainActivity.getString(R.string.btn_share));
                }
                mainActivity.startActivity(intent);
                return;
            case 2:
                AlertDialog exportDialog = (AlertDialog) holder.value;
                if (exportDialog != null) {
                    exportDialog.dismiss();
                }
                // singletonList lets the export job, which takes a list, work on just this entry.
                BuildersKt.launch(Scopes.lifecycleScope(mainActivity), Dispatch.background, CoroutineStart.DEFAULT, (scope, continuation) -> new ExportCsvJob(mainActivity, Collections.singletonList(event)).invoke(continuation));
                return;
            case 3:
                AlertDialog pickDialog = (AlertDialog) holder.value;
                if (pickDialog != null) {
                    pickDialog.dismiss();
                }
                // Unlike MenuClickListener action 3, which clears the selection and pendingFlag,
                // this sets selectedStart to the entry id and pendingFlag to true before
                // startVoiceSearch. selectedEnd is left unchanged.
                mainActivity.selectedStart = event.id;
                mainActivity.pendingFlag = true;
                mainActivity.startVoiceSearch();
                return;
            default:
                return;
        }
    }
}
