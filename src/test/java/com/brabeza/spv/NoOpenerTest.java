/*
 * Checks that clicking the first portfolio's URL cell, when no opener can be found, shows a single
 * warning dialog.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

import com.brabeza.DefaultEntries;

/** Runs with no desktop opener on the PATH (the pom's no-opener execution). */
public class NoOpenerTest {
    @After
    public void close() throws Exception {
        Gui.closeWindows();
    }

    @Test
    public void aUrlCellWithoutAnOpenerShowsTheWarning() throws Exception {
        SPVFrame frame = Gui.windowWithProject();
        // Gui.messages fails unless exactly one dialog appears, and Gui.types then holds that
        // dialog's message type.
        Gui.messages(() -> CellActionsTest.click(frame, 0, DefaultEntries.URL), 1);
        assertEquals(JOptionPane.WARNING_MESSAGE, (int) Gui.types.get(0));
    }
}
