package com.brabeza;

/** The periods of the record form's period choices, in their order. */
public enum Period {
    DAILY, WEEKLY, MONTHLY, YEARLY, OTHER;

    public static Period getInstance(int index) {
        return values()[index];
    }
}
