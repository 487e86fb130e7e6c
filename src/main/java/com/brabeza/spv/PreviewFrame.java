/*
 * Previews printing in a window with previous and next buttons above a scrolled page; each paint
 * asks Printing for a printable built from the current page format and draws the current page
 * index on white. rebuild rereads the page setup and resizes the window, while refresh only
 * repaints.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Shows one printed page of the results table at a time. */
class PreviewFrame extends JFrame {
    private int pageIndex = 0;
    private PageFormat format = null;

    private final JComponent page = new JComponent() {
        protected void paintComponent(Graphics g) {
            g.setColor(Color.white);
            g.fillRect(0, 0, getWidth(), getHeight());
            try {
                // Past the last page the printable answers NO_SUCH_PAGE; stepping back and
                // repainting walks the index down to the last page that exists, so pressing next
                // on the last page leaves it shown.
                if (Printing.printable(format).print(g, format, pageIndex) == Printable.NO_SUCH_PAGE && pageIndex > 0) {
                    pageIndex--;
                    repaint();
                }
            } catch (PrinterException e) {
                Dialogs.showError(e.getMessage());
            }
        }
    };

    PreviewFrame() {
        super(SPVFrame.title);
        JPanel buttons = new JPanel();
        JButton previous = new JButton("<");
        previous.addActionListener(e -> turn(-1));
        JButton next = new JButton(">");
        next.addActionListener(e -> turn(1));
        buttons.add(previous);
        buttons.add(next);
        add(buttons, BorderLayout.NORTH);
        add(new JScrollPane(page), BorderLayout.CENTER);
        // Runs in the constructor so the format is set before the first paint uses it.
        rebuild();
    }

    void setPageIndex(int index) {
        pageIndex = index;
    }

    void rebuild() {
        format = Printing.pageFormat();
        // The page takes the format's full size in points, orientation included, so the scroll
        // pane can show all of it.
        page.setPreferredSize(new Dimension((int) format.getWidth(), (int) format.getHeight()));
        pack();
    }

    void refresh() {
        page.repaint();
    }

    private void turn(int pages) {
        // Clamped at 0 here; the upper end is found while painting.
        setPageIndex(Math.max(0, pageIndex + pages));
        refresh();
    }
}
