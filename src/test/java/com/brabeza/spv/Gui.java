package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/** Drives the program on its event thread as a user would, and answers the message dialogs it opens. */
class Gui {
    interface Action {
        void run() throws Exception;
    }

    // a project of three portfolios: two dated today, levels 1 and 2, two resources and a view; the third is pending
    static final String PROJECT = "<project><settings option=\"false\">"
            + "<resource name=\"Alice\"/><resource name=\"Bob\"/>"
            + "<view name=\"Team\"><resource name=\"Bob\"/></view></settings>"
            + "<portfolio name=\"Acme Growth\" pending=\"false\"><field id=\"3\">2026-12-16</field><field id=\"4\">1</field>"
            + "<field id=\"5\">Alice</field><field id=\"6\">acme.contact</field>"
            + "<field id=\"186\">https://example.org/</field><field id=\"187\">acme</field>"
            + "<annotation id=\"4\" type=\"\">call back</annotation></portfolio>"
            + "<portfolio name=\"Beta Bonds\" pending=\"false\"><field id=\"3\">2026-12-16</field><field id=\"4\">2</field>"
            + "<field id=\"5\">Bob</field></portfolio>"
            + "<portfolio name=\"Gamma Tech\" pending=\"true\"><field id=\"3\">2026-11-02</field><field id=\"4\">2</field>"
            + "<field id=\"5\">Alice</field><field id=\"6\">gamma</field></portfolio></project>";

    // the JOptionPane message types of the last messages answered
    static final List<Integer> types = new ArrayList<Integer>();

    // the print dialog's button that messages presses
    static String printButton = "Print";

    static final File target = new File(System.getProperty("user.home")).getParentFile();

    // the window as main shows it past the licence check
    static SPVFrame window() throws Exception {
        AtomicReference<SPVFrame> frame = new AtomicReference<SPVFrame>();
        EventQueue.invokeAndWait(() -> frame.set(SPVFrame.showWindow()));
        return frame.get();
    }

    // the window with the test project open
    static SPVFrame windowWithProject() throws Exception {
        SPVFrame frame = window();
        File file = File.createTempFile("project", ".spv", target);
        Files.write(file.toPath(), PROJECT.getBytes(StandardCharsets.UTF_8));
        edt(() -> {
            SPVFrame.setSpvFile(file.getPath());
            frame.openFile();
        });
        return frame;
    }

    static void closeWindows() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Window window : Window.getWindows())
                window.dispose();
        });
    }

    // runs the action on the event thread; it may show no message
    static void edt(Action action) throws Exception {
        messages(action, 0);
    }

    static List<String> messages(Action action, int expected) throws Exception {
        return messages(action, expected, null);
    }

    /**
     * Runs the action on the event thread; answers each message dialog with its first button, as many as expected,
     * a file chooser with the chosen file and the print dialog with the print button.
     */
    static List<String> messages(Action action, int expected, File chosen) throws Exception {
        List<String> texts = new ArrayList<String>();
        types.clear();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        CountDownLatch done = new CountDownLatch(1);
        EventQueue.invokeLater(() -> {
            try {
                action.run();
            } catch (Exception e) {
                failure.set(e);
            } finally {
                done.countDown();
            }
        });
        while (!done.await(50, TimeUnit.MILLISECONDS)) {
            EventQueue.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    JFileChooser chooser = window.isShowing() ? find(window, JFileChooser.class) : null;
                    if (chooser != null) {
                        chooser.setSelectedFile(chosen);
                        chooser.approveSelection();
                    }
                    JOptionPane pane = window instanceof JDialog && window.isShowing() ? find(window, JOptionPane.class) : null;
                    if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                        texts.add(String.valueOf(pane.getMessage()));
                        types.add(pane.getMessageType());
                        find(pane, JButton.class).doClick();
                    }
                    if (window.isShowing() && window.getClass().getName().equals("sun.print.ServiceDialog"))
                        find(window, JButton.class, button -> button.getText().equals(printButton)).doClick();
                }
            });
        }
        if (failure.get() != null)
            throw failure.get();
        if (texts.size() != expected)
            throw new AssertionError("expected " + expected + " messages, got " + texts);
        return texts;
    }

    static <T extends Component> T find(Component root, Class<T> type) {
        return find(root, type, component -> true);
    }

    static <T extends Component> T find(Component root, Class<T> type, Predicate<T> wanted) {
        if (type.isInstance(root) && wanted.test(type.cast(root)))
            return type.cast(root);
        if (root instanceof Container)
            for (Component child : ((Container) root).getComponents()) {
                T found = find(child, type, wanted);
                if (found != null)
                    return found;
            }
        return null;
    }
}
