/*
 * A green DashboardView: it only hands its ARGB colour to the parent constructor.
 */
package com.raldator.phonecleanerbatterysaver_android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 测速仪表盘（延时，绿色）。
 */
public class DashboardView2 extends DashboardView {
    public DashboardView2(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF0EB590);
    }
}
