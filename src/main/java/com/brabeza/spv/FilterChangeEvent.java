/*
 * Carries a view's id with the filter state chosen for it; both are fixed when built.
 */
package com.brabeza.spv;

/** The filter chosen in a view. */
class FilterChangeEvent {
    private final int viewId;
    private final FilterState state;

    FilterChangeEvent(int viewId, FilterState state) {
        this.viewId = viewId;
        this.state = state;
    }

    int getViewId() {
        return viewId;
    }

    FilterState getState() {
        return state;
    }
}
