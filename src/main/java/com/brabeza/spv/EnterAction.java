package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

/** Switches the record form's action button between its enter and exit labels, at a constant size. */
class EnterAction extends AbstractAction {
    private final ModePanel panel;
    private boolean entering = false;

    EnterAction(ModePanel panel, String label) {
        super(label);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        entering = !entering;
        ModePanel.setActionLabel(entering);
        ((JComponent) e.getSource()).setPreferredSize(ModePanel.getButtonSize());
        panel.revalidate();
    }
}
