/*
 * Builds a form panel laid out by BoxLayout along the given axis and aligned left, with helpers
 * that create, configure and add labels, radio buttons, number fields and combo boxes, returning
 * the input controls so callers can read them later.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** A panel of the record form that lays its parts out along one axis (BoxLayout's axis). */
public class FormPanel extends JPanel {
    public FormPanel(Dimension size, int axis, int color) {
        // Same layout and size as the two-argument form, plus a background from a packed RGB int.
        this(size, axis);
        setBackground(new Color(color));
    }

    public FormPanel(Dimension size, int axis) {
        setLayout(new BoxLayout(this, axis));
        setPreferredSize(size);
        setAlignmentX(LEFT_ALIGNMENT);
    }

    void addText(String text) {
        add(new JLabel(text));
    }

    void fixLayout() {
        // Capping the maximum at the preferred size keeps an enclosing BoxLayout from stretching
        // the panel beyond the size given at construction.
        setMaximumSize(getPreferredSize());
    }

    void addStyledLabel(StyledLabel label) {
        add(label);
    }

    JRadioButton addRadioButton(String text, boolean selected) {
        JRadioButton button = new JRadioButton(text, selected);
        // The action command is the label text, so a button group's selection reads back as that
        // text.
        button.setActionCommand(text);
        add(button);
        return button;
    }

    NumberField addNumberField(String text, int min, int max, int columns) {
        NumberField field = new NumberField(text, columns);
        field.setRange(min, max);
        add(field);
        return field;
    }

    JComboBox<String> addComboBox(Vector<String> items, String selected) {
        JComboBox<String> box = new JComboBox<String>(items);
        box.setSelectedItem(selected);
        // Pinned to its preferred size so the box layout does not stretch the combo box.
        box.setMaximumSize(box.getPreferredSize());
        add(box);
        return box;
    }
}
