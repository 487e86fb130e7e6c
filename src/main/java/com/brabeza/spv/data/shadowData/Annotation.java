/*
 * Keeps an annotation's id, type and note as fixed values; an edit replaces the whole object, as
 * the main window's annotate does with a new one.
 */
package com.brabeza.spv.data.shadowData;

/** The note of a portfolio, with its type. */
public class Annotation {
    private final long id;
    private final String type;
    private final String note;

    public Annotation(long id, String type, String note) {
        this.id = id;
        this.type = type;
        this.note = note;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getNote() {
        return note;
    }
}
