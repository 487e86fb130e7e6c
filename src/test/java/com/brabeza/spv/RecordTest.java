/*
 * Fills in the mode form for the selected first portfolio. It picks a radio option on the first
 * layout and submits to reach an entry layout, then enters a date and a count and submits again.
 * The number of radio buttons shows which layout is on screen: three on the first, two on the
 * entry layout. The dialogs answered by Gui carry either the summary or the reported problem.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RecordTest {
    private ModePanel form;

    @Before
    public void open() throws Exception {
        SPVFrame frame = Gui.windowWithProject();
        form = Gui.find(frame.getContentPane(), ModePanel.class);
        // A row must be selected before the form is used; the summary then names that portfolio.
        Gui.edt(() -> frame.table.setRowSelectionInterval(0, 0));
    }

    @After
    public void close() throws Exception {
        Gui.closeWindows();
    }

    /**
     * Collects matches depth first and does not look inside a component that already matched.
     */
    private <T extends Component> List<T> all(Container root, Class<T> type, List<T> found) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            else if (child instanceof Container)
                all((Container) child, type, found);
        }
        return found;
    }

    // the form's submit button is the last of its buttons
    private List<String> submit(int messages) throws Exception {
        List<JButton> buttons = all(form, JButton.class, new ArrayList<JButton>());
        // The last button in that order is taken as submit, so adding a button after it in the
        // form changes which one is pressed.
        return Gui.messages(() -> buttons.get(buttons.size() - 1).doClick(), messages);
    }

    // picks the first option of the first layout and submits, which leads to the entry layout
    private void enter(String date, String count) throws Exception {
        Gui.edt(() -> all(form, JRadioButton.class, new ArrayList<JRadioButton>()).get(0).doClick());
        submit(0);
        // The entry layout is recognised by its two radio buttons.
        assertEquals(2, all(form, JRadioButton.class, new ArrayList<JRadioButton>()).size());
        Gui.edt(() -> {
            all(form, JRadioButton.class, new ArrayList<JRadioButton>()).get(0).doClick();
            // Each field is the first of its class found in the form.
            Gui.find(form, DateField.class).setText(date);
            Gui.find(form, NumberField.class).setText(count);
        });
    }

    @Test
    public void aValidRecordShowsItsSummaryAndTheFirstLayout() throws Exception {
        String today = DateFormats.dateFormat().format(new Date());
        enter(today, "3");
        List<String> messages = submit(1);
        // The summary ends with the portfolio name, the date, the count and the chosen option's
        // word, and the form returns to the three-option first layout.
        assertTrue(messages.get(0), messages.get(0).endsWith(" Acme Growth " + today + " 3 daily"));
        assertEquals(3, all(form, JRadioButton.class, new ArrayList<JRadioButton>()).size());
    }

    @Test
    public void anEmptyCountOrABadDateIsReportedAndTheLayoutStays() throws Exception {
        enter(DateFormats.dateFormat().format(new Date()), "");
        submit(1);
        // An empty count gives a warning and an unparseable date gives an error; both leave the
        // two-option entry layout in place.
        assertEquals(JOptionPane.WARNING_MESSAGE, (int) Gui.types.get(0));
        Gui.edt(() -> Gui.find(form, DateField.class).setText("99/99/99"));
        submit(1);
        assertEquals(JOptionPane.ERROR_MESSAGE, (int) Gui.types.get(0));
        assertEquals(2, all(form, JRadioButton.class, new ArrayList<JRadioButton>()).size());
    }
}
