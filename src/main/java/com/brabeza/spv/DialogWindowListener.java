package com.brabeza.spv;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the page setup window drops its changes, as Cancel does. */
class DialogWindowListener extends WindowAdapter {
    private final PageSetupDialog dialog;

    DialogWindowListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent e) {
        PageSetupDialog.reloadFrom(dialog);
    }
}
