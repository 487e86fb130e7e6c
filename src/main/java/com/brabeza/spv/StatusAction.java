/*
 * Handles a choice in one of the toolbar's combo boxes and stores it into the field it was built
 * for, STATUS unless another is given. Entry 0 stores null, and any other entry's text goes
 * through FilterToolBar.parseRange before it is stored.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/** Stores the choice of a filter box; its first entry lets any value through. */
class StatusAction extends AbstractAction {
    private final FilterToolBar bar;
    private final FilterField field;

    StatusAction(FilterToolBar bar, String label) {
        this(bar, label, FilterField.STATUS);
    }

    StatusAction(FilterToolBar bar, String label, FilterField field) {
        super(label);
        this.bar = bar;
        this.field = field;
    }

    public void actionPerformed(ActionEvent e) {
        JComboBox<?> box = (JComboBox<?>) e.getSource();
        int index = box.getSelectedIndex();
        // Skips events that arrive while the toolbar is refreshing its boxes, and an empty
        // selection (-1).
        if (FilterToolBar.isRefreshing(bar) || index < 0)
            return;
        // When checkAccess returns true, a choice other than the first is undone by going back to
        // entry 0, and nothing is stored here.
        if (index > 0 && FilterToolBar.checkAccess(bar)) {
            box.setSelectedIndex(0);
            return;
        }
        FilterToolBar.storeValue(bar, field, index == 0 ? null : FilterToolBar.parseRange(bar, (String) box.getSelectedItem()));
    }
}
