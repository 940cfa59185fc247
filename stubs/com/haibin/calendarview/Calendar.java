// Stand-in for the calendarview library's Calendar: one day of the shown month, as the calendar
// hands it to the month view.
package com.haibin.calendarview;

import java.util.Locale;

public final class Calendar {
    private final int year, month, day;
    private final boolean currentDay;

    Calendar(int year, int month, int day, boolean currentDay) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.currentDay = currentDay;
    }

    public int getDay() {
        return day;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    /** The day as yyyyMMdd. */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
