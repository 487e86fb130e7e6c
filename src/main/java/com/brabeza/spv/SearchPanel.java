/*
 * Lays out, left to right, a 30-column field for the search words, a box of SearchEngine's search
 * types, and a button that runs SearchAction for the frame.
 */
package com.brabeza.spv;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The search words, the search type and the button that searches. */
class SearchPanel extends JPanel {
    public final JTextField searchField = new JTextField(30);
    public final JComboBox<String> searchTypeBox = new JComboBox<String>(SearchEngine.types);

    SearchPanel(SPVFrame frame) {
        super(new FlowLayout(FlowLayout.LEFT));
        add(searchField);
        add(searchTypeBox);
        add(new JButton(new SearchAction(frame, "Search", null)));
    }
}
