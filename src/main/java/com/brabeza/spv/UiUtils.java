/*
 * Static helpers for the Swing front end. They build directory and file paths under the base
 * directory that SPVFrame reports, pick the default locale and UI fonts at startup, open files
 * through a platform-specific opener, save the current project through a file chooser, and check a
 * license file. Startup order matters: initLookAndFeel sets the default locale and fills
 * supportedLocales, which isSupportedLocale and getLocaleResourcePath then read, and applyFonts
 * reads the locale and the look-and-feel font afterwards and stores its choice in defaultFont.
 * Every text constant comes from the strings table, built once when the class loads.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.SaveException;
import com.brabeza.SettingsStore;

/**
 * All state is static, so every instance shares the disabled indexes and option flag that the one
 * instance method, loadSettings, replaces.
 */
public class UiUtils implements SettingsLoader {
    public static final Color lightGray = Color.lightGray;
    public static final Color blue = Color.blue;
    /**
     * Stays null until applyFonts runs, so getDefaultFont returns null before then.
     */
    private static Font defaultFont = null;
    /**
     * Size multiplier read by scaled; it starts at 1.0, and initLookAndFeel may raise it to 1.2.
     */
    private static float scale = 1.0F;
    /**
     * Path segment with a trailing separator, which getLocaleResourcePath inserts after the
     * property directory.
     */
    private static final String dataDirName = decodeString(decodeChars("")) + File.separator;
    /**
     * Empty until initLookAndFeel appends to it, so isSupportedLocale returns false before that
     * call; each further call appends the same locales again.
     */
    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    /**
     * Indexes that isIndexEnabled reports as disabled; loadSettings replaces this list.
     */
    private static ArrayList<Integer> disabledIndexes = new ArrayList<Integer>();
    private static boolean optionFlag = false;
    private static boolean verbose = false;
    /**
     * Entries are looked up only by index. Each one is passed through decodeChars and then
     * decodeString once, at class load, before any static method can run.
     */
    private static final String[] strings = new String[]{
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

    public UiUtils() {
    }

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float s) {
        scale = s;
    }

    /**
     * With scale 1.2, scaled(10.0F) gives 12.0; verticalGap then casts this to the int 12.
     */
    public static float scaled(float x) {
        return x * scale;
    }

