/*
 * Runs a text search against the open database when the action fires. It cleans the search field
 * text and passes it to the search engine with the selected search type and the date formats for
 * the configured language. It then opens a results view, or shows a message when nothing matches,
 * with a wait cursor shown meanwhile.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction {

    final SPVFrame frame;
    private static final String label = decode( "".toCharArray() );

    SearchAction( SPVFrame frame, String text, Icon icon ) {
        super( text, icon );
        this.frame = frame;
    }

    public void actionPerformed( ActionEvent e ) {
        // With no open database, a message is shown and the method returns before the wait cursor
        // is set, so there is nothing to reset.
        if (null == SPVFrame.getDatabase()) {
            Dialogs.showMessage(label);
            return;
        }

        SPVFrame.showWaitCursor();

        String strSearchText = SPVFrame.getSearchPanel().searchField.getText();

        // Empty text skips the search but still reaches hideWaitCursor below; text made only of
        // spaces or commas passes this check and is searched as an empty string after the cleanup.
        if( strSearchText.length() > 0 ) {
            // Commas and quotes are replaced by spaces
            strSearchText = strSearchText.replace(',', ' ').replace('"', ' ');

            strSearchText = strSearchText.trim();

            int iSearchType = SPVFrame.getSearchPanel().searchTypeBox.getSelectedIndex();
            SPVFrame.activate( SPVFrame.getDatabase().getHandle() );

            String locale = AppConfig.getInstance().getLanguage();
            Vector vecResults = SPVFrame
                    .getSearchEngine()
                    .search( strSearchText,
                            iSearchType,
                            DateFormats.forLanguage(locale),
                            SPVFrame.getDatabase());

            if( 0 == vecResults.size() ) {
                Dialogs.showMessage(label);
            }
            else {
                SPVFrame.openView( 7, new SearchResults( vecResults, 0, -1 ) );
                // After the results view opens, an extra message is shown whenever Strings.flags
                // is non-zero.
                if (Strings.flags != 0) {
                    Dialogs.showMessage(label);
                }
            }
        }

        SPVFrame.hideWaitCursor();
    }

    // Unmasks an encoded string literal
    private static String decode( char[] chars ) {
        for( int i = 0; i < chars.length; i++ ) {
            int key;
            switch( i % 5 ) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 5;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String( chars ).intern();
    }
}
