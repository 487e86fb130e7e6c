/*
 * Covers the licence path: main refuses to show the window, checkLicense reports a mismatch, and
 * LicenseFileChecker's static helpers parse serial, expires and blocked lines, read a file and
 * compute a key. Each test disposes every window when it ends.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;

public class LicenceTest {
    @After
    public void close() throws Exception {
        Gui.closeWindows();
    }

    @Test
    public void theStartAsksForTheKeyThenRefusesAndShowsNoWindow() throws Exception {
        // main shows three dialogs here, and Gui.messages answers each one with its first button.
        // The second mentions JTabbedPane and the third is the refusal, after which no SPVFrame is
        // showing.
        List<String> messages = Gui.messages(() -> SPVFrame.main(new String[0]), 3);
        assertTrue(messages.get(1).contains("JTabbedPane"));
        assertEquals("The licence does not fit this copy.", messages.get(2));
        for (Window window : Window.getWindows())
            assertFalse(window instanceof SPVFrame && window.isShowing());
    }

    @Test
    public void checkLicenseRefusesWithItsReport() throws Exception {
        AtomicBoolean licensed = new AtomicBoolean(true);
        // checkLicense runs on the event thread because it shows a report dialog. The
        // AtomicBoolean carries its result out of the lambda and starts true, so reading false
        // proves the call returned false.
        List<String> messages = Gui.messages(() -> licensed.set(UiUtils.checkLicense(false, 1, true)), 1);
        assertFalse(licensed.get());
        assertEquals("The licence does not fit this copy.", messages.get(0));
        // With the first argument true, the call still refuses and still shows one message.
        Gui.messages(() -> licensed.set(UiUtils.checkLicense(true, 1, true)), 1);
        assertFalse(licensed.get());
    }

    @Test
    public void theLicenceFileRulesHold() throws Exception {
        // matches compares the serial line with the number given, so a serial of 2 checked against
        // 1 fails.
        assertTrue(LicenseFileChecker.matches("serial=1\nexpires=2999-01-01\n", 1));
        assertFalse(LicenseFileChecker.matches("serial=2\n", 1));
        // An expiry in the past counts as expired and a far-future one does not; text with no
        // expires line is not expired.
        assertTrue(LicenseFileChecker.isExpired("serial=1\nexpires=2020-01-01\n"));
        assertFalse(LicenseFileChecker.isExpired("serial=1\nexpires=2999-01-01\n"));
        assertFalse(LicenseFileChecker.isExpired("serial=1\n"));
        // A blocked=true line blocks the licence; text without a blocked line does not.
        assertTrue(LicenseFileChecker.isBlocked("serial=1\nblocked=true\n"));
        assertFalse(LicenseFileChecker.isBlocked("serial=1\n"));
        File licence = File.createTempFile("licence", ".txt", Gui.target);
        Files.write(licence.toPath(), "serial=1\n".getBytes(StandardCharsets.UTF_8));
        assertTrue(LicenseFileChecker.exists(licence.getPath()));
        assertEquals("serial=1\n", LicenseFileChecker.read(licence.getPath()));
        // computeKey gives 20 characters for a readable file, and an empty string when the path is
        // a folder (here the licence file's parent).
        assertEquals(20, LicenseFileChecker.computeKey(licence.getPath()).length());
        assertEquals("", LicenseFileChecker.computeKey(licence.getParent()));
    }
}
