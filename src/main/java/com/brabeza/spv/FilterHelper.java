package com.brabeza.spv;

import com.brabeza.DateRange;
import com.brabeza.Portfolio;

/** Tells whether a portfolio passes the values of a filter toolbar. */
class FilterHelper {
    private final FilterToolBar bar;

    FilterHelper(FilterToolBar bar) {
        this.bar = bar;
    }

    boolean matches(Portfolio portfolio) {
        for (FilterField field : FilterField.values()) {
            boolean passes = false;
            for (Object range : FilterToolBar.parseRange(bar, bar.getValues().get(field.ordinal())))
                passes |= ((DateRange) range).matches(portfolio.getField(field.fieldId));
            if (!passes)
                return false;
        }
        return true;
    }
}
