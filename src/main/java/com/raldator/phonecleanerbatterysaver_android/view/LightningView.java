/*
 * Draws a slanted white band whose position is driven by a ValueAnimator running from 0 to 1 over
 * one second. start replaces any running sweep. Each frame stores progress and redraws, and the
 * end listener hides the band again. stop, also run on detach, cancels the sweep and hides it. The
 * gradient is rebuilt on each size change because its width follows the view's width.
 */
package com.raldator.phonecleanerbatterysaver_android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A slanted band of light that sweeps once across the view from left to right on start(); with
 * auto run set it keeps sweeping until stop().
 */
public class LightningView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;
    private ValueAnimator animator;
    private boolean autoRun;
    /**
     * Sweep progress 0..1; below 0 nothing is drawn.
     */
    private float progress = -1f;

    public LightningView(Context context) {
        super(context);
    }

    public LightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
    }

    public void start() {
        // Cancelling an old animator fires its end listener, which only resets progress, so a
        // restart never leaves two sweeps running.
        stop();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        if (autoRun) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        // onAnimationEnd also runs on cancel, so a finished single sweep and a stopped one both
        // leave nothing drawn.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progress = -1f;
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = -1f;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The band is a third of the width, slanted by half its width over the height.
        float band = w / 3f;
        // CLAMP repeats the transparent end colours outside the gradient, so only the band shows
        // when the whole view is filled.
        gradient = new LinearGradient(0, 0, band, band / 2f,
                new int[]{Color.TRANSPARENT, Color.argb(153, 255, 255, 255), Color.TRANSPARENT},
                null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 0 || gradient == null) {
            return;
        }
        float band = getWidth() / 3f;
        // The shift runs from -band to the full width. For a width of 300 the band is 100: at
        // progress 0 it sits wholly off the left edge, and at 1 it starts at 300, off the right.
        matrix.setTranslate(-band + progress * (getWidth() + band), 0);
        gradient.setLocalMatrix(matrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
