package com.brabeza;

import java.util.Map;
import java.util.TreeMap;

/** The symbols a project names itself, overriding the registry's. */
public class SymbolTable {
    private final Map<Integer, Symbol> symbols = new TreeMap<Integer, Symbol>();

    public Symbol getSymbol(int index) {
        return symbols.get(index);
    }

    public Map<Integer, Symbol> getSymbols() {
        return symbols;
    }
}
