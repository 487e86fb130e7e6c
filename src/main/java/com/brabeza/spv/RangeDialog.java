package com.brabeza.spv;

import java.awt.Frame;
import java.util.Date;

/** Asks for the first and the last date of a range; the result is 1 when both were given. */
class RangeDialog {
    private static int result = 0;
    private static Date from = null;
    private static Date to = null;

    static void show(Frame owner) {
        DateDialog.show(owner, PickerMode.DATE);
        from = DateDialog.getDate();
        if (DateDialog.getResult() == 1)
            DateDialog.show(owner, PickerMode.DATE);
        to = DateDialog.getDate();
        result = DateDialog.getResult();
    }

    static int getResult() {
        return result;
    }

    static Date getFrom() {
        return from;
    }

    static Date getTo() {
        return to;
    }
}
