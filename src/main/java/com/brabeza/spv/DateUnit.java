package com.brabeza.spv;

import java.util.Date;
import java.util.GregorianCalendar;

/** A span of the calendar that a date falls in. */
enum DateUnit {
    DAY;

    Date start(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        CalendarHelper.truncate(calendar, false);
        return calendar.getTime();
    }
}
