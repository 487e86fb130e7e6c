/*
 * Routes messages to the user: the show overloads turn a numeric level into a JOptionPane message
 * type and open a dialog over the main frame with the program title, showStatus writes to the
 * status bar, and both log methods go to SPVFrame.log.
 */
package com.brabeza.spv;

import javax.swing.JOptionPane;

/** Messages to the user; levels 10, 20 and 30 are information, warning and error. */
class Dialogs {
    static void showError(String message) {
        show(30, message);
    }

    static void showWarning(String message) {
        show(20, message);
    }

    static void showWarning(int level, String message) {
        show(level, message);
    }

    static void showMessage(String message) {
        show(10, message);
    }

    static void showMessage(int level, String message) {
        show(level, message);
    }

    static void showInfo(int level, String message) {
        show(level, message);
    }

    static void showStatus(String message) {
        StatusBar.setMessage(message);
    }

    static void logInfo(String message) {
        SPVFrame.log(message);
    }

    static void logError(String message) {
        SPVFrame.log(message);
    }

    private static void show(int level, String message) {
        // Thresholds: 30 or more is an error, 20 to 29 a warning, anything lower information, so
        // showWarning(10, ...) shows an information dialog.
        int type = level >= 30 ? JOptionPane.ERROR_MESSAGE
                : level >= 20 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
        JOptionPane.showMessageDialog(SPVFrame.mainFrame, message, SPVFrame.title, type);
    }
}
