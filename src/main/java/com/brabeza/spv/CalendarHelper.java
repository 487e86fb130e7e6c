package com.brabeza.spv;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Calendar arithmetic of the date filter. */
public class CalendarHelper {
    // to the start of the day, or of the month
    public static void truncate(GregorianCalendar calendar, boolean toMonth) {
        if (toMonth)
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    // 1 to 4 for the months 0 to 11
    public static int getQuarter(int month) {
        return month / 3 + 1;
    }
}
