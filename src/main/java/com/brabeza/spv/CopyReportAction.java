/*
 * Builds a text from three decoded labels and a key that LicenseFileChecker computes over the data
 * file path, then hands that text to UiUtils.openFile.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CopyReportAction extends AbstractAction
{
    CopyReportAction( ActionOwner owner )
    {
        super();
        this.owner = owner;
    }

    public void actionPerformed( ActionEvent action )
    {
        StringBuffer buffer = new StringBuffer();
		// The parts join in this order: label 2 looked up through Strings.get, label 1, label 0,
		// then the key.
		buffer.append( Strings.get( labels[2] )).append( labels[1] );
        String key = LicenseFileChecker.computeKey( UiUtils.resolveDataFilePath() );
		buffer.append( labels[0] ).append( key );
        UiUtils.openFile(buffer.toString());
    }

    final ActionOwner owner;

    private static final String labels[];

    static
    {
        final int mask[] = new int[] {
            106, 74, 125, 51, 117
        };

        final char input[][] = new char[][]{
			"".toCharArray(),
			"".toCharArray(),
			"".toCharArray()
		};

        final String result[] = new String[ input.length ];

        // Each array is decoded separately, so the five-value mask restarts at index 0 for every
        // label.
        for ( int i = 0; i < input.length; i++ )
        {
            final char data[] = input[i];
            int idx = 0;
            while ( idx < data.length ) {
                data[idx] ^= mask[idx % 5];
                idx++;
            }
            result[i] = new String( data ).intern();
        }

        labels = result;
    }
}
