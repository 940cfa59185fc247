// Stand-in for the calendarview library's MonthView: the base of the month view that a layout names
// in the calendar's month_view attribute. The stand-in CalendarView makes one (through its Context
// constructor) and has it draw each day of the shown month in that day's cell.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public abstract class MonthView extends View {
    /** The size of a day's cell, set by the calendar before it draws. */
    protected int mItemWidth, mItemHeight;

    public MonthView(Context context) {
        super(context);
    }

    /**
     * Draws one day in the cell whose top left is x, y. The stand-in keeps no schemes and no
     * selection, so hasScheme and isSelected are false.
     */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
