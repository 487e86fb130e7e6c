package com.brabeza.spv;

import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JTextField;

/** A text field for a date in the language's format; Enter goes to its owner. */
class DateField extends JTextField {
    DateField(ActionListener owner, Date date) {
        super(date == null ? "" : DateFormats.dateFormat().format(date), 10);
        setMaximumSize(getPreferredSize());
        addActionListener(owner);
    }
}
