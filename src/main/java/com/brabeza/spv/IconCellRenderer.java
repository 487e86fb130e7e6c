/*
 * Renders list entries with one reused opaque label, showing each value's text with the icon
 * AnnotationEditDialog supplies for that name.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.util.Objects;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** Shows an annotation type with its icon. */
class IconCellRenderer extends JLabel implements ListCellRenderer<Object> {
    IconCellRenderer() {
        // Opaque so the selection and list backgrounds set below are actually painted.
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected,
            boolean focused) {
        // A null entry shows as empty text.
        String name = Objects.toString(value, "");
        setText(name);
        setIcon(AnnotationEditDialog.getIcon(name));
        // Colours follow the list's own selection colours.
        setBackground(selected ? list.getSelectionBackground() : list.getBackground());
        setForeground(selected ? list.getSelectionForeground() : list.getForeground());
        return this;
    }
}
