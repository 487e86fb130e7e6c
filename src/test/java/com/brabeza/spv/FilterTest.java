/*
 * Sets the filter toolbar's level and resource combo boxes against the three-portfolio project and
 * reads back one visible column. Each test opens a fresh window with the project and closes all
 * windows afterwards. shown walks view rows, so the assertions see only the rows the filter
 * leaves, in table order.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.brabeza.DefaultEntries;

public class FilterTest {
    private SPVFrame frame;

    @Before
    public void open() throws Exception {
        frame = Gui.windowWithProject();
    }

    @After
    public void close() throws Exception {
        Gui.closeWindows();
    }

    private List<Object> shown(DefaultEntries column) {
        List<Object> values = new ArrayList<Object>();
        // Only the column is converted from its model index; the row is already a view row, so the
        // list follows the current sort and filter.
        for (int row = 0; row < frame.table.getRowCount(); row++)
            values.add(frame.table.getValueAt(row, frame.table.convertColumnIndexToView(column.ordinal())));
        return values;
    }

    @Test
    public void theLevelBoxShowsOneLevelAndItsFirstEntryAll() throws Exception {
        JComboBox<?> levels = frame.filterBar.getLevelBox();
        // Index 0 is the unfiltered entry; selecting it again brings back all three rows.
        assertEquals(4, levels.getItemCount());
        Gui.edt(() -> levels.setSelectedItem("2"));
        assertEquals("[2]", shown(DefaultEntries.LEVEL).toString());
        Gui.edt(() -> levels.setSelectedIndex(0));
        assertEquals(3, frame.table.getRowCount());
    }

    @Test
    public void theResourceBoxListsResourcesAndViewsAndShowsTheirPortfolios() throws Exception {
        JComboBox<?> resources = frame.filterBar.getResourceBox();
        List<Object> items = new ArrayList<Object>();
        for (int i = 1; i < resources.getItemCount(); i++)
            items.add(resources.getItemAt(i));
        // Index 0 is skipped. The view name follows the resources with a leading space, and
        // selecting that exact text shows the one portfolio whose resource belongs to the view.
        assertEquals("[Alice, Bob,  Team]", items.toString());
        Gui.edt(() -> resources.setSelectedItem("Alice"));
        assertEquals("[Acme Growth]", shown(DefaultEntries.NAME).toString());
        Gui.edt(() -> resources.setSelectedItem(" Team"));
        assertEquals("[Beta Bonds]", shown(DefaultEntries.NAME).toString());
    }

    @Test
    public void anotherViewStartsWithoutTheFilter() throws Exception {
        Gui.edt(() -> frame.filterBar.getLevelBox().setSelectedItem("1"));
        // Opening a date view after filtering to level 1 resets the level box to index 0, so both
        // portfolios of that date show, not only the level-1 one.
        Gui.edt(() -> CellActionsTest.click(frame, 0, DefaultEntries.DATE));
        assertEquals(0, frame.filterBar.getLevelBox().getSelectedIndex());
        assertEquals("[Acme Growth, Beta Bonds]", shown(DefaultEntries.NAME).toString());
    }
}
