package com.brabeza;

/** The program's own symbols, by index. */
public class SymbolRegistry {
    public static Symbol getSymbol(int index) {
        return new Symbol("Symbol " + index);
    }
}
