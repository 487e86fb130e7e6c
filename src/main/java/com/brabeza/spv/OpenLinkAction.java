/*
 * A Swing action that, when fired, looks up a localized string by its label key and opens it
 * through UiUtils.openFile.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenLinkAction extends AbstractAction {

    final ActionOwner owner;
    /**
     * Computed once at class load by decode, which XORs each character with a key picked by its
     * index modulo 5, so the five keys repeat every five characters.
     */
    private static final String label = decode( "".toCharArray() );

    OpenLinkAction( ActionOwner owner ) {
        this.owner = owner;
    }

    public void actionPerformed( ActionEvent actionEvent ) {
        UiUtils.openFile( Strings.get( label ) );
    }

    // Unmasks an encoded string literal
    private static String decode( char[] chars ) {
        for( int i = 0; i < chars.length; i++ ) {
            int key;
            switch( i % 5 ) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 76;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String( chars ).intern();
    }
}
