/*
 * Checks that the window holds one of each main panel, and lists the text of every menu item
 * across all menus in order.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.After;
import org.junit.Test;

public class WindowTest {
    @After
    public void close() throws Exception {
        Gui.closeWindows();
    }

    @Test
    public void theWindowHoldsItsPartsAndAMenuOfEveryJob() throws Exception {
        SPVFrame frame = Gui.window();
        for (Class<?> part : new Class<?>[] { FilterToolBar.class, SearchPanel.class, ResultsTable.class, ModePanel.class,
                StatusBar.class })
            assertNotNull(part.getSimpleName(), Gui.find(frame.getContentPane(), part.asSubclass(java.awt.Component.class)));
        List<String> items = new ArrayList<String>();
        JMenuBar bar = frame.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++)
                if (menu.getItem(j) != null)
                    items.add(menu.getItem(j).getText());
        }
        // Renaming or reordering any menu item breaks this list; other tests also reach File items
        // by index.
        assertEquals("[Open..., Save As..., Page Setup..., Print Preview, Print..., All Portfolios, Annotate..., "
                + "Choose Symbol..., Web Site, Copy Report]", items.toString());
    }
}
