/*
 * Builds, once at class load, a map from each DateFormatType ordinal to a FormatPair holding a
 * main pattern, an alternative pattern and the id. format hands out what the default pair gives.
 * Every pattern string comes from passing a char array through xorChars and then xorString, and
 * many join several such pieces with a separator that AppSettings.lookup returns. Static fields
 * initialize in textual order, so the separator, then the patterns, then the static block that
 * fills formats run one after another.
 */
package com.brabeza.spv;

import java.util.HashMap;

import com.brabeza.DateFormatType;

/**
 * All members are static and are read through format or the public fields.
 */
public class DateFormatPatterns {

    /**
     * Keyed by ordinal, so reordering the DateFormatType constants changes every key.
     */
    private static HashMap<Integer, FormatPair> formats =
            new HashMap<Integer, FormatPair>();

    /**
     * Must stay above the pattern fields, since they concatenate it as they initialize.
     */
    private static String separator = AppSettings.lookup(xorString(xorChars("")));

    /**
     * Each id is its constant's ordinal, so this one is 0 and yyyyMmDdId is 19.
     */
    public static final int ddMmYyHhMmId = DateFormatType.DD_MM_YY_HH_MM.getValue();
    /**
     * Three pieces joined by two separators; the Alt field beside each main pattern is built the
     * same way and becomes the pair's second pattern.
     */
    public static String ddMmYyHhMmPattern =
            xorString(xorChars("")) + separator
            + xorString(xorChars("")) + separator
            + xorString(xorChars(""));
    public static String ddMmYyHhMmAltPattern =
            xorString(xorChars("")) + separator
            + xorString(xorChars("")) + separator
            + xorString(xorChars(""));

    /**
     * Same three-piece form with two separators as the pattern above.
     */
    public static final int ddMmYyId = DateFormatType.DD_MM_YY.getValue();
    public static String ddMmYyPattern =
            xorString(xorChars("")) + separator
            + xorString(xorChars("")) + separator
            + xorString(xorChars(""));
    public static String ddMmYyAltPattern =
            xorString(xorChars("")) + separator
            + xorString(xorChars("")) + separator
            + xorString(xorChars(""));

    public static final int ddMmmmmYyyyHhMmId = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Single-piece patterns with no separator, unlike the joined ones above.
     */
    public static String ddMmmmmYyyyHhMmPattern = xorString(xorChars(""));
    public static String ddMmmmmYyyyHhMmAltPattern = xorString(xorChars(""));

    public static final int ddMmmmmYyyyId = DateFormatType.DD_MMMMM_YYYY.getValue();
    public static String ddMmmmmYyyyPattern = xorString(xorChars(""));
    public static String ddMmmmmYyyyAltPattern = xorString(xorChars(""));

    public static final int ddMmmHhMmId = DateFormatType.DD_MMM_HH_MM.getValue();
    public static String ddMmmHhMmPattern = xorString(xorChars(""));
    public static String ddMmmHhMmAltPattern = xorString(xorChars(""));

    public static final int ddMmmYyId = DateFormatType.DD_MMM_YY.getValue();
    public static String ddMmmYyPattern = xorString(xorChars(""));
    public static String ddMmmYyAltPattern = xorString(xorChars(""));

    public static final int ddMmmmmId = DateFormatType.DD_MMMMM.getValue();
    public static String ddMmmmmPattern = xorString(xorChars(""));
    public static String ddMmmmmAltPattern = xorString(xorChars(""));

    public static final int ddMmmId = DateFormatType.DD_MMM.getValue();
    public static String ddMmmPattern = xorString(xorChars(""));
    public static String ddMmmAltPattern = xorString(xorChars(""));


    public static final int eeeDdMmYyHhMmId = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
    public static String eeeDdMmYyHhMmPattern = xorString(xorChars(""))
            + separator
            + xorString(xorChars(""))
            + separator
            + xorString(xorChars(""));

