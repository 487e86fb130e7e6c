/*
 * Gives two formats for each language: the locale's short date style first and a fixed yyyy-MM-dd
 * second. dateFormat takes the first for the language that AppConfig reports.
 */
package com.brabeza.spv;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** The date formats a language writes dates in. */
class DateFormats {
    static DateFormat[] forLanguage(String language) {
        return new DateFormat[] { DateFormat.getDateInstance(DateFormat.SHORT, new Locale(language)),
                new SimpleDateFormat("yyyy-MM-dd") };
    }

    static SimpleDateFormat dateFormat() {
        return (SimpleDateFormat) forLanguage(AppConfig.getInstance().getLanguage())[0];
    }
}
