/*
 * Runs when the date box fires. Unless FilterToolBar.isRefreshing reports the bar as refreshing,
 * it calls the bar's applyPeriod with an empty text and null.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Applies the period chosen in the date box. */
class DateAction extends AbstractAction {
    private final FilterToolBar bar;

    DateAction(FilterToolBar bar, String label) {
        super(label);
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        if (!FilterToolBar.isRefreshing(bar))
            bar.applyPeriod("", null);
    }
}
