/*
 * Fluent builder contract for an alert dialog: each setter returns a builder so calls chain,
 * ending in build().
 */
package app.download.listener;

import android.content.DialogInterface;

public interface AlertDialogBuilder
{
    AlertDialogHandle build();

    AlertDialogBuilder setCancelable(boolean cancelable);

    AlertDialogBuilder setTitleRes(int resId);

    /**
     * Only the message takes literal text; the title and button labels take int resource ids.
     */
    AlertDialogBuilder setMessage(String message);

    AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener);

    AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener);
}
