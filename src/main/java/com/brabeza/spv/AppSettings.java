/*
 * Supplies named configuration values from a properties file kept in a settings directory built
 * from a system property. Callers go through lookup, which checks the key against a fixed accepted
 * set, loads the file once on first use, and fills any absent key with its value from defaultFor.
 * Key names, file name parts and defaults are built at class load by decodeString from XOR-masked
 * character arrays, so the strings array must be filled before any field that indexes it. Failures
 * end as an error dialog and an empty result.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class AppSettings
{
	/**
	 * Created empty by the first loadValue call and then filled from disk; it stays null until a
	 * lookup happens, and storeDefault relies on it being non-null.
	 */
	private static Properties settings = null;
	private static boolean loaded = false;
	/**
	 * Name parts used by settingsPath; decodeString is a static method, so these initialize
	 * without depending on the strings array below.
	 */
	private static String subdir = decodeString(toXorChars(""));
	private static String fileSuffix = decodeString(toXorChars(""));

    // Obfuscated string constants, decoded when the class is loaded.
    public static final String fileSeparator = System.getProperty(decodeString(toXorChars("")));
    /**
     * Referenced by position throughout the class, so inserting or removing an entry shifts every
     * index used elsewhere; the blank-line groups have no effect on indexing.
     */
    private static final String[] strings =
    {
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),

        decodeString(toXorChars("")),
        decodeString(toXorChars("")),

        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),

        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),

        decodeString(toXorChars("")),

        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),

        decodeString(toXorChars("")),

        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),

        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),

        decodeString(toXorChars("")),

        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),

        decodeString(toXorChars("")),
        decodeString(toXorChars("")),

        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),

        decodeString(toXorChars("")),

        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),

        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),

        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
    };

	/**
	 * Reads strings by index, so it must stay textually after the array: static fields initialize
	 * in order, and an earlier position would see null. All four keys are also accepted by
	 * isKnownKey.
	 */
	public static final String[] sharedKeys = new String[] { strings[26], strings[15],
		                                                     strings[29], strings[53] };
	public static final String defaultId = Strings.get(decodeString(toXorChars("")));
    public static final String defaultLabel = Strings.get(decodeString(toXorChars("")));
    public static final String defaultTag = Strings.get(decodeString(toXorChars("")));
    /**
     * The default that defaultFor returns for one numeric key; Integer.toString(0) gives "0".
     */
    public static final String zeroText = Integer.toString( 0 );

    private static final Vector<SettingEntry> entries = new Vector<SettingEntry>();
	private static final Map<String,Vector<SettingEntry>> entriesByName =
			new HashMap<String,Vector<SettingEntry>>();

    public static boolean enabled = false;
	/**
	 * Does not pass on exceptions: any failure from loadValue, including an unknown key, is shown
	 * as an error naming the key, and an empty string is returned instead.
	 */
	public static String lookup( String key )
	{
		try {
			return loadValue( key );
		} catch( Exception e ) {
			Dialogs.showError(Strings.get(strings[3]) + strings[4] + key);
			return "";
		}
	}

    private static String loadValue( String key ) throws Exception
	{
		// Unknown keys are rejected before any file access, so a mistyped key never triggers
		// loading or adds an entry.
		if (!isKnownKey(key))
        {
			StringBuffer sb = new StringBuffer(Strings.get(strings[63]));
			sb.append( key );
			throw new Exception( sb.toString());
		}
        if (settings == null)
        {
            // Assigned before loading, so a failed load is not retried: the caught IOException
            // leaves an empty set, and every later key then comes from its default.
            settings = new Properties();
			try {
				loadSettings();
			} catch( IOException e ) { }
        }

		// A missing key gets its default written into the in-memory properties only; nothing in
		// this class writes them back to the file.
		if (!settings.containsKey(key))
			storeDefault(key);

        return settings.getProperty(key);
    }

    private static boolean isKnownKey(String key)
    {
        // A plain chain of equals checks against selected array entries; adding a key means adding
        // it here and, if it needs a non-empty default, in defaultFor too.
        return key.equals(strings[50]) ||
		       key.equals(strings[36]) ||
		       key.equals(strings[55]) ||
		       key.equals(strings[51]) ||
		       key.equals(strings[57]) ||
		       key.equals(strings[58]) ||
		       key.equals(strings[12]) ||
		       key.equals(strings[38]) ||

		       key.equals(strings[20]) ||
		       key.equals(strings[49]) ||
		       key.equals(strings[48]) ||
		       key.equals(strings[34]) ||
		       key.equals(strings[32]) ||
		       key.equals(strings[59]) ||
		       key.equals(strings[52]) ||
		       key.equals(strings[61]) ||
		       key.equals(strings[41]) ||

		       key.equals(strings[11]) ||
		       key.equals(strings[19]) ||
		       key.equals(strings[10]) ||
		       key.equals(strings[39]) ||
		       key.equals(strings[13]) ||
		       key.equals(strings[26]) ||
		       key.equals(strings[15]) ||
		       key.equals(strings[29]) ||
		       key.equals(strings[53]) ||

		       key.equals(strings[44]) ||
		       key.equals(strings[17]) ||
		       key.equals(strings[46]) ||
		       key.equals(strings[23]) ||
		       key.equals(strings[8]) ||
		       key.equals(strings[33]) ||
		       key.equals(strings[35]) ||
		       key.equals(strings[28]) ||
		       key.equals(strings[16]) ||
		       key.equals(strings[18]) ||

		       key.equals(strings[60]) ||
		       key.equals(strings[24]) ||
		       key.equals(strings[42]) ||
		       key.equals(strings[21]) ||
		       key.equals(strings[54]) ||
		       key.equals(strings[45]) ||
		       key.equals(strings[56]) ||
		       key.equals(strings[47]) ||

		       key.equals(strings[25]) ||
		       key.equals(strings[40]) ||

		       key.equals(strings[62]) ||
		       key.equals(strings[43]) ||
		       key.equals(strings[27]) ||
		       key.equals(strings[9]) ||
		       key.equals(strings[14]) ||
		       key.equals(strings[31]) ||
		       key.equals(strings[37]) ||

		       key.equals(strings[22]) ||
		       key.equals(strings[30]);
    }

    /**
     * Each key is matched by at most one test, so the order of checks does not change results. Any
     * unmatched key, including one that isKnownKey rejects, falls through to an empty string.
     */
    public static String defaultFor(String key)
    {
		if (key.equals(strings[57]) ||
				key.equals(strings[32]))
			return "";

		if (key.equals(strings[62]))
			return strings[78];
		if (key.equals(strings[31]))
			return "";
		if (key.equals(strings[51]))
			return zeroText;
		if (key.equals(strings[12]))
			return strings[75];
		if (key.equals(strings[58]))
			return DateFormatPatterns.format(strings[75]);

		if (key.equals(strings[59]) ||
				key.equals(strings[19]) ||
				key.equals(strings[37]) ||
				key.equals(strings[22]))
			return "";

		if (key.equals(strings[52]))
			return strings[79];

		if (key.equals(strings[11]))
			return defaultLabel;

		if (key.equals(strings[39]))
			return defaultTag;

		if (key.equals(strings[61]) ||
				key.equals(strings[41]))
			return "";

		if (key.equals(strings[13]))
			return defaultId;

		// Several keys share defaults: these six alternate between entries 74 and 69.
		if (key.equals(strings[28]))
			return strings[74];
		if (key.equals(strings[16]))
			return strings[69];
		if (key.equals(strings[18]))
			return strings[74];
		if (key.equals(strings[60]))
			return strings[69];
		if (key.equals(strings[24]))
			return strings[74];
		if (key.equals(strings[42]))
			return strings[69];

		if (key.equals(strings[44]))
			return strings[72];
		if (key.equals(strings[17]))
			return strings[73];

		if (key.equals(strings[46]))
			return strings[70];
		if (key.equals(strings[23]))
			return strings[70];

		if (key.equals(strings[8]))
			return strings[67];
		if (key.equals(strings[33]))
			return strings[65];
		if (key.equals(strings[35]))
			return "";
		if (key.equals(strings[21]))
			return strings[64];
		if (key.equals(strings[54]))
			return strings[80];
		if (key.equals(strings[45]))
			return strings[77];
		if (key.equals(strings[56]))
			return strings[66];
		if (key.equals(strings[47]))
			return strings[81];
		if (key.equals(strings[25]))
			return strings[71];
		if (key.equals(strings[10]))
			return "";
		if (key.equals(strings[40]))
			return "";
		if (key.equals(strings[27]))
			return strings[68];
		if (key.equals(strings[30]))
			return strings[76];

		return "";
    }

	/**
	 * Requires settings to be non-null; loadValue ensures this by creating it before the call.
	 */
	static void storeDefault( String key )
	{
		String defaultValue = defaultFor( key );
		settings.setProperty(key, defaultValue);
	}

	private static void loadSettings() throws IOException
	{
		// First searches the disk; an empty result means neither candidate exists, so the
		// preferred path is taken unchecked and becomes the target of the move below.
		String wantedPath = settingsPath( true );
		if (wantedPath.equals( "" ))
			wantedPath = settingsPath( false );
		File settingsFile = new File(wantedPath);
		if (!settingsFile.exists())
		{
			// A file at a fixed path is moved to the new location when only it exists; the
			// renameTo result is not checked, so a failed move just leaves the open below to fail.
			File deprecatedSettingsFile = new File(strings[0]);
			if (deprecatedSettingsFile.exists())
				deprecatedSettingsFile.renameTo(settingsFile);
		}
		// Throws FileNotFoundException, an IOException, when no file exists; loadValue catches it
		// and continues with defaults.
		FileInputStream in = new FileInputStream(wantedPath);
		try {
			settings.load(in);
		} finally {
			// Closed in finally so the stream is released even if parsing fails.
			in.close();
		}
	}

    /**
     * Eliminate spaces from String s
     *
     * @param s This is the String where spaces are to be eliminated
     * @return This is s with the spaces eliminated
     */
    private static String stripSpaces(String s)
    {
        StringBuffer outputBuffer = new StringBuffer();

        // Tabs and other whitespace pass through; for example "My Co" becomes "MyCo".
        final int length = s.length();
        for (int i = 0; i < length; ++i)
        {
            final char ch = s.charAt(i);
            // skip plain spaces only
            if (ch == 32)
            {
                continue;
            }

            outputBuffer.append(ch);
        }

        return outputBuffer.toString();
    }

    /**
     * Get the path of the settings file
     *
     * @param searchOnDisc Should we search for the settings file on disc?
     * @return The path of the settings file; empty string indicates none
     */
    public static String settingsPath(boolean searchOnDisc)
    {
        // Fallback used when the system property named by entry 5 is unset.
        String companyName = strings[6];

        // getProperty can throw a SecurityException under a security manager; the fallback name is
        // kept then.
        try {
            companyName = System.getProperty(strings[5], companyName);
        }
        catch (Exception e) {}

        String curDir = getSettingsDir();
        String documentsFolderName = strings[7] + fileSeparator;
        String companyNameStripped = stripSpaces( companyName );
        String rawSettingsName = companyNameStripped + fileSuffix;
        // Uses the settings directory when it exists or could be created, else a relative
        // documents folder; both end with a separator, so the file name appends directly.
        String fullSettingsName = (curDir.equals( "" ) ? documentsFolderName : curDir) + rawSettingsName;

        File settingsFile = new File(fullSettingsName);

        // With searchOnDisc false the preferred path is returned whether or not the file exists.
        if ( !searchOnDisc || settingsFile.exists() )
            return fullSettingsName;

        // Second candidate: a fixed subdirectory name plus the same suffix under the documents
        // folder, independent of the company name.
        settingsFile = new File(documentsFolderName + subdir + fileSuffix);
        if (settingsFile.exists())
            return settingsFile.getPath();

        return "";
    }

    public static String getSettingsDir()
    {
		// Ends with a separator so callers can append a file name directly.
		String path = System.getProperty( strings[2] ) + fileSeparator +
		              strings[1] + fileSeparator;

		File settingsDir = new File(path);
		// mkdir creates only the last level, so a missing parent makes it fail and the method
		// returns an empty string, which settingsPath treats as no settings directory.
		if (!settingsDir.exists())
			if (settingsDir.mkdir())
				return path;
			else
				return "";

		return path;
	 }

	 /**
	  * Any length other than one returns the array unchanged, including zero, because the first
	  * check inside the loop exits for every length except one.
	  */
	 private static char[] toXorChars(String s)
     {
        char ch[] = s.toCharArray();
        int length;

        do {
            length = ch.length;
            if (length != 1)
                return ch;
        } while (length == 0);

        // a single character gets an extra mask
        ch[0] ^= 0x23;
        // A single character thus receives 0x23 here and then 22 from the index-0 mask in
        // decodeString.
        return ch;
     }

	 /**
	  * XORs each char in place with a mask chosen by index modulo 5, cycling 22, 115, 26, 63, 35;
	  * index 7 gives 7 % 5 = 2 and mask 26. The caller's array is altered, and the result is
	  * interned so equal decoded strings share one instance.
	  */
	 private static String decodeString(char[] data)
     {
        int i = 0;
        while (i < data.length) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 22;
                    break;
                case 1:
                    mask = 115;
                    break;
                case 2:
                    mask = 26;
                    break;
                case 3:
                    mask = 63;
                    break;
                default:
                    mask = 35;
                    break;
            }
            data[i] ^= mask;
            i++;
        }

        return new String(data).intern();
    }

}
