/*
 * Saves the test project under a new name through the save prompt, reopens it and checks that
 * names, fields, annotations, pending state and view names survive. It also checks that an
 * unreadable project, or a save path that cannot be written, leaves the table or the status text
 * as it was.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.brabeza.Portfolio;

public class ProjectTest {
    @After
    public void close() throws Exception {
        Gui.closeWindows();
    }

    @Test
    public void aProjectSavedUnderANewNameOpensToTheSamePortfolios() throws Exception {
        SPVFrame frame = Gui.windowWithProject();
        assertEquals(3, frame.table.getRowCount());
        File copy = new File(Gui.target, "copy");
        // The chooser is given a name without an extension; the save adds .spv and shows the saved
        // path in the status bar.
        Gui.messages(UiUtils::promptSaveFile, 0, copy);
        File saved = new File(Gui.target, "copy.spv");
        assertEquals(saved.getPath(), StatusBar.getStatus());

        Gui.edt(() -> {
            // The saved path goes through resolvePath before opening; for a folder, resolvePath
            // gives null, as the next test shows.
            SPVFrame.setSpvFile(frame.resolvePath(saved.getPath()));
            frame.openFile();
        });
        assertEquals(3, frame.table.getRowCount());
        Portfolio acme = frame.table.getPortfolio(0);
        assertEquals("Acme Growth", acme.getName());
        assertEquals("https://example.org/", acme.getField(Portfolio.URL));
        // The level comes back as the integer 1 rather than text, and the annotation's note is
        // kept.
        assertEquals(1, acme.getField(Portfolio.LEVEL));
        assertEquals("call back", acme.getAnnotation().getNote());
        Portfolio gamma = frame.table.getPortfolio(2);
        // The third portfolio is still pending after the reopen, until loader.load fills in its
        // contact.
        assertTrue(gamma.isPending());
        Gui.edt(() -> SPVFrame.loader.load(gamma));
        assertEquals("gamma", gamma.getField(Portfolio.CONTACT));
        assertEquals("[Team]", SPVFrame.getSettings().getViewNames().toString());
    }

    @Test
    public void anUnreadableFileIsReportedAndTheTableStays() throws Exception {
        SPVFrame frame = Gui.windowWithProject();
        List<String> messages = Gui.messages(() -> {
            // A folder is passed as the project file, so the read fails with one message and the
            // three rows stay.
            SPVFrame.setSpvFile(Gui.target.getPath());
            frame.openFile();
        }, 1);
        assertTrue(messages.get(0).startsWith("The project " + Gui.target.getPath() + " cannot be read"));
        assertEquals(3, frame.table.getRowCount());
        assertNull(frame.resolvePath(Gui.target.getPath()));
    }

    @Test
    public void aSaveThatCannotWriteShowsTheSaveErrorAndNoStatus() throws Exception {
        Gui.windowWithProject();
        StatusBar.setMessage("before");
        // Folders in this path do not exist, so the save fails with one message and the status
        // keeps the text set before.
        Gui.messages(UiUtils::promptSaveFile, 1, new File(Gui.target, "missing/folder/copy.spv"));
        assertEquals("before", StatusBar.getStatus());
    }
}
