/*
 * Shows the three settings as tabs in an OK/Cancel dialog that opens on the page asked for. On OK
 * the language and folder are stored as typed; the key is stored only when it has changed and
 * matches the key computed from the licence data file, and otherwise an error is shown. Cancel or
 * closing the dialog stores nothing.
 */
package com.brabeza.spv;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/** The program's settings on pages 1 to 3: language, folder, licence key. */
class SettingsDialog {
    static void showPage(Frame owner, int page) {
        JTextField language = new JTextField(AppConfig.language.getString(), 30);
        JTextField folder = new JTextField(AppConfig.lastDirectory.getString(), 30);
        JTextField key = new JTextField(AppConfig.getInstance().getKey(), 30);
        JTabbedPane pages = new JTabbedPane();
        pages.addTab("Language", language);
        pages.addTab("Folder", folder);
        pages.addTab("Licence key", key);
        // page counts from 1, so 2 opens the Folder tab.
        pages.setSelectedIndex(page - 1);
        if (JOptionPane.showConfirmDialog(owner, pages, SPVFrame.title, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
            return;
        AppConfig.language.setString(language.getText());
        AppConfig.lastDirectory.setString(folder.getText());
        if (key.getText().equals(AppConfig.getInstance().getKey()))
            return;
        // a key is taken only when it is the one of the licence data file
        String licensed = LicenseFileChecker.computeKey(UiUtils.resolveDataFilePath());
        // When the computed key is empty, no entry is accepted, not even an empty one.
        if (licensed.length() > 0 && licensed.equals(key.getText()))
            AppConfig.licenceKey.setString(key.getText());
        else
            Dialogs.showError("This key does not fit the licence.");
    }
}
