package com.raldator.phonecleanerbatterysaver_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 测速仪表盘（下载，黄色）。A 240° arc from lower left to lower right with 11 ticks; the part up to
 * the value set by setCreditValue (350..950) is drawn in the gauge colour, at the same angle as the
 * pointer image that WiFiSpeedActivity turns over it.
 */
public class DashboardView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int color;
    private int creditValue = 350;

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0xFFFFB300);
    }

    DashboardView(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        this.color = color;
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setCreditValue(int value) {
        creditValue = Math.max(350, Math.min(950, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 14f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0x40FFFFFF);
        canvas.drawArc(oval, 150, 240, false, paint);
        paint.setColor(color);
        canvas.drawArc(oval, 150, toAngle(creditValue), false, paint);
        // Ticks every 24° just inside the arc.
        paint.setStrokeWidth(stroke / 4);
        paint.setColor(0xB3FFFFFF);
        for (int i = 0; i <= 10; i++) {
            double a = Math.toRadians(150 + i * 24);
            float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
            float inner = r - stroke * 1.8f, outer = r - stroke;
            canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + outer * cos, cy + outer * sin, paint);
        }
    }

    /** The pointer's mapping in WiFiSpeedActivity: 350→0°, 550→48°, 600→96°, 650→144°, 700→192°, 950→240°. */
    private static float toAngle(int value) {
        if (value > 700) return 192 + (value - 700) * 0.192f;
        if (value > 650) return 144 + (value - 650) * 0.96f;
        if (value > 600) return 96 + (value - 600) * 0.96f;
        if (value > 550) return 48 + (value - 550) * 0.96f;
        return (value - 350) * 0.24f;
    }
}
