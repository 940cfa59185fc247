package app.util;

/**
 * The two buttons of a permission or privacy dialog.
 */
public interface PermissionCallback {
    void onConfirm();

    void onCancel();
}
