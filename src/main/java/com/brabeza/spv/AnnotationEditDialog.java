/*
 * Presents a modal dialog, built once and reused, for creating or editing an annotation by
 * choosing a type from an icon combo box and typing a note. Callers invoke show, which blocks
 * until a button is pressed or the window is closed, then read result along with getSelectedType,
 * getNote and getAnnotationId. The combo box, note area, icon table and result are static, so
 * every caller shares them, and getIcon can load the icons before any dialog exists. Lookup keys
 * and layout constraints come from strings that xorDecode computes during class initialization.
 */
package com.brabeza.spv;

import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AnnotationEditDialog extends JDialog implements ActionListener {
    /**
     * Single shared dialog, created lazily by show; getAnnotationId dereferences it, so it must be
     * called only after show.
     */
    private static AnnotationEditDialog instance = null;

    private static JPanel contentPanel = null;

    private static JComboBox typeCombo = null;

    private static JTextArea noteArea = null;

    /**
     * Outcome of the last showing: 1 for the default button, 3 for delete, 2 for the close button
     * or a window close, since show resets it to 2 before displaying.
     */
    public static int result = 2;

    /**
     * Item values for the type combo; position i here matches icons[i] and combo index i, because
     * loadIcons fills both in this order.
     */
    private static final String[] iconNames = new String[]{xorDecode(xorToChars("")), xorDecode(xorToChars("")),
            xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")),
            xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")),
            xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")),
            xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")),
            xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")),
            xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars(""))};
    private static ImageIcon[] icons = null;

    private com.brabeza.Portfolio target = null;

    private Annotation annotation = null;

    private JButton deleteButton;

    /**
     * Modal, so setVisible(true) in show does not return until actionPerformed or the window close
     * hides the dialog.
     */
    public AnnotationEditDialog() throws HeadlessException {
        super(SPVFrame.mainFrame);
        setModal(true);
        setResizable(false);
        buildLayout();
        getContentPane().add(contentPanel, encodedStrings[7]);
        pack();
        // Widens the packed size by 25 pixels while keeping the packed height.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    private void buildLayout() {
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel label = new JLabel(Strings.get(encodedStrings[2]) + "");
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The combo may already exist if getIcon ran first; reusing it keeps the loaded items
        // instead of adding the icon names a second time.
        if (typeCombo == null) initTypeCombo();
        typeCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel typePanel = new JPanel();
        typePanel.setLayout(new BoxLayout(typePanel, BoxLayout.LINE_AXIS));
        typePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        typePanel.add(label);
        typePanel.add(Box.createHorizontalStrut(10));
        typePanel.add(typeCombo);
        typePanel.add(Box.createHorizontalGlue());
        contentPanel.add(Box.createVerticalStrut(10));
        contentPanel.add(typePanel);
        contentPanel.add(Box.createVerticalStrut(10));

        if (noteArea == null) noteArea = new JTextArea(5, 40);
        JLabel noteLabel = new JLabel(Strings.get(encodedStrings[1]));
        noteLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        JScrollPane noteScrollPane = new JScrollPane(noteArea);
        noteScrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel notePanel = new JPanel();
        notePanel.setLayout(new BoxLayout(notePanel, BoxLayout.Y_AXIS));
        notePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        notePanel.add(noteLabel);
        notePanel.add(Box.createVerticalStrut(5));
        notePanel.add(noteScrollPane);
        contentPanel.add(notePanel);

        contentPanel.add(Box.createVerticalStrut(10));

        JButton closeButton = UiUtils.createButton(Strings.get(encodedStrings[0]), this);
        JButton defaultButton = UiUtils.createButton(Strings.get(encodedStrings[6]), this);
        deleteButton = UiUtils.createButton(Strings.get(encodedStrings[4]), this);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(defaultButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(deleteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(closeButton);
        buttonPanel.add(Box.createHorizontalGlue());

       Container pane = getContentPane();
       pane.add(contentPanel, encodedStrings[3]);
       pane.add(buttonPanel, encodedStrings[5]);
       // Pressing Enter activates the default button, which sets result to 1.
       getRootPane().setDefaultButton(defaultButton);
   }

    /**
     * Fixes size, preferred size and maximum size to 50 by 20 so BoxLayout cannot stretch the
     * combo. Each call creates a new combo, so callers guard it with a null check.
     */
    private static void initTypeCombo() {
        typeCombo = new JComboBox();
        Dimension comboSize = new Dimension(50, 20);
        typeCombo.setSize(comboSize);
        typeCombo.setPreferredSize(comboSize);
        typeCombo.setMaximumSize(comboSize);
        IconCellRenderer cellRenderer = new IconCellRenderer();
        cellRenderer.setMaximumSize(comboSize);
        cellRenderer.setSize(comboSize);
        cellRenderer.setPreferredSize(comboSize);
        typeCombo.setRenderer(cellRenderer);

        loadIcons();
    }

    /**
     * Builds icon paths by appending each name directly to the config directory string, with no
     * separator added here.
     */
    private static void loadIcons() {
        String configDir = UiUtils.configDirectory();
        icons = new ImageIcon[iconNames.length];
        int idx = 0;
        for (String iconName : iconNames) {
            icons[idx++] = new ImageIcon(configDir + iconName);
            typeCombo.addItem(iconName);
        }
    }

    /**
     * Identifies the button by comparing the action command with the looked-up label for each
     * button. A command that matches none of them leaves result unchanged but still hides the
     * dialog.
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (command.equals(Strings.get(encodedStrings[0]))) {
            result = 2;
            setVisible(false);
            return;
        }

        if (command.equals(Strings.get(encodedStrings[6]))) {
            result = 1;
            setVisible(false);
            return;
        }

        if (command.equals(Strings.get(encodedStrings[4]))) {
            result = 3;
        }
        setVisible(false);
    }

    /**
     * Resets result before showing so a window close, which fires no action, reports 2. Because
     * the dialog is modal, the getters reflect the user's input once this returns.
     */
    public static void show(com.brabeza.Portfolio target, Annotation annotation) {
        if (instance == null)
            instance = new AnnotationEditDialog();

        instance.setTarget(target);
        instance.setAnnotation(annotation);
        result = 2;
        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
    }

    private void setTarget(com.brabeza.Portfolio target) {
        this.target = target;
    }

    /**
     * For an existing annotation, the combo selects the entry whose value equals its type, matched
     * case-sensitively, with the last match winning. If nothing matches, the selection left from
     * the previous showing stays. A null annotation gives index 0, an empty note and a disabled
     * delete button.
     */
    private void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
        setTitle(annotation == null ? Strings.get(encodedStrings[8]) : Strings.get(encodedStrings[9]));

        if (annotation != null) {
            for(int idx = 0; idx < typeCombo.getItemCount(); idx++)
                if (typeCombo.getItemAt(idx).equals(annotation.getType())) {
                    typeCombo.setSelectedIndex(idx);
                }

            noteArea.setText(annotation.getNote());

            deleteButton.setEnabled(true);
        }
        else {
            typeCombo.setSelectedIndex(0);
            noteArea.setText("");
            deleteButton.setEnabled(false);
        }
    }

    /**
     * Returns 0 when the dialog was opened for a new annotation.
     */
    public static long getAnnotationId() {
       return instance.annotation == null ? 0 : instance.annotation.getId();
    }

    public static String getSelectedType() {
        return typeCombo.getSelectedItem().toString();
    }

    public static String getNote() {
        return noteArea.getText();
    }

    /**
     * Loads the combo and icons on first use. Matching ignores case, unlike the exact match in
     * setAnnotation, and the result is null when no name matches.
     */
    public static ImageIcon getIcon(String name) {
        if (icons == null)
            initTypeCombo();

        int idx = 0;
        for(String iconName : iconNames) {
            if (iconName.equalsIgnoreCase(name))
                return icons[idx];
            idx++;
        }
        return null;
    }

    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getTypeCombo() {
        return typeCombo;
    }

    /**
     * A one-character string has its character XORed with 0x68; any other length is returned
     * unchanged.
     */
    static private char[] xorToChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length != 1) return chars; chars[0] ^= '\u0068'; return chars;
    }

    /**
     * XORs each character with the key character at index i modulo the five-character key, so a
     * seven-character input uses key positions 0,1,2,3,4,0,1. The result is interned, so equal
     * strings share one instance.
     */
    static private String xorDecode(char[] chars) {
        char[] xorKey = "bSfRh".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int xor_i = i % xorKey.length;
            char xc = xorKey[xor_i];
            char b1 = chars[i];
            chars[i] = (char)(b1 ^ xc);
        }
        return new String(chars).intern();
    }

    /**
     * Static fields initialize in textual order, so this array is still null while iconNames is
     * computed. The instance code that reads it runs only after class initialization has finished.
     */
    private static final String[] encodedStrings = {
        xorDecode(xorToChars("")), // 0
        xorDecode(xorToChars("")), // 1
        xorDecode(xorToChars("")), // 2
        xorDecode(xorToChars("")), // 3
        xorDecode(xorToChars("")), // 4
        xorDecode(xorToChars("")), // 5
        xorDecode(xorToChars("")), // 6
        xorDecode(xorToChars("")), // 7
        xorDecode(xorToChars("")), // 8
        xorDecode(xorToChars("")), // 9
    };
}
