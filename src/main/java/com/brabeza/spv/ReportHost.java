package com.brabeza.spv;

/** Shows the rows that a filter toolbar's values let through. */
interface ReportHost {
    void refresh(boolean reload, FilterToolBar bar);
}
