package com.brabeza.spv;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.brabeza.DateRange;
import com.brabeza.Portfolio;

/** Tells which portfolios pass the values of a filter toolbar. */
class FilterHelper {
    private final FilterToolBar bar;

    FilterHelper(FilterToolBar bar) {
        this.bar = bar;
    }

    // the toolbar's values are read once; a portfolio passes when each field matches one of its ranges
    Predicate<Portfolio> filter() {
        final List<List<?>> ranges = new ArrayList<List<?>>();
        for (FilterField field : FilterField.values())
            ranges.add(FilterToolBar.parseRange(bar, bar.getValues().get(field.ordinal())));
        return portfolio -> {
            for (FilterField field : FilterField.values()) {
                boolean passes = false;
                for (Object range : ranges.get(field.ordinal()))
                    passes |= ((DateRange) range).matches(portfolio.getField(field.fieldId));
                if (!passes)
                    return false;
            }
            return true;
        };
    }
}
