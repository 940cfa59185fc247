/*
 * Same spinner as CircularLoadingYellow, passing a blue arc colour to its package-private
 * constructor.
 */
package com.raldator.phonecleanerbatterysaver_android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 加载圈（蓝色）。
 */
public class CircularLoadingBlue extends CircularLoadingYellow {
    public CircularLoadingBlue(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF3D8BFF);
    }
}
