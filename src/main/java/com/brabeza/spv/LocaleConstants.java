package com.brabeza.spv;

import java.util.Locale;

/** The locales the program treats apart that Locale has no constant for. */
class LocaleConstants {
    static final Locale GERMAN_SWISS = new Locale("de", "CH");
    static final Locale SPAIN = new Locale("es", "ES");
    static final Locale HONG_KONG = new Locale("zh", "HK");
}
