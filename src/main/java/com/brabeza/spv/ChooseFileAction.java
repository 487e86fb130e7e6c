/*
 * Reacts to a file chooser's approve command by recording the chosen file in SPVFrame, resolving
 * it through the owner's frame, and opening it.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class ChooseFileAction extends AbstractAction
{
    ChooseFileAction( ChooserOwner owner )
    {
        super();
        this.owner = owner;
    }


    public void actionPerformed( ActionEvent action )
    {
        if ( action.getActionCommand().equals( approveCommand ))
        {
            JFileChooser fc = (JFileChooser) action.getSource();
            String spvFile = fc.getSelectedFile().getAbsolutePath();

            SPVFrame.setSpvFile( spvFile );
            SPVFrame.setSpvFile( owner.frame.resolvePath( SPVFrame.getSpvFile() ));

            // A null resolved path schedules a RetryTask 100 ms later, and the method stops here
            // unless Strings.flowFlag is nonzero.
            if ( SPVFrame.getSpvFile() == null )
            {
                SPVFrame.getTimer().schedule( new RetryTask( owner.frame ), 100 );
                if ( Strings.flowFlag == 0 )
                {
                    return;
                }
            }

            owner.frame.openFile();
        }
    }


    final ChooserOwner owner;

    private static final String approveCommand;

    static
    {
        final int mask[] = {
            112, 48, 23, 21, 29
        };

        // Decoded in place with a mask cycling by index modulo 5; index 6 uses 48.
        final char data[] = "".toCharArray();
        int idx = 0;
        while ( idx < data.length ) {
            data[idx] ^= mask[idx % 5];
            idx++;
        }
        approveCommand = new String( data ).intern();
    }
}
