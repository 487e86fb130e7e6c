/*
 * Lists the results table's columns in display order, each with a title, a Portfolio field id and
 * a cell Type; get maps a column index to the constant at that ordinal, so reordering the
 * constants reorders the columns.
 */
package com.brabeza;

/** The columns of the results table: their titles, the portfolio field each shows, and what a click does. */
public enum DefaultEntries {
    CHAT("Chat", Portfolio.CONTACT, Type.ACTION_SKYPE_CHAT),
    NAME("Name", Portfolio.NAME, Type.TEXT),
    CALL("Call", Portfolio.CONTACT, Type.ACTION_SKYPE_CALL),
    DATE("Date", Portfolio.DATE, Type.DATE),
    URL("Web", Portfolio.URL, Type.URL),
    LEVEL("Level", Portfolio.LEVEL, Type.TEXT),
    RESOURCE("Resource", Portfolio.RESOURCE, Type.TEXT);

    public enum Type {
        ACTION_SKYPE_CHAT, ACTION_SKYPE_CALL, DATE, URL, TEXT
    }

    private final String title;
    private final int field;
    private final Type type;

    DefaultEntries(String title, int field, Type type) {
        this.title = title;
        this.field = field;
        this.type = type;
    }

    /**
     * An index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    public static DefaultEntries get(int column) {
        return values()[column];
    }

    public String getTitle() {
        return title;
    }

    public int getField() {
        return field;
    }

    public Type getType() {
        return type;
    }
}
