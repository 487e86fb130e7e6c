/*
 * A Swing text highlighter that paints every highlight added through addColorHighlight with one
 * painter, fixed when the highlighter is built, and that refuses to switch off layered highlight
 * drawing.
 */
package com.brabeza.spv;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

public class ColorHighlighter extends DefaultHighlighter {

    /**
     * Built with a null colour, which DefaultHighlightPainter treats as the text component's
     * selection colour; it is used whenever the constructor receives null.
     */
    protected static final Highlighter.HighlightPainter defaultPainter;

    static {

        defaultPainter =
                new DefaultHighlightPainter( null );
    }

    protected Highlighter.HighlightPainter painter;

    public ColorHighlighter(Color c) {
        painter = c == null ? defaultPainter : new DefaultHighlightPainter(c);
    }

    /**
     * Returns the tag from addHighlight, which the caller keeps to remove or change this highlight
     * later; offsets outside the document raise BadLocationException.
     */
    public Object addColorHighlight(int p0, int p1) throws BadLocationException {
        return addHighlight(p0, p1, painter);
    }

    @Override
    public void setDrawsLayeredHighlights(boolean newValue) {
        // Illegal if false - we only support layered highlights
        if( !newValue )
            throw new IllegalArgumentException( label );

        super.setDrawsLayeredHighlights( true );
    }

    private static final String label = decode( "".toCharArray() );

    // Unmasks an encoded string literal
    private static String decode( char[] chars ) {
        for( int i = 0; i < chars.length; i++ ) {
            int key;
            switch( i % 5 ) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String( chars ).intern();
    }
}
