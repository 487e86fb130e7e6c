/*
 * Models a filter condition that matches anything, matches one text value, or matches dates in a
 * span. The span's lower end is always inclusive and its upper end may or may not be. Lists of
 * ranges come from the static factories, or from parse reading the text that toString writes for
 * each range. The operator decides what low and high hold: a String for IS, two Dates for BETWEEN,
 * nothing for IS_ANY_VALUE.
 */
package com.brabeza;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import com.brabeza.spv.CalendarHelper;

/**
 * One condition of a filter field: any value, a value, or a span of dates.
 * A list of them is written as text by SettingsStore.formatRanges and read back by parse.
 */
public class DateRange {
    /**
     * Separates the two dates of a span in text form; a part without it is read as a plain value.
     */
    private static final String TO = "..";

    private final int kind;
    private final Operator operator;
    private final Object low;
    private final Object high;
    private final boolean inclusive;

    public DateRange(int kind, Operator operator, Object low, Object high, boolean inclusive) {
        this.kind = kind;
        this.operator = operator;
        this.low = low;
        this.high = high;
        this.inclusive = inclusive;
    }

    /**
     * IS compares the stored text to String.valueOf(value), so a null value is tested as "null"; a
     * BETWEEN range rejects any value that is not a Date.
     */
    public boolean matches(Object value) {
        switch (operator) {
            case IS:
                return low.equals(String.valueOf(value));
            case BETWEEN:
                if (!(value instanceof Date))
                    return false;
                Date date = (Date) value;
                // With inclusive false the upper end is excluded: a span from midnight of day D to
                // midnight of day D+1 takes a value at 23:59 on D but not one at exactly midnight
                // of D+1.
                return !date.before((Date) low) && (inclusive ? !date.after((Date) high) : date.before((Date) high));
            default:
                return true;
        }
    }

    @Override
    public String toString() {
        // The IS_ANY_VALUE case yields an empty text, which parse turns back into an any-value
        // range only when it is the whole input.
        switch (operator) {
            case IS:
                return (String) low;
            case BETWEEN:
                return dates().format((Date) low) + TO + dates().format((Date) high);
            default:
                return "";
        }
    }

    /** Reads a formatted list back; a view's name stands for the resources of that view. */
    public static LinkedList<DateRange> parse(String text, boolean view, SettingsStore settings) {
        LinkedList<DateRange> ranges = new LinkedList<DateRange>();
        // Each resource of the view becomes an IS range; an unknown view gives an empty list.
        if (view) {
            for (String resource : settings.getViewMembers(text))
                ranges.add(new DateRange(0, Operator.IS, resource, null, true));
            return ranges;
        }
        if (text.length() == 0) {
            ranges.add(new DateRange(0, Operator.IS_ANY_VALUE, null, null, true));
            return ranges;
        }
        // Splits on ", " because formatRanges joins with it, so a value that itself contains ", "
        // comes back as several IS parts.
        for (String part : text.split(", ")) {
            int to = part.indexOf(TO);
            try {
                // Parsed spans always come back with kind 1 and an inclusive upper end, whatever
                // kind and inclusive they were built with.
                ranges.add(to < 0 ? new DateRange(0, Operator.IS, part, null, true)
                        : new DateRange(1, Operator.BETWEEN, dates().parse(part.substring(0, to)),
                                dates().parse(part.substring(to + TO.length())), true));
            } catch (ParseException e) {
                // A part holding ".." whose halves do not parse as dates is kept whole as a plain
                // value.
                ranges.add(new DateRange(0, Operator.IS, part, null, true));
            }
        }
        return ranges;
    }

    public static LinkedList<DateRange> relative(int kind, Date from, Date to) {
        LinkedList<DateRange> ranges = new LinkedList<DateRange>();
        ranges.add(new DateRange(kind, Operator.BETWEEN, from, to, true));
        return ranges;
    }

    public static LinkedList<DateRange> absolute(Date from, Date to, boolean inclusive) {
        LinkedList<DateRange> ranges = new LinkedList<DateRange>();
        ranges.add(new DateRange(1, Operator.BETWEEN, from, to, inclusive));
        return ranges;
    }

    public static LinkedList<DateRange> absoluteRange(Date from, Date to) {
        return absolute(from, to, true);
    }

    public static LinkedList<DateRange> relativeRange(Date from, Date to) {
        return relative(1, from, to);
    }

    public static LinkedList<DateRange> between(Date from, Date to) {
        return absolute(from, to, true);
    }

    public static LinkedList<DateRange> period(Date from, Date to) {
        return absolute(from, to, false);
    }

    public static LinkedList<DateRange> onDate(Date date) {
        return lastDays(date, 1);
    }

    /**
     * The presets cover 7, 14, 30, 90, 180 and 365 whole days ending with the current day.
     */
    public static LinkedList<DateRange> firstPreset() {
        return lastDays(new Date(), 7);
    }

    public static LinkedList<DateRange> secondPreset() {
        return lastDays(new Date(), 14);
    }

    public static LinkedList<DateRange> thirdPreset() {
        return lastDays(new Date(), 30);
    }

    public static LinkedList<DateRange> fourthPreset() {
        return lastDays(new Date(), 90);
    }

    public static LinkedList<DateRange> fifthPreset() {
        return lastDays(new Date(), 180);
    }

    public static LinkedList<DateRange> sixthPreset() {
        return lastDays(new Date(), 365);
    }

    // the given number of whole days up to the end of the day of date
    private static LinkedList<DateRange> lastDays(Date date, int days) {
        GregorianCalendar end = new GregorianCalendar();
        end.setTime(date);
        // For a date at 15:30 on day D and days 7, end becomes midnight starting D+1 and start
        // midnight starting D-6, so the exclusive span covers D-6 through D.
        CalendarHelper.truncate(end, false);
        end.add(GregorianCalendar.DAY_OF_YEAR, 1);
        GregorianCalendar start = (GregorianCalendar) end.clone();
        start.add(GregorianCalendar.DAY_OF_YEAR, -days);
        return absolute(start.getTime(), end.getTime(), false);
    }

    /**
     * A new formatter on each call, so no formatter instance is shared between callers.
     */
    private static SimpleDateFormat dates() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
