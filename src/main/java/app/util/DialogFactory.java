package app.util;

import android.content.Context;

/**
 * Builds the app's plain dialogs.
 */
public class DialogFactory {
    /**
     * A loading dialog with the given text. A tap outside does not close it; the caller dismisses
     * it when the wait is over.
     */
    public static LoadingDialog createLoadingDialog(Context context, String text) {
        LoadingDialog dialog = new LoadingDialog(context, text);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
