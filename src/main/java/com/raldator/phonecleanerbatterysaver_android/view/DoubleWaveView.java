package com.raldator.phonecleanerbatterysaver_android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Two translucent white sine waves that drift across the lower part of a scan header. The size is
 * given by the caller (the header's measured width and height).
 */
public class DoubleWaveView extends View {
    public final int waveWidth;
    public final int waveHeight;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    /** Current shift of the waves in radians, 0 to 2π. */
    public float phase;
    public ValueAnimator animator;

    public DoubleWaveView(Context context, int width, int height) {
        super(context);
        waveWidth = width;
        waveHeight = height;
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Moves the waves by one wavelength every 2 s until the view leaves its window.
     */
    public void startWave() {
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(2000);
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
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The back wave runs against the front one, half a wavelength apart and a little higher.
        drawWave(canvas, -phase + (float) Math.PI, waveHeight * 0.80f, 0x40FFFFFF);
        drawWave(canvas, phase, waveHeight * 0.84f, 0x66FFFFFF);
    }

    /**
     * Fills the area under one wavelength-wide sine curve around baseY down to the bottom edge.
     */
    public final void drawWave(Canvas canvas, float shift, float baseY, int color) {
        float amplitude = waveHeight / 24f;
        path.reset();
        path.moveTo(0, waveHeight);
        for (int x = 0; x <= waveWidth; x += 4) {
            path.lineTo(x, baseY + amplitude * (float) Math.sin(2 * Math.PI * x / waveWidth + shift));
        }
        path.lineTo(waveWidth, baseY + amplitude * (float) Math.sin(2 * Math.PI + shift));
        path.lineTo(waveWidth, waveHeight);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
