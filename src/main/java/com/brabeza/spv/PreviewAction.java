package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Stores the page setup and shows the print preview. */
class PreviewAction implements ActionListener {
    private final PageSetupDialog dialog;

    PreviewAction(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.applyToFrame(dialog);
    }
}
