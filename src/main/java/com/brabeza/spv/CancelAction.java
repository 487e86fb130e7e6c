package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Drops the page setup's changes and closes it. */
class CancelAction implements ActionListener {
    private final PageSetupDialog dialog;

    CancelAction(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.reloadFrom(dialog);
    }
}
