package com.brabeza;

/** A resource of a project, which portfolios are assigned to. */
public class ResourceEntry {
    private final String name;

    public ResourceEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
