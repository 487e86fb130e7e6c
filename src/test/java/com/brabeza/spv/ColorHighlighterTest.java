/*
 * Checks that ColorHighlighter paints a range in the colour it was built with, and that it refuses
 * to turn off layered highlights.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

import org.junit.Test;

public class ColorHighlighterTest {
    @Test
    public void aRangeIsHighlightedInTheColourGiven() throws Exception {
        JTextArea area = new JTextArea("one two three");
        ColorHighlighter highlighter = new ColorHighlighter(Color.yellow);
        area.setHighlighter(highlighter);
        // Offsets 4 to 7 cover the word two in the text. The start and end come back unchanged,
        // and the painter is a DefaultHighlightPainter of the given colour.
        highlighter.addColorHighlight(4, 7);
        Highlighter.Highlight highlight = highlighter.getHighlights()[0];
        assertEquals(4, highlight.getStartOffset());
        assertEquals(7, highlight.getEndOffset());
        assertEquals(Color.yellow, ((DefaultHighlighter.DefaultHighlightPainter) highlight.getPainter()).getColor());
    }

    @Test(expected = IllegalArgumentException.class)
    public void onlyLayeredHighlightsAreTaken() {
        // The test passes only if this call with false throws IllegalArgumentException.
        new ColorHighlighter(Color.yellow).setDrawsLayeredHighlights(false);
    }
}
