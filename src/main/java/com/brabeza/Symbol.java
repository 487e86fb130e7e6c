/*
 * Wraps a name fixed at construction and read back through getName.
 */
package com.brabeza;

/** A named symbol. */
public class Symbol {
    private final String name;

    public Symbol(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
