/*
 * An action listener holding one page setup dialog; each action event passes that dialog to the
 * static PageSetupDialog.applyAndRefresh.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Stores the page setup and prints. */
class PrintAction implements ActionListener {
    private final PageSetupDialog dialog;

    PrintAction(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.applyAndRefresh(dialog);
    }
}
