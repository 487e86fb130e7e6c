/*
 * Shows a modal dialog in which the user picks one name, and reports the choice as an index. The
 * list is built from indices 0 to 219: each index takes its name from the registry, or from the
 * given table when that table has a symbol there, and a name is dropped if it is excluded or its
 * index is disabled. One lazily created instance and the static combo box, map and results are
 * shared across calls. show() fills the list, then blocks until OK or Cancel hides the dialog,
 * after which callers read the static result and selectedIndex.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A modal dialog that lets the user pick one name from a sorted list.
 */
public class ChoiceDialog extends JDialog implements ActionListener {
    private static ChoiceDialog instance = null;
    /**
     * Set to 1 on OK and left as CANCEL_OPTION otherwise, so callers should compare against
     * CANCEL_OPTION.
     */
    public static int result = JOptionPane.CANCEL_OPTION;

    private static final String[] strings = { xorDecode(toXorChars(""))
            ,  xorDecode(toXorChars(""))
            ,  xorDecode(toXorChars(""))
            ,  xorDecode(toXorChars(""))
            ,  xorDecode(toXorChars(""))}
        ;

    private static final String cancelCommand = Strings.get(xorDecode(toXorChars("")));
    private static final String okCommand = Strings.get(xorDecode(toXorChars("")));

    private static JPanel contentPanel = null;
    private static JComboBox itemCombo = null;
    private static LinkedList<String> excludedNames = null;

    /**
     * 220 is one past the last index scanned, so it marks "nothing chosen".
     */
    public static int selectedIndex = 220;
    /**
     * Maps each listed name back to its index, so the sorted combo order never has to match index
     * order.
     */
    private static HashMap<String, Integer> indexByName = new HashMap<String, Integer>();
    private static com.brabeza.SymbolTable nameSource = null;

    ChoiceDialog( ) {
        // modal, wait for user to dismiss it
        setModal( true );
        setResizable( false );

        buildUi( );
        getContentPane( ).add( contentPanel, strings[ 1 ] );
        pack( );
        // Widens the packed size by 25 pixels and keeps the packed height.
        setSize( (int)getSize( ).getWidth( ) + 25, (int)getSize( ).getHeight( ) );
        // Closing the window hides it without calling actionPerformed, so the cancel defaults set
        // in show() stay in place.
        setDefaultCloseOperation( JDialog.HIDE_ON_CLOSE );
        setTitle( Strings.get( strings[ 0 ] ) );
    }

    /**
     * Display a modal dialog for user to pick one of the names.
     */
    public static void show( com.brabeza.SymbolTable inputSymbolTable, LinkedList<String> excludeFromList ) {
        nameSource = inputSymbolTable;
        excludedNames = excludeFromList;

        if( instance == null ) {
            instance = new ChoiceDialog( );
        }

        populateCombo( nameSource );
        // These resets stop a previous call's answer from surviving a cancel or a window close.
        selectedIndex = 220;
        result = JOptionPane.CANCEL_OPTION;
        Frame par = JOptionPane.getFrameForComponent( SPVFrame.mainFrame );
        instance.setLocationRelativeTo( par );
        // The dialog is modal, so this call returns only after the dialog is hidden.
        instance.setVisible( true );
    }

    /**
     * Fill in the user selection component with names
     */
    private static void populateCombo( com.brabeza.SymbolTable inputSymbolTable ) {
        itemCombo.removeAllItems( );
        indexByName.clear( );

        // fill in a sorted tree with names
        TreeSet<String> nameSet = new TreeSet<String>( );
        // When two indices give the same name, the TreeSet keeps one entry and put keeps the later
        // index. For example, if index 3 and index 10 both give "A", the list shows "A" once and
        // OK returns 10.
        for( int i = 0; i < 220; i++ ) {
            String name = com.brabeza.SymbolRegistry.getSymbol( i ).getName( );
            com.brabeza.Symbol sym = inputSymbolTable.getSymbol( i );
            if( sym != null ) {  // override with the table's own name
                name = sym.getName( );
            }
            // excludedNames must not be null here, or contains throws a NullPointerException.
            if( excludedNames.contains( name ) == false  // check if we have excluded it
                    && UiUtils.isIndexEnabled( i ) ) {
                nameSet.add( name );
                indexByName.put( name, i );
            }
        }

        // now put them in the combo
        for( String name : nameSet ) {
            // TreeSet iteration adds the names in natural (alphabetical) string order.
            itemCombo.addItem( name );
        }
    }

