package com.brabeza.spv;

import java.util.Locale;

/** A date pattern, with the other order of its parts that US English writes. */
class FormatPair {
    private final String pattern;
    private final String altPattern;
    private final int id;

    FormatPair(String pattern, String altPattern, int id) {
        this.pattern = pattern;
        this.altPattern = altPattern;
        this.id = id;
    }

    String format(String locale) {
        return Locale.US.toString().equals(locale) ? altPattern : pattern;
    }
}
