package com.brabeza.spv;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Vector;

import com.brabeza.Portfolio;

/** Finds the portfolios whose field values hold any (type 0) or all (type 1) of the words. */
class SearchEngine {
    static final String[] types = { "Any word", "All words" };

    Vector<Portfolio> search(String text, int type, DateFormat[] formats, Project database) {
        String[] words = text.toLowerCase().split("\\s+");
        Vector<Portfolio> found = new Vector<Portfolio>();
        for (Portfolio portfolio : database.getPortfolios()) {
            int hits = 0;
            for (String word : words)
                if (holds(portfolio, word, formats))
                    hits++;
            if (type == 1 ? hits == words.length : hits > 0)
                found.add(portfolio);
        }
        return found;
    }

    // a word that is a date matches date fields of that day, any other word a part of a text
    private static boolean holds(Portfolio portfolio, String word, DateFormat[] formats) {
        DateUnitValue day = null;
        for (DateFormat format : formats) {
            ParsePosition position = new ParsePosition(0);
            format.setLenient(false);
            Date date = format.parse(word, position);
            if (date != null && position.getIndex() == word.length())
                day = new DateUnitValue(date, DateUnit.DAY);
        }
        for (Object value : portfolio.getFields().values())
            if (value instanceof Date ? day != null && day.contains(value)
                    : String.valueOf(value).toLowerCase().contains(word))
                return true;
        return false;
    }
}
