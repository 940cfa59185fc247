/*
 * Three dots across the view's width scale with a repeating phase from 0 to 1. startLoading
 * creates the animator, each update stores the phase and redraws, and detaching cancels it. Before
 * startLoading every dot is drawn at phase 0.
 */
package com.raldator.phonecleanerbatterysaver_android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 缩放加载（绿色）：three dots that grow and shrink one after another after startLoading.
 */
public class CircularZoomLoadingAnim extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase = 0;

    public CircularZoomLoadingAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF0EB590);
    }

    public void startLoading() {
        if (animator != null) animator.cancel();
        // One full grow-and-shrink cycle every 900 ms.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each dot gets a third of the width; its largest radius is 80% of half the smaller of
        // that third and the height.
        float step = getWidth() / 3f;
        float max = Math.min(step, getHeight()) / 2f * 0.8f;
        // Adding 1 before % keeps t non-negative for the later dots.
        for (int i = 0; i < 3; i++) {
            // Each dot lags the one before it by a third of the cycle.
            float t = (phase + 1 - i / 3f) % 1f;
            // Scale runs from 0.4 to 1.0; at phase 0, dot 0 has t = 0 and scale 0.4, while dots 1
            // and 2 have t = 2/3 and 1/3, both scale about 0.92.
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * t));
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, max * scale, paint);
        }
    }
}
