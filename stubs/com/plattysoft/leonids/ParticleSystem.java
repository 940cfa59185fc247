// Stand-in for the Leonids particle library's ParticleSystem (com.plattysoft.leonids): a one-shot
// burst of copies of a drawable from a view's centre, drawn on an overlay in the activity's window for
// timeToLive ms. Speeds are px/ms, acceleration px/ms² at an angle in degrees (90 = down), rotation
// speeds degrees/s; each particle fades out over its last fade ms.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles, drawableRes;
    private final long timeToLive;
    private final Random random = new Random();
    private float speedMin, speedMax, scaleMin = 1, scaleMax = 1, accel, accelAngle, rotationMin, rotationMax;
    private long fadeMillis;
    private TimeInterpolator fadeInterpolator;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    /** Speed range, px/ms; each particle flies off in a random direction. */
    public void setSpeedRange(float min, float max) {
        speedMin = min;
        speedMax = max;
    }

    /** Scale range of the particles. */
    public void setScaleRange(float min, float max) {
        scaleMin = min;
        scaleMax = max;
    }

    /** Acceleration, px/ms², and its direction in degrees. */
    public void setAcceleration(float acceleration, int angle) {
        accel = acceleration;
        accelAngle = angle;
    }

    /** Rotation speed range, degrees/s. */
    public void setRotationSpeedRange(float min, float max) {
        rotationMin = min;
        rotationMax = max;
    }

    /** Fade-out time at the end of each particle's life, and its curve. */
    public void setFadeOut(long millis, TimeInterpolator interpolator) {
        fadeMillis = millis;
        fadeInterpolator = interpolator;
    }

    /** Emits count particles (at most maxParticles) at once from the centre of emitter. */
    public void oneShot(View emitter, int count) {
        int n = Math.min(count, maxParticles);
        int[] at = new int[2];
        emitter.getLocationInWindow(at);
        float[][] p = new float[n][];
        for (int i = 0; i < n; i++) {
            double dir = random.nextDouble() * 2 * Math.PI;
            float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
            p[i] = new float[]{(float) Math.cos(dir) * speed, (float) Math.sin(dir) * speed,
                    scaleMin + random.nextFloat() * (scaleMax - scaleMin), 360 * random.nextFloat(),
                    rotationMin + random.nextFloat() * (rotationMax - rotationMin)};
        }
        Drawable drawable = activity.getResources().getDrawable(drawableRes);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Overlay overlay = new Overlay(activity, drawable, p, at[0] + emitter.getWidth() / 2f, at[1] + emitter.getHeight() / 2f);
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0, timeToLive);
        animator.setDuration(timeToLive);
        animator.addUpdateListener(a -> {
            overlay.time = (float) a.getAnimatedValue();
            overlay.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                decor.removeView(overlay);
            }
        });
        animator.start();
    }

    /** Draws every particle at the overlay's current time. */
    private class Overlay extends View {
        final Drawable drawable;
        final float[][] particles;
        final float x0, y0;
        float time;

        Overlay(Context context, Drawable drawable, float[][] particles, float x0, float y0) {
            super(context);
            this.drawable = drawable;
            this.particles = particles;
            this.x0 = x0;
            this.y0 = y0;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float ax = (float) Math.cos(Math.toRadians(accelAngle)) * accel, ay = (float) Math.sin(Math.toRadians(accelAngle)) * accel;
            float left = timeToLive - time;
            float alpha = left >= fadeMillis || fadeInterpolator == null ? 1 : 1 - fadeInterpolator.getInterpolation(1 - left / fadeMillis);
            int w = drawable.getIntrinsicWidth() / 2, h = drawable.getIntrinsicHeight() / 2;
            drawable.setBounds(-w, -h, w, h);
            drawable.setAlpha((int) (255 * alpha));
            for (float[] p : particles) {
                canvas.save();
                canvas.translate(x0 + p[0] * time + ax * time * time / 2, y0 + p[1] * time + ay * time * time / 2);
                canvas.rotate(p[3] + p[4] * time / 1000);
                canvas.scale(p[2], p[2]);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
