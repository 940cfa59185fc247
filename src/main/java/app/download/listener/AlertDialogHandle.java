package app.download.listener;

/**
 * The dialog that AlertDialogBuilder.build() returns. Only its type is named.
 */
public interface AlertDialogHandle {
}
