/*
 * Handles three kinds of activity result for MainActivity, choosing the branch by the number given
 * at construction. A camera or picker result becomes an image URI, which goes with the chosen
 * event position to AttachImageCoroutine. That coroutine is launched on the activity's lifecycle
 * scope with the background dispatcher. A permission result either opens the camera or shows a
 * long toast. The branches read state the activity must already hold: photoUri for the camera, and
 * selectedStart or selectedEnd for the target.
 */
package app.events;

import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import async.Dispatch;
import async.Scopes;
import com.dratetec.clickni.MainActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActivityResultHandler<O> implements ActivityResultCallback<O> {
    /**
     * Final, so one instance only ever handles one kind of result.
     */
    public final int callbackKind;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity mainActivity, int callbackKind) {
        this.callbackKind = callbackKind;
        this.activity = mainActivity;
    }

    // 0: photo taken, 1: image picked, otherwise: camera permission result
    @Override
    public final void onActivityResult(O obj) {
        int callbackKind = this.callbackKind;
        MainActivity activity = this.activity;
        switch (callbackKind) {
            case 0:
                // Here and in the default branch the result is cast to Boolean, so these kinds
                // must be registered with contracts that return Boolean; any other type throws
                // ClassCastException.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int initialValue = MainActivity.INITIAL_VALUE;
                j1.g_2.p(activity, "this$0");
                if (booleanValue) {
                    // The camera result carries only success, so the image location comes from the
                    // URI the activity stored in photoUri.
                    Uri uri = activity.photoUri;
                    if (uri != null) {
                        // selectedStart wins over selectedEnd. For example, start null and end 4
                        // gives target 4; when both are null no coroutine starts and the image is
                        // not attached.
                        Integer num = activity.selectedStart;
                        if (num == null) {
                            num = activity.selectedEnd;
                        }
                        if (num != null) {
                            // A fresh local is needed because num is reassigned above, and a
                            // lambda can only capture an effectively final variable.
                            Integer target = num;
                            BuildersKt.launch(Scopes.lifecycleScope(activity), Dispatch.background, CoroutineStart.DEFAULT, (scope, continuation) -> AttachImageCoroutineKt.AttachImageCoroutine(activity, uri, target, continuation));
                        }
                    }
                }
                return;
            case 1:
                Uri uri2 = (Uri) obj;
                int pickInitialValue = MainActivity.INITIAL_VALUE;
                j1.g_2.p(activity, "this$0");
                // A null URI ends this branch with no work.
                if (uri2 != null) {
                    Integer num2 = activity.selectedStart;
                    if (num2 == null) {
                        num2 = activity.selectedEnd;
                    }
                    if (num2 != null) {
                        Integer target = num2;
                        BuildersKt.launch(Scopes.lifecycleScope(activity), Dispatch.background, CoroutineStart.DEFAULT, (scope, continuation) -> AttachImageCoroutineKt.AttachImageCoroutine(activity, uri2, target, continuation));
                    }
                }
                return;
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                int permissionInitialValue = MainActivity.INITIAL_VALUE;
                j1.g_2.p(activity, "this$0");
                if (booleanValue2) {
                    // Only a granted permission starts the camera; a refusal leaves the activity
                    // state unchanged apart from the toast.
                    activity.launchCamera();
                } else {
                    Toast.makeText(activity, "Для съемки фото нужно разрешение на камеру", 1).show();
                }
                return;
        }
    }
}