    public static String eeeDdMmYyHhMmAltPattern = xorString(xorChars(""))
            + separator
            + xorString(xorChars(""))
            + separator
            + xorString(xorChars(""));


    public static final int eeeDdMmYyId = DateFormatType.EEE_DD_MM_YY.getValue();
    public static String eeeDdMmYyPattern = xorString(xorChars(""))
            + separator
            + xorString(xorChars(""))
            + separator
            + xorString(xorChars(""));

    public static String eeeDdMmYyAltPattern = xorString(xorChars(""))
            + separator
            + xorString(xorChars(""))
            + separator
            + xorString(xorChars(""));


    public static final int eeeDdMmmYyId = DateFormatType.EEE_DD_MMM_YY.getValue();
    public static String eeeDdMmmYyPattern = xorString(xorChars(""));
    public static String eeeDdMmmYyAltPattern = xorString(xorChars(""));

    public static final int eeeHhMmId = DateFormatType.EEE_HH_MM.getValue();
    /**
     * Has no alternative field; the static block passes this main pattern twice, as it does for
     * dd, hhMm, eeeDd and yyyyMmDd.
     */
    public static String eeeHhMmPattern = xorString(xorChars(""));

    public static final int ddMmId = DateFormatType.DD_MM.getValue();
    /**
     * Two pieces and one separator.
     */
    public static String ddMmPattern = xorString(xorChars("")) + separator + xorString(xorChars(""));
    public static String ddMmAltPattern = xorString(xorChars("")) + separator + xorString(xorChars(""));

    public static final int ddId = DateFormatType.DD.getValue();
    public static String ddPattern = xorString(xorChars(""));

    public static final int hhMmId = DateFormatType.HH_MM.getValue();
    public static String hhMmPattern = xorString(xorChars(""));

    public static final int eeeDdMmmId = DateFormatType.EEE_DD_MMM.getValue();
    public static String eeeDdMmmPattern = xorString(xorChars(""));
    public static String eeeDdMmmAltPattern = xorString(xorChars(""));

    public static final int eeeDdMmId = DateFormatType.EEE_DD_MM.getValue();
    public static String eeeDdMmPattern = xorString(xorChars(""))
            + separator
            + xorString(xorChars(""));
    public static String eeeDdMmAltPattern = xorString(xorChars(""))
            + separator
            + xorString(xorChars(""));

    public static final int eeeDdId = DateFormatType.EEE_DD.getValue();
    public static String eeeDdPattern = xorString(xorChars(""));


    public static final int ddMmYyyyId = DateFormatType.DD_MM_YYYY.getValue();
    public static String ddMmYyyyPattern = xorString(xorChars(""))
            + separator
            + xorString(xorChars(""))
            + separator
            + xorString(xorChars(""));

    public static String ddMmYyyyAltPattern = xorString(xorChars(""))
            + separator
            + xorString(xorChars(""))
            + separator
            + xorString(xorChars(""));

    public static final int yyyyMmDdId = DateFormatType.YYYY_MM_DD.getValue();
    public static String yyyyMmDdPattern = xorString(xorChars(""))
            + separator
            + xorString(xorChars(""))
            + separator
            + xorString(xorChars(""));


