/*
 * Click handler for an entry's photo area that first dismisses the dialog in dialogHolder, if one
 * is stored. When isVideo is true, it shows the entry's photoUri full screen in a new Dialog.
 * Otherwise, it marks the entry as both ends of the selection and opens a two-item chooser handled
 * by ActivityChoiceListener action 1.
 */
package app.events;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dratetec.clickni.MainActivity;
import com.dratetec.clickni.v8.R;
import dialogs.AlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;
import dialogs.DialogParams;
import listeners.ActivityChoiceListener;
import refs.ObjectHolder;
import runtime.RuntimeChecks;

public final class PhotoClickListener implements View.OnClickListener {
    public final ObjectHolder dialogHolder;
    public final boolean isVideo;
    public final MainActivity activity;
    public final EventEntity entry;

    public PhotoClickListener(ObjectHolder objectHolder, boolean z, MainActivity mainActivity, EventEntity eventEntity) {
        this.dialogHolder = objectHolder;
        this.isVideo = z;
        this.activity = mainActivity;
        this.entry = eventEntity;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog dialogHandle = (AlertDialog) this.dialogHolder.value;
        if (dialogHandle != null) {
            dialogHandle.dismiss();
        }
        boolean z = this.isVideo;
        MainActivity mainActivity = this.activity;
        EventEntity event = this.entry;
        if (z) {
            String mediaPath = event.photoUri;
            // photoUri must be set on this path. It is checked before the try block, so a failure
            // here does not become the error toast.
            RuntimeChecks.checkNotNull(mediaPath);
            int i = MainActivity.INITIAL_VALUE;
            try {
                // Full-screen photo viewer, closed by tapping the image
                Dialog dialog = new Dialog(mainActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                ImageView imageView = new ImageView(mainActivity);
                // -1, -1 is MATCH_PARENT for both sides, and -16777216 is opaque black. The image
                // is fitted to the centre over a black full-screen background.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                imageView.setBackgroundColor(-16777216);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageURI(Uri.parse(mediaPath));
                imageView.setOnClickListener(v -> dialog.dismiss());
                dialog.setContentView(imageView);
                dialog.show();
                return;
            } catch (Exception e) {
                Toast.makeText(mainActivity, mainActivity.getString(R.string.err_open_photo), 0).show();
                return;
            }
        } else {
            // Start and end both hold this entry's id, so the selection covers just this one entry
            // before the chooser opens.
            mainActivity.selectedStart = event.id;
            mainActivity.selectedEnd = event.id;
            // The listener receives the tapped index, so this order decides what indexes 0 and 1
            // mean to it.
            String[] strArr = {mainActivity.getString(R.string.opt_camera), mainActivity.getString(R.string.opt_gallery)};
            AlertDialogBuilder builder = new AlertDialogBuilder(mainActivity);
            CharSequence[] charSequenceArr = strArr;
            ActivityChoiceListener itemListener = new ActivityChoiceListener(1, mainActivity);
            DialogParams params = (DialogParams) builder.params;
            params.items = charSequenceArr;
            params.itemsListener = itemListener;
            builder.show();
        }
    }
}
