/*
 * Draws a faint full ring with a coloured 90° arc on top. startLoading runs a repeating
 * ValueAnimator whose value is the arc's start angle, redrawing on every update. Nothing moves
 * until startLoading is called, and detaching from the window cancels the animator, so a view
 * attached again needs another startLoading.
 */
package com.raldator.phonecleanerbatterysaver_android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载圈（黄色）：a quarter arc that spins once a second after startLoading.
 */
public class CircularLoadingYellow extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int color;
    private ValueAnimator animator;
    private float startAngle = 0;

    public CircularLoadingYellow(Context context, AttributeSet attrs) {
        this(context, attrs, 0xFFFFB300);
    }

    /**
     * Package-private: only classes in this package pick the colour; inflation from XML uses the
     * two-argument constructor.
     */
    CircularLoadingYellow(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        this.color = color;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startLoading() {
        // Cancels any earlier animator so repeated calls never leave two updating startAngle.
        if (animator != null) animator.cancel();
        // Linear 0 to 360 over 1000 ms, restarting forever: one even turn per second.
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            startAngle = (float) a.getAnimatedValue();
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
        float size = Math.min(getWidth(), getHeight());
        // A 100x60 view gives size 60, stroke 6 and r 24, so the 6 px stroke centred on r stays
        // inside the view.
        float stroke = size / 10f, r = size / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStrokeWidth(stroke);
        // Translucent white track under the moving arc.
        paint.setColor(0x33FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(color);
        canvas.drawArc(oval, startAngle, 90, false, paint);
    }
}
