package com.brabeza.spv;

/** Takes the filter of the view that is shown. */
interface FilterListener {
    void setFilter(FilterState state);

    void resetSelections();
}
