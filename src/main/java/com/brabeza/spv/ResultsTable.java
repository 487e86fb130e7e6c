/*
 * Shows a list of portfolios in a single-selection table with one column for each DefaultEntries
 * entry, and each cell reads the portfolio field that its entry names. setPortfolios swaps in the
 * list by reference, and show puts a row filter on the sorter, which decides which model rows
 * appear. Callers pass model indexes (positions in the list), which the methods convert to view
 * rows, so sorting and filtering never change which portfolio an index means.
 */
package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import com.brabeza.DefaultEntries;
import com.brabeza.Portfolio;

/** The project's portfolios, one a row in the order of the project; the shown rows are sorted and filtered. */
public class ResultsTable extends JTable {
    private List<Portfolio> portfolios = new ArrayList<Portfolio>();

    private final AbstractTableModel model = new AbstractTableModel() {
        public int getRowCount() {
            return portfolios.size();
        }

        public int getColumnCount() {
            return DefaultEntries.values().length;
        }

        public String getColumnName(int column) {
            return DefaultEntries.get(column).getTitle();
        }

        public Class<?> getColumnClass(int column) {
            // Date columns are typed Date, so the sorter compares them as Comparable dates; every
            // other column is Object and is sorted by its text.
            return DefaultEntries.get(column).getType() == DefaultEntries.Type.DATE ? Date.class : Object.class;
        }

        public Object getValueAt(int row, int column) {
            return portfolios.get(row).getField(DefaultEntries.get(column).getField());
        }
    };

    private final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(model);

    ResultsTable() {
        setModel(model);
        setRowSorter(sorter);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    void setPortfolios(List<Portfolio> portfolios) {
        this.portfolios = portfolios;
        // Without this event the table would keep the old row count and could read past the end of
        // a shorter list.
        model.fireTableDataChanged();
    }

    void show(final Predicate<Portfolio> shown, boolean reload) {
        sorter.setRowFilter(new RowFilter<TableModel, Integer>() {
            public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
                // The entry's identifier is the model row, which is the index into portfolios.
                return shown.test(portfolios.get(entry.getIdentifier()));
            }
        });
        if (reload)
            model.fireTableDataChanged();
    }

    // scrolls to the row of a portfolio index
    public int locateRow(int index) {
        // A filtered-out row gives -1, and then nothing scrolls; the index given is returned
        // either way.
        int row = convertRowIndexToView(index);
        if (row >= 0)
            scrollRectToVisible(getCellRect(row, 0, true));
        return index;
    }

    public Portfolio getPortfolio(int index) {
        return portfolios.get(index);
    }

    public Object getCellValue(int index, int column) {
        return model.getValueAt(index, column);
    }

    public void setSelected(int index, boolean selected) {
        int row = convertRowIndexToView(index);
        if (row < 0)
            return;
        if (selected)
            setRowSelectionInterval(row, row);
        else
            removeRowSelectionInterval(row, row);
    }

    public int getLevelCount() {
        // Starts at 0, so no portfolios or no LEVEL values give 0; levels 1, 3 and 2 give 3. A
        // LEVEL value must be an Integer for the cast.
        int levels = 0;
        for (Portfolio portfolio : portfolios) {
            Object level = portfolio.getField(Portfolio.LEVEL);
            if (level != null)
                levels = Math.max(levels, (Integer) level);
        }
        return levels;
    }
}
