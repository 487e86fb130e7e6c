/*
 * A paper for the page setup's list: title, abbreviation, and width and height in points, all
 * fixed when built; getName gives the title.
 */
package com.brabeza.spv;

/** A paper of the page setup's list, in points. */
class PaperSize {
    private final String title;
    private final String abbreviation;
    private final int width;
    private final int height;

    PaperSize(String title, String abbreviation, int width, int height) {
        this.title = title;
        this.abbreviation = abbreviation;
        this.width = width;
        this.height = height;
    }

    String getName() {
        return title;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
