/*
 * Keeps one shared list of result listeners and, when a project loads, runs each listener through
 * onStart, onFilterChanged, onResultsChanged and onStop before moving on to the next.
 */
package com.brabeza.spv;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Portfolio;
import com.brabeza.ResourceEntry;

/** The parts told when a project is loaded. */
class ListenerRegistry {
    private static final ListenerRegistry instance = new ListenerRegistry();

    private final List<ResultListener> listeners = new ArrayList<ResultListener>();

    static ListenerRegistry getInstance() {
        return instance;
    }

    void register(ResultListener listener) {
        // No duplicate check: a listener registered twice is called twice.
        listeners.add(listener);
    }

    void projectLoaded(Portfolio current, List<Portfolio> portfolios, List<ResourceEntry> resources) {
        for (ResultListener listener : listeners) {
            listener.onStart();
            listener.onFilterChanged(current, portfolios);
            listener.onResultsChanged(resources);
            listener.onStop();
        }
    }
}
