/*
 * Types words into the search panel, picks a search type, presses the search button, and returns
 * the table's row count, after Gui.messages has checked how many dialogs appeared.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Test;

public class SearchTest {
    @After
    public void close() throws Exception {
        Gui.closeWindows();
    }

    private static int search(SPVFrame frame, String words, int type, int messages) throws Exception {
        Gui.messages(() -> {
            SPVFrame.getSearchPanel().searchField.setText(words);
            SPVFrame.getSearchPanel().searchTypeBox.setSelectedIndex(type);
            ((JButton) SPVFrame.getSearchPanel().getComponent(2)).doClick();
        }, messages);
        return frame.table.getRowCount();
    }

    @Test
    public void theSearchButtonShowsThePortfoliosFound() throws Exception {
        SPVFrame frame = Gui.windowWithProject();
        // The shared date finds both portfolios that carry it and opens a new view. A quoted
        // resource name and a portfolio word, separated by a comma, each match one portfolio, two
        // in all. With type 1, the two words find a single portfolio.
        assertEquals(2, search(frame, "12/16/26", 0, 0));
        assertEquals(7, ViewManager.getInstance().getCurrentView().getId());
        assertEquals(2, search(frame, "\"Bob\", Acme", 0, 0));
        assertEquals(1, search(frame, "alice acme", 1, 0));
    }

    @Test
    public void noMatchNoProjectAndNoWordsChangeNothing() throws Exception {
        SPVFrame frame = Gui.windowWithProject();
        // No match shows one message and keeps the three rows, and empty words show nothing. A
        // window without a project shows a message and no rows.
        assertEquals(3, search(frame, "zzz", 0, 1));
        assertEquals(3, search(frame, "", 0, 0));
        frame = Gui.window();
        assertEquals(0, search(frame, "acme", 0, 1));
    }
}
