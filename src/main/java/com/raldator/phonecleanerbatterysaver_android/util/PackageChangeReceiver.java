package com.raldator.phonecleanerbatterysaver_android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用安装/卸载广播: hands the package name of each PACKAGE_ADDED or PACKAGE_REMOVED broadcast
 * (the "package:<name>" data) to the callback. Registered by the screen that needs it, with a
 * filter on those two actions and the "package" scheme.
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    public ReceiverCallback receiverCallback;

    public void setReceiverCallback(ReceiverCallback receiverCallback) {
        this.receiverCallback = receiverCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            receiverCallback.onPackageAdded(packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            receiverCallback.onPackageRemoved(packageName);
        }
    }

    public interface ReceiverCallback {
        void onPackageAdded(String packageName);

        void onPackageRemoved(String packageName);
    }
}
