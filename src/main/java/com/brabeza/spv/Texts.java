package com.brabeza.spv;

/** The toolbar's texts, looked up as Strings.get does. */
class Texts {
    static String get(String key) {
        return Strings.get(key);
    }
}