    /* Initialize the map of formats */
    static {
        // Each pair gets the pattern strings as they stand at this point; assigning one of the
        // public pattern fields later does not change the stored pair.
        formats.put( ddMmYyHhMmId,       new FormatPair(ddMmYyHhMmPattern, ddMmYyHhMmAltPattern, ddMmYyHhMmId));
        formats.put( ddMmYyId,           new FormatPair(ddMmYyPattern, ddMmYyAltPattern, ddMmYyId));
        formats.put( ddMmmmmYyyyHhMmId,  new FormatPair(ddMmmmmYyyyHhMmPattern, ddMmmmmYyyyHhMmAltPattern, ddMmmmmYyyyHhMmId));
        formats.put( ddMmmmmYyyyId,      new FormatPair(ddMmmmmYyyyPattern, ddMmmmmYyyyAltPattern, ddMmmmmYyyyId));
        formats.put( ddMmmHhMmId,        new FormatPair(ddMmmHhMmPattern, ddMmmHhMmAltPattern, ddMmmHhMmId));
        formats.put( ddMmmYyId,          new FormatPair(ddMmmYyPattern, ddMmmYyAltPattern, ddMmmYyId));
        formats.put( ddMmmmmId,          new FormatPair(ddMmmmmPattern, ddMmmmmAltPattern, ddMmmmmId));
        formats.put( ddMmmId,            new FormatPair(ddMmmPattern, ddMmmAltPattern, ddMmmId));

        formats.put( eeeDdMmYyHhMmId,        new FormatPair(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmAltPattern, eeeDdMmYyHhMmId));
        formats.put( eeeDdMmYyId,            new FormatPair(eeeDdMmYyPattern, eeeDdMmYyAltPattern, eeeDdMmYyId));
        formats.put( eeeDdMmmYyId,           new FormatPair(eeeDdMmmYyPattern, eeeDdMmmYyAltPattern, eeeDdMmmYyId));
        formats.put( eeeHhMmId,              new FormatPair(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmId));
        formats.put( ddMmId,                 new FormatPair(ddMmPattern, ddMmAltPattern, ddMmId));
        formats.put( ddId,                   new FormatPair(ddPattern, ddPattern, ddId));
        formats.put( hhMmId,                 new FormatPair(hhMmPattern, hhMmPattern, hhMmId));
        formats.put( eeeDdMmmId,             new FormatPair(eeeDdMmmPattern, eeeDdMmmAltPattern, eeeDdMmmId));
        formats.put( eeeDdMmId,              new FormatPair(eeeDdMmPattern, eeeDdMmAltPattern, eeeDdMmId));
        formats.put( eeeDdId,                new FormatPair(eeeDdPattern, eeeDdPattern, eeeDdId));
        formats.put( ddMmYyyyId,             new FormatPair(ddMmYyyyPattern, ddMmYyyyAltPattern, ddMmYyyyId));
        // Twenty puts, one for each DateFormatType constant, with no id repeated.
        formats.put( yyyyMmDdId,             new FormatPair(yyyyMmDdPattern, yyyyMmDdPattern, yyyyMmDdId));
    }

    /**
     * ddMmYyId, ordinal 1; it is declared after the static block, but in this class it is read
     * only inside format.
     */
    private static final int defaultFormatId = ddMmYyId;

    /**
     * Looks up the default pair and returns what that pair's format gives for locale.
     */
    static String format(String locale) {
        return formats.get(defaultFormatId).format(locale);
    }

    /**
     * Leaves arrays of length 0, or of length 2 and more, unchanged, and masks only a lone
     * character with 122.
     */
    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();

        if(chars.length < 2) {
            // An empty array is returned at once with nothing to mask.
            if(chars.length == 0) return chars;
            // a single character gets an extra mask
            chars[0] = (char) (chars[0] ^ (char) 122);
            // Together with the mask that xorString applies at index 0, a lone character ends up
            // XORed with 122 ^ 58, which is 64 in all.
            return chars;
        }

        return chars;
    }

    /**
     * Masks the array in place, cycling through 58, 8, 90, 39 and 122 by index modulo 5, so index
     * 5 uses 58 again; the caller's array is changed, not copied.
     */
    private static String xorString(char[] chars) {

        for(int i = 0; i < chars.length; i++) {
            // i starts at 0 and only grows, so i % 5 runs 0 to 4, and cases 0 to 3 plus default
            // cover every index.
            switch(i % 5){
                case 0:
                    chars[i] = (char) (chars[i] ^ (char) 58);
                    break;
                case 1:
                    chars[i] = (char) (chars[i] ^ (char) 8);
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ (char) 90);
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ (char) 39);
                    break;
                default:
                    chars[i] = (char) (chars[i] ^ (char) 122);
                    break;
            }
        }
        // Interned, so equal patterns share one String instance.
        return new String(chars).intern();
    }
}
