package dialogs;

import android.content.DialogInterface;

/**
 * What AlertDialogBuilder puts into the dialog when it is created.
 */
public final class DialogParams {
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemsListener;
    public CharSequence message;
}
