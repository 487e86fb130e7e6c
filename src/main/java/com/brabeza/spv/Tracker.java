package com.brabeza.spv;

import java.util.LinkedList;

import com.brabeza.Portfolio;

/** The portfolios the user selected by name, the latest first. */
class Tracker {
    private static final Tracker instance = new Tracker();

    private final LinkedList<Portfolio> recent = new LinkedList<Portfolio>();

    static Tracker getInstance() {
        return instance;
    }

    void add(Portfolio portfolio) {
        recent.remove(portfolio);
        recent.addFirst(portfolio);
    }
}
