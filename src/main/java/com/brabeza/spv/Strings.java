package com.brabeza.spv;

import java.util.Arrays;

/** The program's texts; no translation table ships, so each text is its own key. */
class Strings {
    // fixed switches of the program's flow; they stay 0
    static int dateActionCommand = 0;
    static int flowFlag = 0;
    static int flags = 0;

    static String get(String key) {
        return key;
    }

    static String lookup(String key) {
        return get(key);
    }

    static String translate(String key) {
        return get(key);
    }

    static int indexOf(String[] items, String item) {
        return Arrays.asList(items).indexOf(item);
    }
}
