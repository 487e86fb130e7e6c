/*
 * Handles clicks on results-table cells. selectCell turns a clicked cell into a portfolio
 * selection and records the portfolio with Tracker. runCellAction dispatches on the clicked
 * column's entry type. Settings.flag changes how far each of them goes.
 */
package com.brabeza.spv;

import java.util.Date;

import javax.swing.JTable;

import com.brabeza.DefaultEntries;
import com.brabeza.Portfolio;

public class CellActions {

    private static final String label = decode( "".toCharArray() );

    /**
     * Returns false with no side effects when the column, mapped to model order, is not column 1,
     * or when the portfolio's name matches the label string; otherwise it selects or locates the
     * row and returns true.
     */
    public static boolean selectCell( ResultsTable table, JTable view, int row, int col ) {
        final int r = table.locateRow( row );

        if( 1 != view.convertColumnIndexToModel( col ) ) {
            return false;
        }

        Portfolio portfolio = table.getPortfolio( r );
        Object name = portfolio.getField( Portfolio.NAME );

        if( name.equals( Strings.get( label ) ) ) {
            return false;
        }

        // A pending portfolio that is not yet loaded goes to the loader and is marked selected,
        // and its row is located only when Settings.flag is set; any other portfolio always has
        // its row located.
        if( portfolio.isPending() && !SPVFrame.isLoaded( portfolio ) ) {
            SPVFrame.loader.load( portfolio );
            table.setSelected(portfolio.getIndex(), true);
            if( Settings.flag )
                table.locateRow( portfolio.getIndex() );
        }
        else {
            table.locateRow( portfolio.getIndex() );
        }

        Tracker.getInstance().add( portfolio );
        return true;
    }

    public static void runCellAction( ResultsTable table, int row, int col, CellHandler handler, String extraArg ) {
        // When this flag is true the cases fall through in order chat, call, date, URL, so one
        // click can run several actions; a missing contact or date still stops the chain at its
        // own break.
        boolean bAny = Settings.flag;
        Portfolio portfolio = table.getPortfolio( row );
        switch( DefaultEntries.get( col ).getType() ) {
            case ACTION_SKYPE_CHAT:
                handler.handle( portfolio );
                if( !bAny ) {
                    break;
                }
            case ACTION_SKYPE_CALL:
                String contact = (String)portfolio.getField( Portfolio.CONTACT );
                if( contact.length() <= 0 ) break;
                SPVFrame.openView( 2, portfolio );
                if( !bAny ) {
                    break;
                }
            case DATE:
                Date d = (Date)table.getCellValue( row, col );
                if( null == d ) break;
                SPVFrame.openView( 6, new DateUnitValue( d, DateUnit.DAY ) );
                if( !bAny ) {
                    break;
                }
            case URL:
                String portfolioURL = (String)portfolio.getField( Portfolio.URL );
                String link = (String)portfolio.getField( 187 );
                // Non-empty text from field 187 is appended directly to the portfolio URL, with no
                // separator added.
                if( ( link != null ) && ( link.length() > 0 ) ) portfolioURL += "" + link;
                UiUtils.openFileWith( portfolioURL, extraArg );
                break;
            default:
                break;
        }
    }

    // Unmasks an encoded string literal
    private static String decode( char[] chars ) {
        for( int i = 0; i < chars.length; i++ ) {
            int key;
            switch( i % 5 ) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 60;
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
