/*
 * Holds the values of one record as the form sets them, and each optional field stays null until
 * it is set. validate compares the builder's own portfolio with the one passed in and returns
 * every problem found as a message; an empty list means the record passed. getSummary joins the
 * portfolio name, the status if it is not empty, the set dates, the count and the set amounts, in
 * that fixed order, with single spaces.
 */
package com.brabeza.spv;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.StringJoiner;

import com.brabeza.Amount;
import com.brabeza.Portfolio;

/** Collects a record of the record form and checks it against its portfolio. */
class RecordBuilder {
    private Portfolio portfolio = null;
    private String status = "";
    private Date date = null;
    private Date secondDate = null;
    private Date startDate = null;
    private Date endDate = null;
    /**
     * A boxed Integer, so null can mean that no count was set; setCount takes an int, so once it
     * is set it is never null again.
     */
    private Integer count = null;
    private Amount amount = null;
    private Amount periodicAmount = null;
    private Amount totalAmount = null;

    void setPortfolio(Portfolio portfolio) {
        this.portfolio = portfolio;
    }

    void setStatus(String status) {
        this.status = status;
    }

    void setDate(Date date) {
        this.date = date;
    }

    void setSecondDate(Date secondDate) {
        this.secondDate = secondDate;
    }

    void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    void setCount(int count) {
        this.count = count;
    }

    void setAmount(Amount amount) {
        this.amount = amount;
    }

    void setPeriodicAmount(Amount periodicAmount) {
        this.periodicAmount = periodicAmount;
    }

    void setTotalAmount(Amount totalAmount) {
        this.totalAmount = totalAmount;
    }

    ArrayList<String> validate(Portfolio target) {
        ArrayList<String> errors = new ArrayList<String>();
        // The check is by identity, so an equal but distinct Portfolio object still counts as not
        // selected.
        if (target == null || target != portfolio)
            errors.add("No portfolio is selected.");
        // The size check comes first, so each set amount adds at most one message: an amount of 0
        // units that belongs to another portfolio reports only that it must be more than 0. Unset
        // amounts are skipped, and two bad amounts give the same message twice.
        for (Amount each : Arrays.asList(amount, periodicAmount, totalAmount)) {
            if (each != null && each.getUnits() <= 0)
                errors.add("An amount must be more than 0.");
            else if (each != null && each.getPortfolio() != target)
                errors.add("The amount is not for this portfolio.");
        }
        // This is checked only when both dates are set; equal dates pass, since before is strict.
        if (startDate != null && endDate != null && endDate.before(startDate))
            errors.add("The end date is before the start date.");
        return errors;
    }

    String getSummary() {
        DateFormat format = DateFormats.dateFormat();
        StringJoiner summary = new StringJoiner(" ");
        summary.add(portfolio.getName());
        if (status.length() > 0)
            summary.add(status);
        for (Date each : Arrays.asList(date, secondDate, startDate, endDate))
            if (each != null)
                summary.add(format.format(each));
        if (count != null)
            summary.add(count + "x");
        for (Amount each : Arrays.asList(amount, periodicAmount, totalAmount))
            if (each != null)
                summary.add(each.toString());
        return summary.toString();
    }
}
