/*
 * Prints the project's table through File > Print and counts the PostScript page markers written
 * to the file named by PRINT_OUTPUT. It first cancels the print dialog, then prints at 100 and 50
 * percent scale.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

public class PrintTest {
    /**
     * new File throws on a null path, so PRINT_OUTPUT must be set before this class can even be
     * built.
     */
    private final File output = new File(System.getenv("PRINT_OUTPUT"));

    @After
    public void close() throws Exception {
        // printButton is static, so it is reset here for the tests that follow.
        Gui.printButton = "Print";
        Gui.closeWindows();
    }

    // the pages the stand-in printer wrote
    private long pages() throws Exception {
        return Files.readAllLines(output.toPath(), StandardCharsets.ISO_8859_1).stream()
                .filter(line -> line.startsWith("%%Page: ")).count();
    }

    @Test
    public void printWritesTheTablesPagesAtThePageSetupsScaleAndCancelPrintsNothing() throws Exception {
        JMenuItem print = Gui.windowWithProject().getJMenuBar().getMenu(0).getItem(5);
        output.delete();
        // Gui.messages presses Cancel in the print dialog, so after the delete no output file may
        // appear.
        Gui.printButton = "Cancel";
        Gui.edt(print::doClick);
        assertFalse(output.exists());

        Gui.printButton = "Print";
        AppConfig.scalePercentSetting().setValue(100);
        Gui.edt(print::doClick);
        long full = pages();
        AppConfig.scalePercentSetting().setValue(50);
        Gui.edt(print::doClick);
        long half = pages();
        // Half scale must fit the table on fewer pages, but still on at least one.
        assertTrue(full + " pages at 100%, " + half + " at 50%", full > half && half >= 1);
    }
}
