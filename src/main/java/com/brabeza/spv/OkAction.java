/*
 * Forwards the OK button's click to PageSetupDialog.applyFrom with the dialog this action was
 * built for.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Stores the page setup and closes it. */
class OkAction implements ActionListener {
    private final PageSetupDialog dialog;

    OkAction(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.applyFrom(dialog);
    }
}
