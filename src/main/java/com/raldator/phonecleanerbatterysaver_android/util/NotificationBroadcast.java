package com.raldator.phonecleanerbatterysaver_android.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldator.phonecleanerbatterysaver_android.PowerSaveActivity;
import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

/**
 * Receives the notify_* actions of BaseActivity's ongoing notification. A mode button stores its
 * "powerMode" value (the one BaseActivity.createNotificationViews reads back) and posts the
 * notification again, so that mode's icon shows selected. The power-save text opens the power
 * saving screen.
 */
public class NotificationBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        String powerMode;
        switch (action) {
            case "notify_create":
                powerMode = "0";
                break;
            case "notify_reset":
                powerMode = "1";
                break;
            case "notify_smart":
                powerMode = "2";
                break;
            case "notify_long":
                powerMode = "3";
                break;
            case "notify_sleep":
                powerMode = "4";
                break;
            case "notify_power_save":
                Intent powerSave = new Intent(context, PowerSaveActivity.class);
                powerSave.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(powerSave);
                return;
            default:
                return;
        }
        SPUtils.getInstance().put("powerMode", powerMode);
        // The notification views are built by a screen; with none open, the next screen's start
        // posts them with the stored mode.
        Activity top = ActivityUtils.getTopActivity();
        if (top instanceof BaseActivity) {
            ((BaseActivity) top).showNotification();
        }
    }
}
