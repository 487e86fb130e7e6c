package com.brabeza.spv;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

/** Paints highlights in one colour; null paints them in the selection colour. */
class ColorPainter extends DefaultHighlighter.DefaultHighlightPainter {
    ColorPainter(Color color) {
        super(color);
    }
}
