package com.brabeza.spv;

import java.util.List;

import com.brabeza.Portfolio;
import com.brabeza.ResourceEntry;

/** Told when a project's portfolios and resources are loaded. */
interface ResultListener {
    void onStart();

    void onStop();

    void onFilterChanged(Portfolio portfolio, List<Portfolio> customViews);

    void onResultsChanged(List<ResourceEntry> results);
}
