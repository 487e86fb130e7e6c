/*
 * Keeps the program's settings in a Properties object loaded once from settings.properties in the
 * folder that DirectoryLocator finds for the vendor and product names. The single instance is
 * created on the first getInstance or current call. get reads a key with a fallback, and set
 * writes the whole file back after each change. The SettingEntry statics name each key with its
 * default, and the accessor methods expose them. isExpired asks LicenseFileChecker about the
 * licence data file.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Locale;
import java.util.Properties;

/** The program's settings, kept between runs in the per-user folder, and the state of its licence. */
class AppConfig {
    /**
     * Created lazily by getInstance and kept for the rest of the run.
     */
    private static AppConfig instance = null;

    /**
     * Each entry pairs a property key with a default and a conversion from text such as
     * String::valueOf or Integer::valueOf.
     */
    static final SettingEntry<String> language = new SettingEntry<String>("language", "", String::valueOf);
    static final SettingEntry<String> lastDirectory = new SettingEntry<String>("lastDirectory", "", String::valueOf);
    static final SettingEntry<String> licenceKey = new SettingEntry<String>("licenceKey", "", String::valueOf);

    /**
     * The print page entries, reachable from outside only through the static accessors below.
     */
    private static final SettingEntry<Integer> selectedPaper = new SettingEntry<Integer>("selectedPaper", -1, Integer::valueOf);
    private static final SettingEntry<Double> paperWidth = new SettingEntry<Double>("paperWidth", 0.0, Double::valueOf);
    private static final SettingEntry<Double> paperHeight = new SettingEntry<Double>("paperHeight", 0.0, Double::valueOf);
    private static final SettingEntry<Double> leftMargin = new SettingEntry<Double>("leftMargin", 0.0, Double::valueOf);
    private static final SettingEntry<Double> topMargin = new SettingEntry<Double>("topMargin", 0.0, Double::valueOf);
    private static final SettingEntry<Double> rightMargin = new SettingEntry<Double>("rightMargin", 0.0, Double::valueOf);
    private static final SettingEntry<Double> bottomMargin = new SettingEntry<Double>("bottomMargin", 0.0, Double::valueOf);
    private static final SettingEntry<String> scaleMode = new SettingEntry<String>("scaleMode", "", String::valueOf);
    private static final SettingEntry<Integer> scalePercent = new SettingEntry<Integer>("scalePercent", 100, Integer::valueOf);
    private static final SettingEntry<Integer> fitPagesWide = new SettingEntry<Integer>("fitPagesWide", 1, Integer::valueOf);
    private static final SettingEntry<Integer> fitPagesTall = new SettingEntry<Integer>("fitPagesTall", 1, Integer::valueOf);
    private static final SettingEntry<String> pageOrder = new SettingEntry<String>("pageOrder", "", String::valueOf);
    private static final SettingEntry<Boolean> printHeaders = new SettingEntry<Boolean>("printHeaders", false, Boolean::valueOf);
    private static final SettingEntry<Boolean> centered = new SettingEntry<Boolean>("centered", false, Boolean::valueOf);
    private static final SettingEntry<Integer> unitIndex = new SettingEntry<Integer>("unitIndex", 1, Integer::valueOf);

    private final Properties values = new Properties();
    /**
     * Initialized before the constructor body runs, so the constructor can test and read it.
     */
    private final File file = new File(new DirectoryLocator(getVendorName(), getProductName()).getDirectory(),
            "settings.properties");

    private AppConfig() {
        // With no file the values start empty and every get returns its fallback; a read error is
        // logged rather than thrown.
        if (file.exists()) {
            try (Reader in = new FileReader(file)) {
                values.load(in);
            } catch (IOException e) {
                Dialogs.logError(e.getMessage());
            }
        }
    }

    /**
     * The file is read only on the first call, so outside edits to it during the run are not seen.
     */
    static AppConfig getInstance() {
        if (instance == null)
            instance = new AppConfig();
        return instance;
    }

    static AppConfig current() {
        return getInstance();
    }

    static String getVendorName() {
        return "brabeza";
    }

    static String getProductName() {
        return "spv";
    }

    String get(String key, String defaultValue) {
        // Returns defaultValue only when the key is absent from both the loaded and the set
        // values.
        return values.getProperty(key, defaultValue);
    }

    void set(String key, String value) {
        values.setProperty(key, value);
        // Each call rewrites the whole file with all current values; a write error is logged, and
        // the value stays set in memory.
        try (Writer out = new FileWriter(file)) {
            values.store(out, null);
        } catch (IOException e) {
            Dialogs.logError(e.getMessage());
        }
    }

    String getLanguage() {
        String chosen = language.getString();
        // An empty stored language falls back to the default locale's language code.
        return chosen.length() > 0 ? chosen : Locale.getDefault().getLanguage();
    }

    String getLastDirectory() {
        return lastDirectory.getString();
    }

    void setLastDirectory(String directory) {
        lastDirectory.setString(directory);
    }

    // the licence data file's expiry; a licence that cannot be read has none
    boolean isExpired() {
        try {
            return LicenseFileChecker.isExpired(LicenseFileChecker.read(UiUtils.resolveDataFilePath()));
        } catch (IOException e) {
            return false;
        }
    }

    String getKey() {
        return licenceKey.getString();
    }

    /**
     * Each accessor hands out the shared static entry, so all callers use the same object.
     */
    static SettingEntry<Integer> selectedPaperSetting() {
        return selectedPaper;
    }

    static SettingEntry<Double> paperWidthSetting() {
        return paperWidth;
    }

    static SettingEntry<Double> paperHeightSetting() {
        return paperHeight;
    }

    static SettingEntry<Double> leftMarginSetting() {
        return leftMargin;
    }

    static SettingEntry<Double> topMarginSetting() {
        return topMargin;
    }

    static SettingEntry<Double> rightMarginSetting() {
        return rightMargin;
    }

    static SettingEntry<Double> bottomMarginSetting() {
        return bottomMargin;
    }

    static SettingEntry<String> scaleModeSetting() {
        return scaleMode;
    }

    static SettingEntry<Integer> scalePercentSetting() {
        return scalePercent;
    }

    static SettingEntry<Integer> fitPagesWideSetting() {
        return fitPagesWide;
    }

    static SettingEntry<Integer> fitPagesTallSetting() {
        return fitPagesTall;
    }

    static SettingEntry<String> pageOrderSetting() {
        return pageOrder;
    }

    static SettingEntry<Boolean> printHeadersSetting() {
        return printHeaders;
    }

    static SettingEntry<Boolean> centeredSetting() {
        return centered;
    }

    static SettingEntry<Integer> unitIndexSetting() {
        return unitIndex;
    }
}
