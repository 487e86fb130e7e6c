/*
 * Holds a unit count with its period and owning portfolio; toString prints at most two decimals
 * and then the period's lowercase name, so 2.5 WEEKLY reads "2.5 weekly" and 3.0 DAILY reads "3
 * daily".
 */
package com.brabeza;

import java.text.DecimalFormat;

/** A number of units per period, entered for a portfolio. */
public class Amount {
    private final double units;
    private final Period period;
    private final Portfolio portfolio;

    public Amount(double units, Period period, Portfolio portfolio) {
        this.units = units;
        this.period = period;
        this.portfolio = portfolio;
    }

    public double getUnits() {
        return units;
    }

    public Portfolio getPortfolio() {
        return portfolio;
    }

    @Override
    public String toString() {
        return new DecimalFormat("0.##").format(units) + " " + period.name().toLowerCase();
    }
}
