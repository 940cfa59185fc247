package com.raldator.phonecleanerbatterysaver_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.raldator.phonecleanerbatterysaver_android.app.app;
import com.t2c.mma.xg6m7.R;

/**
 * The charging record's month (named in the calendar's month_view attribute): a day whose yyyyMMdd
 * is in app.chargedDates, a day with a charge, is a filled green circle with its number in white;
 * today has a ring of its own, orange around a charged day and green otherwise.
 */
public class ChargeMonthView extends MonthView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public ChargeMonthView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
        paint.setStrokeWidth(2 * density);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float cx = x + mItemWidth / 2f, cy = y + mItemHeight / 2f, radius = Math.min(mItemWidth, mItemHeight) * 0.4f;
        int green = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        boolean charged = app.chargedDates.contains(calendar.toString());
        paint.setStyle(Paint.Style.FILL);
        if (charged) {
            paint.setColor(green);
            canvas.drawCircle(cx, cy, radius, paint);
        }
        if (calendar.isCurrentDay()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(charged ? ContextCompat.getColor(getContext(), R.color.colorAccent) : green);
            canvas.drawCircle(cx, cy, radius + density, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(charged ? Color.WHITE : calendar.isCurrentDay() ? green : Color.DKGRAY);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
