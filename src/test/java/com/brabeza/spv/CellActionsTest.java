/*
 * Clicks cells of the results table the way the table receives a mouse click, then checks what
 * each column does: a date cell switches view, a call cell depends on a contact, a name cell loads
 * a pending portfolio, and the link cells add lines to opened.txt. Each test opens a fresh window
 * with Gui's three-portfolio project and disposes every window afterwards.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.brabeza.DefaultEntries;
import com.brabeza.Portfolio;

public class CellActionsTest {
    /**
     * Sits in Gui.target, the parent folder of user.home; openedLines reads a missing file as no
     * lines at all.
     */
    private static final File opened = new File(Gui.target, "opened.txt");

    private SPVFrame frame;

    @Before
    public void open() throws Exception {
        // Deleted before each test so that lines written by an earlier test are not counted.
        opened.delete();
        frame = Gui.windowWithProject();
    }

    @After
    public void close() throws Exception {
        Gui.closeWindows();
    }

    // a click on the cell of the portfolio at that index, as the table gets it
    static void click(SPVFrame frame, int index, DefaultEntries column) {
        ResultsTable table = frame.table;
        // Index and column are model indexes, so both are converted to view indexes first; this
        // keeps the click on the right cell after sorting, filtering or moved columns.
        Rectangle cell = table.getCellRect(table.convertRowIndexToView(index),
                table.convertColumnIndexToView(column.ordinal()), true);
        // The event lands two pixels inside the cell's top-left corner, with click count 1 and no
        // modifiers, and goes straight to the table; tests therefore wrap click in Gui.edt so it
        // runs on the event thread.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                cell.x + 2, cell.y + 2, 1, false));
    }

    private List<String> openedLines() throws Exception {
        return opened.exists() ? Files.readAllLines(opened.toPath(), StandardCharsets.UTF_8) : Collections.<String>emptyList();
    }

    @Test
    public void aDateCellShowsThePortfoliosOfThatDay() throws Exception {
        // The third portfolio's date cell leaves the view id at 1, while the first portfolio's
        // date cell opens another view that holds the two portfolios sharing its date.
        Gui.edt(() -> click(frame, 2, DefaultEntries.DATE));
        assertEquals(1, ViewManager.getInstance().getCurrentView().getId());
        Gui.edt(() -> click(frame, 0, DefaultEntries.DATE));
        assertEquals(6, ViewManager.getInstance().getCurrentView().getId());
        assertEquals(2, frame.table.getRowCount());
    }

    @Test
    public void aCallCellOpensThePortfolioOnlyWithAContact() throws Exception {
        // The second portfolio has no contact field, so its call cell leaves both the view and the
        // three rows unchanged; the first one's call cell opens a view of one row.
        Gui.edt(() -> click(frame, 1, DefaultEntries.CALL));
        assertEquals(1, ViewManager.getInstance().getCurrentView().getId());
        assertEquals(3, frame.table.getRowCount());
        Gui.edt(() -> click(frame, 0, DefaultEntries.CALL));
        assertEquals(2, ViewManager.getInstance().getCurrentView().getId());
        assertEquals(1, frame.table.getRowCount());
        assertEquals("Acme Growth", frame.table.getValueAt(0, DefaultEntries.NAME.ordinal()));
    }

    @Test
    public void aPendingPortfolioIsLoadedByItsNameAndItsRowSelected() throws Exception {
        // The third portfolio is pending, so its date is still null. Its name click loads it,
        // shows its contact in the call column, selects its row and makes it current.
        Portfolio gamma = frame.table.getPortfolio(2);
        assertNull(gamma.getField(Portfolio.DATE));
        Gui.edt(() -> click(frame, 2, DefaultEntries.NAME));
        assertTrue(SPVFrame.isLoaded(gamma));
        assertEquals("gamma", frame.table.getCellValue(2, DefaultEntries.CALL.ordinal()));
        assertEquals(2, frame.table.convertRowIndexToModel(frame.table.getSelectedRow()));
        assertEquals(gamma, SPVFrame.getCurrent());
        Gui.edt(() -> click(frame, 0, DefaultEntries.NAME));
        // The first portfolio is not pending, so clicking its name leaves isLoaded false.
        assertFalse(SPVFrame.isLoaded(frame.table.getPortfolio(0)));
    }

    @Test
    public void aUrlCellAndAChatCellReachTheDesktopOpener() throws Exception {
        Gui.edt(() -> click(frame, 0, DefaultEntries.URL));
        Gui.edt(() -> click(frame, 0, DefaultEntries.CHAT));
        // The first line is the URL field followed by another field's value, and the second is
        // built from the contact field; the lines appear in click order.
        assertEquals("[https://example.org/acme, skype:acme.contact?chat]", openedLines().toString());
    }
}
