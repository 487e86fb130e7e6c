/*
 * Prints the results table: pageFormat turns the stored page setup into a PageFormat, printable
 * wraps the table's own Printable so it draws at the scale percent, and start pairs them in a
 * printer job behind the system print dialog. PreviewFrame uses the same two builders, so preview
 * and print agree.
 */
package com.brabeza.spv;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;

import javax.swing.JTable;

/** Prints the shown rows of the results table with the page setup's settings. */
class Printing {
    static void start() {
        PrinterJob job = PrinterJob.getPrinterJob();
        PageFormat format = pageFormat();
        job.setPrintable(printable(format), format);
        try {
            // Printing happens only when the user confirms the dialog; a PrinterException becomes
            // an error dialog.
            if (job.printDialog())
                job.print();
        } catch (PrinterException e) {
            Dialogs.showError(e.getMessage());
        }
    }

    // the margins are read back as PageSetupDialog shows them
    static PageFormat pageFormat() {
        PageFormat format = new PageFormat();
        Paper paper = format.getPaper();
        double width = AppConfig.paperWidthSetting().getValue();
        double height = AppConfig.paperHeightSetting().getValue();
        if (width > 0 && height > 0)
            paper.setSize(Math.min(width, height), Math.max(width, height));
        double left = AppConfig.leftMarginSetting().getValue();
        double top = AppConfig.topMarginSetting().getValue();
        double right = width == 0 ? 0 : width - AppConfig.rightMarginSetting().getValue() - left;
        double bottom = height - AppConfig.bottomMarginSetting().getValue() - top;
        paper.setImageableArea(left, top, paper.getWidth() - left - right, paper.getHeight() - top - bottom);
        format.setPaper(paper);
        // Unit index 0 selects landscape, any other value portrait.
        format.setOrientation(AppConfig.unitIndexSetting().getValue() == 0 ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
        return format;
    }

    // the table's pages at the scale percent, with the page number on top when headers are on
    static Printable printable(PageFormat format) {
        // JTable fills {0} with the page number; null leaves the header out.
        MessageFormat header = AppConfig.printHeadersSetting().getValue() ? new MessageFormat("{0}") : null;
        final Printable table = SPVFrame.mainFrame.table.getPrintable(JTable.PrintMode.NORMAL, header, null);
        // A percent of 50 gives a factor of 0.5.
        final double scale = AppConfig.scalePercentSetting().getValue() / 100.0;
        return (graphics, page, index) -> {
            Paper paper = page.getPaper();
            Paper scaled = new Paper();
            // The table lays out on a page enlarged by 1/scale while the graphics is shrunk by
            // scale: at 0.5 a paper 612 points wide becomes 1224 units and is drawn back at 612.
            scaled.setSize(paper.getWidth() / scale, paper.getHeight() / scale);
            scaled.setImageableArea(paper.getImageableX() / scale, paper.getImageableY() / scale,
                    paper.getImageableWidth() / scale, paper.getImageableHeight() / scale);
            // Cloned so the caller's PageFormat keeps its real paper.
            PageFormat scaledFormat = (PageFormat) page.clone();
            scaledFormat.setPaper(scaled);
            Graphics2D g = (Graphics2D) graphics.create();
            g.scale(scale, scale);
            return table.print(g, scaledFormat, index);
        };
    }
}
