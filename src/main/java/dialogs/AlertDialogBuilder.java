/*
 * A dialog builder that applies DialogParams at create time: non-null items with their listener,
 * and a non-null message, are set just before the dialog is built.
 */
package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * AlertDialog.Builder whose items and message may also be set through params.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public final Object params = new DialogParams();

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        // params is typed Object, so it is cast back here. Items or a message set in params
        // replace those set earlier through the builder's own methods.
        DialogParams dialogParams = (DialogParams) params;
        if (dialogParams.items != null) {
            setItems(dialogParams.items, dialogParams.itemsListener);
        }
        if (dialogParams.message != null) {
            setMessage(dialogParams.message);
        }
        return super.create();
    }
}
