package com.brabeza.spv;

import java.util.List;
import java.util.Vector;

import com.brabeza.Portfolio;

/** The portfolios a search found, from first up to last (-1: to the end). */
class SearchResults {
    private final List<Portfolio> portfolios;

    SearchResults(Vector<Portfolio> results, int first, int last) {
        portfolios = results.subList(first, last < 0 ? results.size() : last);
    }

    boolean contains(Portfolio portfolio) {
        return portfolios.contains(portfolio);
    }
}
