/*
 * Keeps a single status label, built once with small padding and a preferred height of 22 pixels,
 * which the static methods set and read; the zero preferred width leaves the width to the layout.
 */
package com.brabeza.spv;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/** The status line at the bottom of the main window. */
class StatusBar extends JLabel {
    static final StatusBar instance = new StatusBar();

    private StatusBar() {
        setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        setPreferredSize(new Dimension(0, 22));
    }

    static void setMessage(String message) {
        instance.setText(message);
    }

    static String getStatus() {
        return instance.getText();
    }
}
