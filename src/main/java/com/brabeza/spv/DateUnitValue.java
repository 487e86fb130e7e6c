package com.brabeza.spv;

import java.util.Date;

/** The unit of the calendar that holds a date, such as its day. */
class DateUnitValue {
    private final Date date;
    private final DateUnit unit;

    DateUnitValue(Date date, DateUnit unit) {
        this.date = date;
        this.unit = unit;
    }

    boolean contains(Object value) {
        return value instanceof Date && unit.start((Date) value).equals(unit.start(date));
    }
}
