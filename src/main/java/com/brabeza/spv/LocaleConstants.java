package com.brabeza.spv;

import java.util.Locale;

/** The locales the program treats apart. */
class LocaleConstants {
    static final Locale ENGLISH = Locale.ENGLISH;
    static final Locale GERMAN = Locale.GERMAN;
    static final Locale GERMANY = Locale.GERMANY;
    static final Locale GERMAN_SWISS = new Locale("de", "CH");
    static final Locale FRANCE = Locale.FRANCE;
    static final Locale FRENCH_CANADA = Locale.CANADA_FRENCH;
    static final Locale SPAIN = new Locale("es", "ES");
    static final Locale SIMPLIFIED_CHINESE = Locale.SIMPLIFIED_CHINESE;
    static final Locale CHINA = Locale.CHINA;
    static final Locale TRADITIONAL_CHINESE = Locale.TRADITIONAL_CHINESE;
    static final Locale TAIWAN = Locale.TAIWAN;
    static final Locale HONG_KONG = new Locale("zh", "HK");
    static final Locale JAPAN = Locale.JAPAN;
    static final Locale JAPANESE = Locale.JAPANESE;
    static final Locale KOREA = Locale.KOREA;
    static final Locale KOREAN = Locale.KOREAN;
}