    /**
     * Returns everything before the last separator. With '/' as the separator, "/a/b/c.txt" gives
     * "/a/b", or "/a/b/" when addTrailingSep is true. With no separator, lastIndexOf gives -1 and
     * substring throws; a null path also throws. The catch turns both cases into an empty string.
     */
    public static String parentDirectory(String filePath, boolean addTrailingSep) {
        try {
            int i = filePath.lastIndexOf(File.separator);
            return filePath.substring(0, i) + (addTrailingSep ? File.separator : "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String baseName(String filePath) {
        boolean flag = Strings.dateActionCommand != 0;
        int i = filePath.lastIndexOf(File.separator);
        // A path with no separator gives an empty string, not the whole name.
        if (i > -1) {
            String s = filePath.substring(i + 1, filePath.length());
            while (s.endsWith("")) {
                s = s.substring(0, s.length() - 1);
                if (flag) {
                    return s;
                }
            }

            return s;
        } else {
            return "";
        }
    }

    /**
     * The action command equals the label, so a listener shared by several buttons can tell them
     * apart by their label text.
     */
    public static JButton createButton(String text, ActionListener actionListener) {
        JButton b = new JButton(text);
        b.setActionCommand(text);
        b.addActionListener(actionListener);
        return b;
    }

    /**
     * A fixed 5-pixel width that ignores scale, unlike verticalGap.
     */
    public static Component horizontalGap() {
        return horizontalSpacer(5);
    }

    public static Component horizontalSpacer(int gap) {
        return Box.createRigidArea(new Dimension(gap, 0));
    }

    /**
     * Height is 10 times the current scale, cast down to an int: 10 at scale 1.0, 12 at 1.2.
     */
    public static Component verticalGap() {
        return verticalSpacer((int)scaled(10.0F));
    }

    public static Component verticalSpacer(int gap) {
        return Box.createRigidArea(new Dimension(0, gap));
    }

    /**
     * configDirectory builds on this path, while dataDirectory starts again from the base
     * directory.
     */
    public static String appDirectory() {
        return SPVFrame.getBaseDirectory() + strings[0];
    }

    public static String configDirectory() {
        return appDirectory() + strings[70];
    }

    public static String dataDirectory() {
        return SPVFrame.getBaseDirectory() + strings[83];
    }

    /**
     * Builds a URL-like path. It takes the directory in the system property named by strings[74],
     * adds dataDirName, then a locale segment, then strings[72] between separators, and prefixes
     * the whole with strings[78]. German, Swiss German and plain German select strings[73], France
     * or Canadian French select strings[77], Spain selects strings[75], and any other locale keeps
     * strings[76].
     */
    public static String getLocaleResourcePath() {
        boolean flag = Strings.dateActionCommand != 0;
        String filePath = System.getProperty(strings[74]);
        String fileType = strings[76];
        Locale locale = Locale.getDefault();
        // When Strings.dateActionCommand is zero, the first locale that matches ends the checks.
        // Locale.equals needs an exact match, so a French locale with no country, for example,
        // keeps the default segment.
        localeCheck: {
            if (locale.equals(Locale.GERMANY) || locale.equals(Locale.GERMAN) || locale.equals(LocaleConstants.GERMAN_SWISS)) {
                fileType = strings[73];
                if (!flag) {
                    break localeCheck;
                }
            }

            if (locale.equals(Locale.FRANCE) || locale.equals(Locale.CANADA_FRENCH)) {
                fileType = strings[77];
                if (!flag) {
                    break localeCheck;
                }
            }

            if (locale.equals(LocaleConstants.SPAIN)) {
                fileType = strings[75];
            }
        }

        String dirSeparator = "";
        // Adds a separator only when the property value lacks one, so no doubled separator
        // appears. An unset property is null and throws here.
        if (!filePath.endsWith(File.separator)) {
            dirSeparator = File.separator;
        }

        filePath = filePath + (dirSeparator + dataDirName);
        filePath = filePath + fileType;
        filePath = filePath + (File.separator + strings[72] + File.separator);
        return strings[78] + filePath;
    }

    /**
     * Prefers the file named strings[85] in the vendor and product directory from
     * DirectoryLocator. If that file is absent, it builds a path under the directory in the
     * property named strings[87], in the subfolder strings[86]. A path is always returned, even
     * when the fallback file is missing too, so callers must check that it exists.
     */
    public static String resolveDataFilePath() {
        DirectoryLocator dirLocator = new DirectoryLocator(AppConfig.getVendorName(), AppConfig.getProductName());
        String fullPath = dirLocator.getDirectory() + File.separator + strings[85];
        File file = new File(fullPath);
        String fileLocation;
        if (file.exists()) {
            Dialogs.logInfo(strings[89]);
            fileLocation = file.getPath();
        } else {
            fileLocation = System.getProperty(strings[87]) + File.separator + strings[86] + File.separator + strings[85];
            file = new File(fileLocation);
            // When the fallback is also missing, the error is logged with the full path. With
            // Strings.dateActionCommand zero the path is returned at once, skipping the info
            // message.
            if (!file.exists()) {
                Dialogs.logError(strings[84] + fileLocation);
                if (Strings.dateActionCommand == 0) {
                    return fileLocation;
                }
            }

            Dialogs.logInfo(strings[88]);
        }

        return fileLocation;
    }

    /**
     * The three data file paths differ only by file name and all sit directly under dataDirectory.
     */
    public static String getPrimaryFilePath() {
        return dataDirectory() + strings[67];
    }

    public static String getSecondaryFilePath() {
        return dataDirectory() + strings[71];
    }

    public static String getTertiaryFilePath() {
        return dataDirectory() + strings[3];
    }

    /**
     * Readability is tested by opening and closing the file without reading it. A missing file, a
     * directory, a permission failure or any other exception all give false.
     */
    public static boolean canReadPrimaryFile() {
        try {
            FileReader in = new FileReader(getPrimaryFilePath());
            in.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canReadSecondaryFile() {
        try {
            FileReader in = new FileReader(getSecondaryFilePath());
            in.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canReadTertiaryFile() {
        try {
            FileReader in = new FileReader(getTertiaryFilePath());
            in.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * contains compares the autoboxed Integer by equals. An empty list therefore reports every
     * index as enabled.
     */
    public static boolean isIndexEnabled(int index) {
        return !disabledIndexes.contains(index);
    }

    public static boolean isFlagSet() {
        return optionFlag;
    }

    /**
     * A null store resets to the defaults: no disabled indexes and a false flag. Otherwise both
     * values are taken from the store.
     */
    public void loadSettings(SettingsStore settings) {
        disabledIndexes.clear();
        optionFlag = false;
        if (settings != null) {
            disabledIndexes = settings.getDisabledIndexes();
            optionFlag = settings.getOptionFlag();
        }

    }

    /**
     * Lets the user choose a target file and saves the current project there. Cancelling returns
     * before the configuration changes. After approval, the chosen file's path is recorded as the
     * last directory whether or not a project exists.
     */
    public static void promptSaveFile() {
        JFileChooser fileChooser = new JFileChooser();
        ExtensionFilter filter = new DefaultExtensionFilter();
        String lastDir = AppConfig.getInstance().getLastDirectory();
        // A null or empty last directory leaves the chooser at its own default folder.
        if (lastDir != null && lastDir.length() > 0) {
            fileChooser.setCurrentDirectory(new File(lastDir));
        }

        fileChooser.setFileFilter(filter);
        int returnVal = fileChooser.showSaveDialog(null);
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return;
        }

        String fileName = fileChooser.getSelectedFile().getAbsolutePath();
        AppConfig.getInstance().setLastDirectory(fileChooser.getSelectedFile().getPath());
        if (Strings.dateActionCommand != 0) {
            return;
        }

        // Appends the filter's extension only when the chosen name lacks it, so a name typed
        // without an extension still gets one.
        if (!filter.hasExtension(fileName)) {
            fileName = fileName + filter.getExtension();
        }

        // Nothing is saved or shown when no project is open.
        if (SPVFrame.getProject() != null) {
            SPVFrame.prepareSave();

            try {
                SPVFrame.prepareSave();
                SPVFrame.getProject().save(fileName);
                Dialogs.showStatus(Strings.translate(strings[80]) + fileName);
            } catch (SaveException e) {
                // A SaveException is reported as message code 30 with the translated strings[79]
                // text. The user stays in the application.
                Dialogs.showMessage(30, Strings.translate(strings[79]));
            }

            // Runs after both a successful and a failed save.
            SPVFrame.updateState(true);
        }

    }

    /**
     * Copies the string with each space replaced by strings[2]; every other character is kept as
     * is. An empty input gives an empty result.
     */
    public static String encodeSpaces(String str) {
        boolean flag = Strings.dateActionCommand != 0;
        StringBuffer sb = new StringBuffer();
        int i = 0;

        for (int n = str.length(); i < n; ++i) {
            if (flag) {
                return str;
            }

            char c = str.charAt(i);
            if (c == ' ') {
                sb.append(strings[2]);
                if (flag) {
                    sb.append(c);
                }
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     * Windows and Linux open through DesktopOpener with the extra argument. macOS opens through
     * MacOpener, which receives no extra argument. Any other platform is reported to ErrorReporter
     * and gives false. With Strings.dateActionCommand zero, each case returns its own result and
     * none falls through to the next.
     */
    public static boolean openByPlatform(String sourceFile, String extraArg) {
        boolean flag = Strings.dateActionCommand != 0;
        boolean opened = false;
        PlatformDetector detector = new PlatformDetector();
        switch (detector.getPlatform()) {
            case WINDOWS:
            case LINUX:
                DesktopOpener desktopOpener = new DesktopOpener();
                opened = desktopOpener.open(sourceFile, extraArg);
                if (!flag) {
                    return opened;
                }
            case MAC:
                MacOpener macOpener = new MacOpener();
                opened = macOpener.open(sourceFile);
                if (!flag) {
                    return opened;
                }
            case OTHER:
                ErrorReporter errorReporter = new ErrorReporter();
                errorReporter.report(sourceFile);
        }

        return opened;
    }

    public static boolean openFile(String str) {
        return openFileWith(str, "");
    }

    /**
     * Makes at most two attempts: the path as given, then the same path prefixed with strings[68].
     * The warning with code 20 appears only after both attempts fail.
     */
    public static boolean openFileWith(String path, String extraArg) {
        boolean opened = openByPlatform(path, extraArg);
        if (!opened) {
            opened = openByPlatform(strings[68] + path, extraArg);
        }

        if (!opened) {
            Dialogs.showWarning(20, strings[69]);
        }

        return opened;
    }

    /**
     * Returns true only when the license file content matches serialCode and is neither expired
     * nor blocked. Otherwise it returns the result of LicenseReporter.report(type) when showDialog
     * is true, and false when it is not. Type 4 means a factory default, 1 a missing file, 3
     * expired, 7 blocked and 2 a mismatch. When Strings.dateActionCommand is zero, the first
     * failed check decides the type.
     */
    static boolean checkLicense(boolean isFactoryDefault, int serialCode, boolean showDialog) {
        boolean flag = Strings.dateActionCommand != 0;
        int type;
        if (isFactoryDefault) {
            type = 4;
            if (!flag) {
                return showDialog && LicenseReporter.report(type);
            }
        }

        // resolveDataFilePath runs again below for the read, so its log messages can appear twice
        // per check.
        if (!LicenseFileChecker.exists(resolveDataFilePath())) {
            type = 1;
            if (!flag) {
                return showDialog && LicenseReporter.report(type);
            }
        }

        String content = "";

        try {
            content = LicenseFileChecker.read(resolveDataFilePath());
        } catch (Exception e) {
            content = "";
        }

        if (LicenseFileChecker.matches(content, serialCode)) {
            if (LicenseFileChecker.isExpired(content)) {
                type = 3;
                if (!flag) {
                    return showDialog && LicenseReporter.report(type);
                }
            }

            if (!LicenseFileChecker.isBlocked(content)) {
                return true;
            }

            // A matching file that is blocked is reported as type 7.
            type = 7;
            if (flag) {
                return true;
            }
        } else {
            type = 2;
        }

        return showDialog && LicenseReporter.report(type);
    }

    /**
     * Gives 0 when the property named strings[81] equals the empty string and 1 otherwise. An
     * unset property is null and throws a NullPointerException here.
     */
    public static int getSettingState() {
        return System.getProperty(strings[81]).equals("") ? 0 : 1;
    }

    /**
     * Lower-cases the property named strings[91] before the prefix test, so a difference in letter
     * case does not change the result.
     */
    public static boolean isWindows() {
        return System.getProperty(strings[91]).toLowerCase().startsWith(strings[90]);
    }

    /**
     * The system look and feel counts as active only on Windows, and only when the installed
     * look-and-feel class has the same name as the system one.
     */
    public static boolean isSystemLookAndFeelActive() {
        if (!isWindows()) {
            return false;
        } else {
            String s0 = UIManager.getSystemLookAndFeelClassName();
            String s1 = UIManager.getLookAndFeel().getClass().getName();
            return s0.equals(s1);
        }
    }

    /**
     * A single read of up to 80 characters, trimmed of surrounding whitespace, so only a short
     * value on its own is expected. Any exception, including a missing file, gives an empty
     * string.
     */
    static String readLocaleFile() {
        char[] chars = new char[80];
        int n;

        try {
            FileReader in = new FileReader(strings[82]);
            n = in.read(chars);
            in.close();
        } catch (Exception e) {
            return "";
        }

        // an empty file reports -1
        if (n < 0) {
            return "";
        }

        return (new String(chars, 0, n)).trim();
    }

    /**
     * Sets the property strings[11] first. When getSettingState is 0, it installs SPVFrame's look
     * and feel, then maps the locale file text to a default locale: strings[7] to English,
     * strings[5] to Germany, strings[4] to France and strings[6] to Spain. Exceptions are only
     * logged. It then registers the supported locales and, on Windows, sets the property
     * strings[9].
     */
    static void initLookAndFeel() {
        boolean flag = Strings.dateActionCommand != 0;
        System.setProperty(strings[11], strings[10]);
        localeSetup: {
            if (getSettingState() == 0) {
                try {
                    UIManager.setLookAndFeel(SPVFrame.getLookAndFeelClass());
                    String fname = readLocaleFile();
                    if (fname.compareTo(strings[7]) == 0) {
                        Locale.setDefault(Locale.ENGLISH);
                        if (!flag) {
                            break localeSetup;
                        }
                    }

                    if (fname.compareTo(strings[5]) == 0) {
                        Locale.setDefault(Locale.GERMANY);
                        if (!flag) {
                            break localeSetup;
                        }
                    }

                    if (fname.compareTo(strings[4]) == 0) {
                        Locale.setDefault(Locale.FRANCE);
                        if (!flag) {
                            break localeSetup;
                        }
                    }

                    if (fname.compareTo(strings[6]) == 0) {
                        Locale.setDefault(LocaleConstants.SPAIN);
                        if (!flag) {
                            break localeSetup;
                        }
                    }

                    // Text that matches no entry leaves the default locale as it was, because it
                    // is set to its own value.
                    Locale.setDefault(Locale.getDefault());
                    break localeSetup;
                } catch (Exception e) {
                    Dialogs.logError(e.getMessage());
                    if (!flag) {
                        break localeSetup;
                    }
                }
            }

            // With Strings.dateActionCommand zero, only the path where getSettingState is not 0
            // reaches this line. The 1.2 scale and the locale read from the file are therefore
            // never applied together.
            setScale(1.2F);
        }

        // English is not listed, so after the locale file selects English, isSupportedLocale
        // returns false. Matching is exact, so a German locale for a country not listed is
        // unsupported too.
        supportedLocales.add(Locale.GERMAN);
        supportedLocales.add(Locale.GERMANY);
        supportedLocales.add(LocaleConstants.GERMAN_SWISS);
        supportedLocales.add(Locale.FRANCE);
        supportedLocales.add(Locale.CANADA_FRENCH);
        supportedLocales.add(LocaleConstants.SPAIN);
        if (isWindows()) {
            System.setProperty(strings[9], strings[8]);
        }

    }

    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Picks one UI font at the size of the look-and-feel font stored under strings[37], so it must
     * run after the look and feel is installed. Chinese, Japanese and Korean locales try four
     * candidate families and other locales try two, each list starting with strings[61]. The same
     * font is then stored under 39 UIManager keys, set on the frame and saved by name in
     * SettingsStore.
     */
    static void applyFonts(SPVFrame spvFrame) {
        boolean flag = Strings.dateActionCommand != 0;
        Locale locale = Locale.getDefault();
        Font baseFont = (Font)UIManager.get(strings[37]);

        try {
            defaultFont = new Font(strings[61], Font.PLAIN, baseFont.getSize());
        } catch (Exception e) {
            defaultFont = new Font(strings[45], Font.PLAIN, baseFont.getSize());
        }

        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Family names are requested for Locale.US, so they can be compared with the fixed
        // candidate names whatever the default locale is.
        String[] fontNames = env.getAvailableFontFamilyNames(Locale.US);
        String[] fontNameArray;
        fontChoice: {
            if (locale.equals(Locale.SIMPLIFIED_CHINESE) || locale.equals(Locale.CHINA)) {
                fontNameArray = new String[]{strings[61], strings[16], strings[41], strings[25]};
                if (!flag) {
                    break fontChoice;
                }
            }

            if (locale.equals(Locale.TRADITIONAL_CHINESE) || locale.equals(Locale.TAIWAN) || locale.equals(LocaleConstants.HONG_KONG)) {
                fontNameArray = new String[]{strings[61], strings[53], strings[59], strings[34]};
                if (!flag) {
                    break fontChoice;
                }
            }

            if (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) {
                fontNameArray = new String[]{strings[61], strings[47], strings[32], strings[20]};
                if (!flag) {
                    break fontChoice;
                }
            }

            if (locale.equals(Locale.KOREA) || locale.equals(Locale.KOREAN)) {
                fontNameArray = new String[]{strings[61], strings[56], strings[57], strings[27]};
                if (flag) {
                    fontNameArray = new String[]{strings[61], strings[45]};
                }
            } else {
                fontNameArray = new String[]{strings[61], strings[45]};
            }
        }

        fontSetup: {
            // The first candidate installed on the system wins, so list order is priority. If none
            // is installed, the font made before the lookup stays.
            for (String font : fontNameArray) {
                if (flag) {
                    break fontSetup;
                }

                if (Strings.indexOf(fontNames, font) > -1) {
                    defaultFont = new Font(font, Font.PLAIN, baseFont.getSize());
                    break;
                }
            }

            UIManager.put(strings[30], defaultFont);
            UIManager.put(strings[18], defaultFont);
            UIManager.put(strings[19], defaultFont);
            UIManager.put(strings[37], defaultFont);
            UIManager.put(strings[66], defaultFont);
            UIManager.put(strings[49], defaultFont);
            UIManager.put(strings[50], defaultFont);
            UIManager.put(strings[35], defaultFont);
            UIManager.put(strings[28], defaultFont);
            UIManager.put(strings[62], defaultFont);
            UIManager.put(strings[38], defaultFont);
            UIManager.put(strings[52], defaultFont);
            UIManager.put(strings[17], defaultFont);
            UIManager.put(strings[60], defaultFont);
            UIManager.put(strings[65], defaultFont);
            UIManager.put(strings[39], defaultFont);
            UIManager.put(strings[24], defaultFont);
            UIManager.put(strings[15], defaultFont);
            UIManager.put(strings[21], defaultFont);
            UIManager.put(strings[29], defaultFont);
            UIManager.put(strings[23], defaultFont);
            UIManager.put(strings[31], defaultFont);
            UIManager.put(strings[36], defaultFont);
            UIManager.put(strings[43], defaultFont);
            UIManager.put(strings[26], defaultFont);
            UIManager.put(strings[48], defaultFont);
            UIManager.put(strings[14], defaultFont);
            UIManager.put(strings[33], defaultFont);
            UIManager.put(strings[58], defaultFont);
            UIManager.put(strings[40], defaultFont);
            UIManager.put(strings[46], defaultFont);
            UIManager.put(strings[54], defaultFont);
            UIManager.put(strings[42], defaultFont);
            UIManager.put(strings[63], defaultFont);
            UIManager.put(strings[51], defaultFont);
            UIManager.put(strings[64], defaultFont);
            UIManager.put(strings[22], defaultFont);
            UIManager.put(strings[44], defaultFont);
            UIManager.put(strings[55], defaultFont);
        }

        // defaultFont is always set by this point, either before the lookup or by it.
        spvFrame.setFont(defaultFont);
        SettingsStore.setFontName(defaultFont.getName());
    }

    public static Font getDefaultFont() {
        return defaultFont;
    }

    public static boolean isVerbose() {
        return verbose;
    }

    /**
     * Message code 10 shows strings[12] when verbose mode is turned on and strings[13] when it is
     * turned off.
     */
    public static void setVerbose(boolean verbose) {
        UiUtils.verbose = verbose;
        Dialogs.showMessage(10, UiUtils.verbose ? strings[12] : strings[13]);
    }

    /**
     * Only the Yes button gives true; No and closing the dialog both give false.
     */
    public static boolean confirm(String message, String title) {
        return JOptionPane.showOptionDialog(SPVFrame.mainFrame, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION;
    }

    /**
     * The icon file is strings[1] in the application directory.
     */
    public static Image getAppIcon() {
        return (new ImageIcon(appDirectory() + strings[1])).getImage();
    }

    /**
     * Returns the array made from the string. Only a one-character input is changed, its single
     * character XORed with a fixed value; inputs of any other length come back unchanged.
     */
    private static char[] decodeChars(String eString) {
        char[] eChars = eString.toCharArray();
        char[] chars = eChars;
        int length;
        do {
            length = chars.length;
            if (length != 1) {
                return eChars;
            }

            chars = eChars;
        } while(length == 0);

        chars[0] = (char)(chars[0] ^ 84);
        return eChars;
    }

    /**
     * XORs each character in place with one of five fixed values, chosen by index modulo 5. For
     * example, index 7 gives 7 % 5 = 2 and uses 117. The result is interned, so equal results
     * share one String instance.
     */
    private static String decodeString(char[] chars) {
        int len = chars.length;
        int index = 0;

        while (index < len) {
            char c = chars[index];
            int unCrypt;
            switch(index % 5) {
                case 0:
                    unCrypt = 25 + 5;
                    break;
                case 1:
                    unCrypt = 75 - 26;
                    break;
                case 2:
                    unCrypt = 150 - 33;
                    break;
                case 3:
                    unCrypt = 1492 - 1479;
                    break;
                default:
                    unCrypt = '\u0054';
            }

            chars[index] = (char)(c ^ unCrypt);
            ++index;
        }

        return (new String(chars)).intern();
    }
}
