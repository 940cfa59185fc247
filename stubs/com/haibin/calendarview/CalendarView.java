// Stand-in for the calendarview library's CalendarView (com.haibin.calendarview): a month grid
// (week starting on Sunday) whose days are drawn by the month view that the layout names in its
// month_view attribute. A horizontal swipe moves to the next or previous month within the range
// and tells the month listener.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

public class CalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /** Range bounds as yyyyMMdd numbers; open until setRange(…) sets them. */
    private int minDate = Integer.MIN_VALUE, maxDate = Integer.MAX_VALUE;
    private int year, month;
    private float downX;
    private OnMonthChangeListener monthListener;
    private final MonthView monthView;

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
        year = getCurYear();
        month = getCurMonth();
        String name = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) name = attrs.getAttributeValue(i);
        }
        try {
            monthView = Class.forName(name).asSubclass(MonthView.class).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month_view " + name, e);
        }
    }

    /** Today's year. */
    public int getCurYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Today's month, 1..12. */
    public int getCurMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    /** Sets the range (months 1..12); the shown month is moved inside it if needed. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minDate = minYear * 10000 + minMonth * 100 + minDay;
        maxDate = maxYear * 10000 + maxMonth * 100 + maxDay;
        int key = year * 12 + month - 1;
        show(Math.min(Math.max(key, minYear * 12 + minMonth - 1), maxYear * 12 + maxMonth - 1));
    }

    /** Redraws the shown month (it may be called from any thread). */
    public void update() {
        postInvalidate();
    }

    /** Shows the month with the given year * 12 + (month - 1) and tells the listener if it changed. */
    private void show(int monthKey) {
        int newYear = monthKey / 12, newMonth = monthKey % 12 + 1;
        boolean changed = newYear != year || newMonth != month;
        year = newYear;
        month = newMonth;
        invalidate();
        if (changed && monthListener != null) monthListener.onMonthChange(year, month);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > 48 * density) {
                int key = year * 12 + month - 1 + (dx < 0 ? 1 : -1);
                // A month may be shown when any of its days lies within the range.
                if ((key / 12) * 10000 + (key % 12 + 1) * 100 + 31 >= minDate
                        && (key / 12) * 10000 + (key % 12 + 1) * 100 + 1 <= maxDate) {
                    show(key);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f, cellH = getHeight() / 7f;
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH / 2 + textOffset, paint);
        }
        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
        c.set(year, month - 1, 1);
        int first = c.get(Calendar.DAY_OF_WEEK) - 1, days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        monthView.mItemWidth = (int) cellW;
        monthView.mItemHeight = (int) cellH;
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1, date = year * 10000 + month * 100 + day;
            monthView.onDrawText(canvas, new com.haibin.calendarview.Calendar(year, month, day, date == today),
                    (int) (cellW * (cell % 7)), (int) (cellH * (cell / 7 + 1)), false, false);
        }
    }
}