    /**
     * Build the UI widgets
     */
    private void buildUi( ) {
        // The combo is stored in a static field, so populateCombo can refill it from the static
        // show().
        itemCombo = new JComboBox( );
        JButton cancelButton = UiUtils.createButton( cancelCommand, this );
        JButton okButton = UiUtils.createButton( okCommand, this );

        final int margin = 5;
        contentPanel = new JPanel( );
        contentPanel.setLayout( new BoxLayout( contentPanel, BoxLayout.Y_AXIS ) );
        contentPanel.setBorder( BorderFactory.createEmptyBorder( margin, margin, margin, margin ) );
        JLabel infoLabel = new JLabel( Strings.get( strings[ 4 ] ) );
        infoLabel.setAlignmentX( Component.LEFT_ALIGNMENT );
        itemCombo.setAlignmentX( Component.LEFT_ALIGNMENT );
        contentPanel.add( infoLabel );
        contentPanel.add( Box.createVerticalStrut( margin ) );
        contentPanel.add( itemCombo );
        contentPanel.add( Box.createVerticalStrut( margin * 2 ) );

        JPanel controlContent = new JPanel( );
        controlContent.setLayout( new BoxLayout( controlContent, BoxLayout.LINE_AXIS ) );
        controlContent.setBorder( BorderFactory.createEmptyBorder( 0, margin * 2, margin * 2, margin * 2 ) );
        controlContent.add( Box.createHorizontalGlue( ) );
        controlContent.add( okButton );
        controlContent.add( Box.createRigidArea( new Dimension( margin * 2, 0 ) ) );
        controlContent.add( cancelButton );
        Container cont = getContentPane( );
        cont.add( contentPanel, strings[ 2 ] );
        cont.add( controlContent, strings[ 3 ] );
        // Pressing Enter fires OK.
        getRootPane( ).setDefaultButton( okButton );
    }

    /**
     * Handle "OK" and "Cancel" button actions and hide the dialog.
     */
    @Override
    public void actionPerformed( ActionEvent e ) {
        String command = e.getActionCommand( );
        if( command.equals( cancelCommand ) ) {
            selectedIndex = 220;
            result = JOptionPane.CANCEL_OPTION;
            setVisible( false );
            return;
        }

        // If the combo is empty, the selection is null, so OK only hides the dialog and keeps the
        // cancel defaults.
        if( command.equals( okCommand ) && itemCombo.getSelectedItem( ) != null ) {
            String selItemName = (String)itemCombo.getSelectedItem( );
            // The lookup cannot miss, because every combo entry was put into indexByName in the
            // same loop.
            selectedIndex = indexByName.get( selItemName ).intValue( );
            result = 1;
        }
        setVisible( false );
    }

private static char[] toXorChars(String s) {char[] c = s.toCharArray(); if (c.length == 1) {c[0] ^= 105;} return c;}
/**
 * XORs each char in place with a key that repeats every five positions, then returns the interned
 * result.
 */
private static String xorDecode(char[] c) {for (int i = 0, l = c.length; i < l; i++) {int p = 105; switch (i % 5) {case 0: p = 114; break; case 1: p = 127; break; case 2: p = 46 ; break; case 3: p = 73 ; break;}; c[i] ^= p;} return new String(c).intern();}


}
