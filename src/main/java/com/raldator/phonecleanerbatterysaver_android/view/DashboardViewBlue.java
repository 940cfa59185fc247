/*
 * The blue DashboardView. Like the green one, it differs only in the ARGB colour it hands up.
 */
package com.raldator.phonecleanerbatterysaver_android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 测速仪表盘（上传，蓝色）。
 */
public class DashboardViewBlue extends DashboardView {
    public DashboardViewBlue(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF3D8BFF);
    }
}
