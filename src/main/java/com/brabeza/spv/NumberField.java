/*
 * Restricts a text field to whole numbers in a range with a document filter that builds the text
 * an edit would produce and lets the edit through only when that whole text passes accepts.
 */
package com.brabeza.spv;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/** A text field that takes only a whole number within its range. */
class NumberField extends JTextField {
    private int min = 0;
    private int max = Integer.MAX_VALUE;

    NumberField(String text, int columns) {
        super(text, columns);
        // Fixed at its preferred size so box layouts do not stretch it; the text given here goes
        // in before the filter is set, so it is not checked.
        setMaximumSize(getPreferredSize());
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            public void insertString(FilterBypass bypass, int offset, String text, AttributeSet attributes)
                    throws BadLocationException {
                // Inserts go through replace with length 0, so both paths share one check.
                replace(bypass, offset, 0, text, attributes);
            }

            public void replace(FilterBypass bypass, int offset, int length, String text, AttributeSet attributes)
                    throws BadLocationException {
                String now = getText();
                // With "12" and a maximum of 100, typing 5 at offset 2 gives "125" and is refused;
                // removals are not overridden and pass unchecked.
                if (accepts(now.substring(0, offset) + (text == null ? "" : text) + now.substring(offset + length)))
                    super.replace(bypass, offset, length, text, attributes);
            }
        });
    }

    void setRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    private boolean accepts(String text) {
        // Empty text is allowed so the field can be cleared.
        if (text.length() == 0)
            return true;
        // At most nine digits keeps parseInt below Integer.MAX_VALUE, so it cannot overflow.
        if (!text.matches("\\d{1,9}"))
            return false;
        int value = Integer.parseInt(text);
        return value >= min && value <= max;
    }
}
