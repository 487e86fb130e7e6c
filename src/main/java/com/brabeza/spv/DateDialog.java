/*
 * Prompts with the pattern of the mode's format, then parses the reply with that same format. Each
 * show first resets the shared static result and date, so a cancel leaves 0 and null. A parse
 * error shows a message and also leaves 0.
 */
package com.brabeza.spv;

import java.awt.Frame;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

/** Asks for a date; the result is 1 when one was given. */
class DateDialog {
    private static int result = 0;
    private static Date date = null;

    static void show(Frame owner, PickerMode mode) {
        SimpleDateFormat format = mode.format();
        String text = JOptionPane.showInputDialog(owner, format.toPattern());
        result = 0;
        date = null;
        if (text == null)
            return;
        try {
            date = format.parse(text);
            result = 1;
        } catch (ParseException e) {
            Dialogs.showError(e.getMessage());
        }
    }

    static int getResult() {
        return result;
    }

    static Date getDate() {
        return date;
    }
}
