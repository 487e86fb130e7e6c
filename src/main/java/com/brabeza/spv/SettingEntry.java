/*
 * Reads and writes one named setting through AppConfig as text, passing the default to
 * AppConfig.get as text. getValue runs the stored text through the parser, and setValue stores
 * String.valueOf of the value, so the parser must read that form back; an Integer 5 is stored as
 * "5" and parsed back from it.
 */
package com.brabeza.spv;

import java.util.function.Function;

/** One setting kept between runs in AppConfig, read as its type or as text. */
class SettingEntry<T> {
    private final String key;
    private final T defaultValue;
    private final Function<String, T> parser;

    SettingEntry(String key, T defaultValue, Function<String, T> parser) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.parser = parser;
    }

    T getValue() {
        return parser.apply(getString());
    }

    void setValue(T value) {
        setString(String.valueOf(value));
    }

    String getString() {
        return AppConfig.getInstance().get(key, String.valueOf(defaultValue));
    }

    void setString(String text) {
        AppConfig.getInstance().set(key, text);
    }
}
