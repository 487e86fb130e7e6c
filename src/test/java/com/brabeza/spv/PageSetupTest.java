/*
 * Opens Page Setup from the File menu, edits its fields and presses its OK, Cancel and Preview
 * buttons. It then checks the values held by AppConfig and those written to settings.properties
 * under user.home. Buttons are found by the class of their action listener, not by their label.
 * Each press runs through Gui.messages, so any dialog it opens is answered and counted. The tests
 * start from a bare window with no project.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PageSetupTest {
    private SPVFrame frame;

    @Before
    public void open() throws Exception {
        frame = Gui.window();
    }

    @After
    public void close() throws Exception {
        Gui.closeWindows();
    }

    // File > Page Setup; the paper list cannot be read, and each reading reports its error once
    private PageSetupDialog show(int errors) throws Exception {
        // Index 3 of the first menu is Page Setup because a separator takes one of the earlier
        // slots; WindowTest's list skips those null items.
        JMenuItem item = frame.getJMenuBar().getMenu(0).getItem(3);
        // Gui.messages throws if the number of answered dialogs differs, so any change to how
        // often the paper list is read breaks these counts.
        Gui.messages(item::doClick, errors);
        return frame.pageSetup();
    }

    private static void press(Container root, Class<? extends ActionListener> action, int messages) throws Exception {
        Gui.messages(() -> button(root, action).doClick(), messages);
    }

    /**
     * Returns the first button, searching depth first from root, that has an action listener of
     * the given class.
     */
    private static AbstractButton button(Component root, Class<? extends ActionListener> action) {
        return Gui.find(root, AbstractButton.class,
                button -> Arrays.stream(button.getActionListeners()).anyMatch(action::isInstance));
    }

    private static JFrame window(PageSetupDialog dialog) {
        // The dialog's fields sit in a JFrame. That frame is where the buttons are searched, and
        // its visibility shows whether the dialog closed.
        return (JFrame) dialog.leftMarginField.getTopLevelAncestor();
    }

    @Test
    public void okStoresTheSettingsForLaterRunsAndCancelRestoresThem() throws Exception {
        PageSetupDialog dialog = show(3);
        Gui.edt(() -> {
            dialog.leftMarginField.setText("2");
            dialog.percentRadio.setSelected(true);
            dialog.scalePercentField.setText("50");
        });
        press(window(dialog), OkAction.class, 0);
        assertFalse(window(dialog).isVisible());
        Properties stored = new Properties();
        try (Reader in = new FileReader(new File(System.getProperty("user.home"), ".brabeza/spv/settings.properties"))) {
            stored.load(in);
        }
        // The margin typed as 2 is stored as 144.0, which is 72 times the typed value; the scale
        // is stored as typed.
        assertEquals("144.0", stored.getProperty("leftMargin"));
        assertEquals("50", stored.getProperty("scalePercent"));

        // The test keeps reading the first dialog's fields after reopening, so it relies on
        // pageSetup returning the same dialog refilled from the settings.
        show(2);
        assertEquals("2", dialog.leftMarginField.getText());
        assertEquals("50", dialog.scalePercentField.getText());
        Gui.edt(() -> dialog.leftMarginField.setText("3"));
        press(window(dialog), CancelAction.class, 0);
        assertFalse(window(dialog).isVisible());
        show(2);
        assertEquals("2", dialog.leftMarginField.getText());

        // the preview stores the changes, and Cancel takes them back
        Gui.edt(() -> dialog.leftMarginField.setText("3"));
        // Preview writes the typed 3 into the settings, and Cancel must undo it: the left margin
        // setting is back to 144.0 and reopening shows 2.
        press(window(dialog), PreviewAction.class, 0);
        press(window(dialog), CancelAction.class, 0);
        assertEquals(144.0, AppConfig.leftMarginSetting().getValue(), 0);
        show(2);
        assertEquals("2", dialog.leftMarginField.getText());
    }

    @Test
    public void aScaleAbove100AndAMarginThatIsNoNumberAreRefused() throws Exception {
        PageSetupDialog dialog = show(3);
        Gui.edt(() -> dialog.scalePercentField.setText("150"));
        // The scale verifier refuses 150, which is above 100, and accepts exactly 100.
        assertFalse(dialog.scalePercentField.getInputVerifier().verify(dialog.scalePercentField));
        Gui.edt(() -> {
            dialog.scalePercentField.setText("100");
            dialog.topMarginField.setText("abc");
        });
        assertTrue(dialog.scalePercentField.getInputVerifier().verify(dialog.scalePercentField));
        double before = AppConfig.topMarginSetting().getValue();
        // A top margin that is not a number makes OK show one message and change nothing: the
        // setting keeps its value and the window stays visible.
        press(window(dialog), OkAction.class, 1);
        assertEquals(before, AppConfig.topMarginSetting().getValue(), 0);
        assertTrue(window(dialog).isVisible());
    }
}
