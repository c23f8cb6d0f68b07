package listeners;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.dratetec.clickni.MainActivity;

/**
 * The camera or gallery choice of a photo: 0 takes a photo (asking for the camera permission
 * first when it is missing), otherwise an image is picked from the gallery.
 */
public final class ActivityChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ActivityChoiceListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String permission = "android.permission.CAMERA";
        if (which != 0) {
            activity.galleryLauncher.launch("image/*");
        } else if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            activity.launchCamera();
        } else {
            activity.permissionLauncher.launch(permission);
        }
    }
}
