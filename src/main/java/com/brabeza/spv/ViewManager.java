/*
 * Holds the view the results table shows and, for each view id, the filter state last stored for
 * it. show switches the view, then restores that view's stored filter on the toolbar, or resets
 * the toolbar when none was stored. store records a state under the event's view id and replaces
 * any earlier one. View.contains decides whether a portfolio belongs to the view.
 */
package com.brabeza.spv;

import java.util.HashMap;
import java.util.Map;

import com.brabeza.Portfolio;

/** The view the results table shows, and the filter last chosen in each view. */
class ViewManager {
    private static final ViewManager instance = new ViewManager();

    private final Map<Integer, FilterState> filters = new HashMap<Integer, FilterState>();
    /**
     * Starts on view 1, so before any show every portfolio is in the view.
     */
    private View current = new View(1, null);

    static ViewManager getInstance() {
        return instance;
    }

    View getCurrentView() {
        return current;
    }

    void store(FilterChangeEvent event) {
        filters.put(event.getViewId(), event.getState());
    }

    void show(int id, Object value, FilterListener bar) {
        current = new View(id, value);
        FilterState state = filters.get(id);
        if (state != null)
            bar.setFilter(state);
        else
            bar.resetSelections();
    }

    /** 1 all portfolios, 2 one portfolio, 6 the portfolios dated on a day, 7 search results. */
    static class View {
        private final int id;
        private final Object value;

        View(int id, Object value) {
            this.id = id;
            this.value = value;
        }

        int getId() {
            return id;
        }

        boolean contains(Portfolio portfolio) {
            // Each case casts value to the type its view keeps, so a view must be made with a
            // matching value: the portfolio for 2, a DateUnitValue for 6 and SearchResults for 7.
            // Any other id, 1 included, keeps every portfolio.
            switch (id) {
                case 2:
                    return portfolio == value;
                case 6:
                    return ((DateUnitValue) value).contains(portfolio.getField(Portfolio.DATE));
                case 7:
                    return ((SearchResults) value).contains(portfolio);
                default:
                    return true;
            }
        }
    }
}
