package com.raldator.phonecleanerbatterysaver_android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.util.PermissionCallback;
import com.blankj.utilcode.util.RomUtils;

/**
 * Confirm handler for the write-settings dialog shown from hiv_battery, iv_next_green and
 * tv_battery_hour_two.
 */
public class WriteSettingsCallback implements PermissionCallback{
    private final HomeClickListener clickListener;

    public WriteSettingsCallback(HomeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        // When RomUtils.isMeizu() is true, it opens the activity for this custom action with the package name
        // as an extra. Otherwise it opens the standard write-settings screen for this package.
        if (RomUtils.isMeizu()) {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", clickListener.fragment.requireActivity().getPackageName());
            clickListener.fragment.startActivity(intent);
        } else {
            try {
                clickListener.fragment.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + clickListener.fragment.requireActivity().getPackageName())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when the settings launch threw, but never on the RomUtils.isMeizu() branch.
            clickListener.fragment.writeSettingsRequested = true;
        }
    }

    @Override
    public void onCancel() {
    }
}
