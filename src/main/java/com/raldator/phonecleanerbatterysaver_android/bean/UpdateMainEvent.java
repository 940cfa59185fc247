package com.raldator.phonecleanerbatterysaver_android.bean;

/**
 * Posted on EventBus when the power-save mode changes; mode is the stored "powerMode" value
 * (3 = 超长待机).
 */
public class UpdateMainEvent {
    public final int mode;

    public UpdateMainEvent(int mode) {
        this.mode = mode;
    }
}
