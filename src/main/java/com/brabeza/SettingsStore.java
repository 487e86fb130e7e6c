/*
 * Keeps a project's resources, its named views (lists of resource names sorted by view name), a
 * list of disabled indexes and one boolean option, all handed out as the live collections.
 * formatRanges writes filter ranges as the comma list that DateRange.parse reads back.
 */
package com.brabeza;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** The settings a project carries: its resources, its views of resources, and its options. */
public class SettingsStore {
    /**
     * Static, so one font name is shared by every store.
     */
    private static String fontName = null;

    private final LinkedList<ResourceEntry> resources = new LinkedList<ResourceEntry>();
    private final Map<String, List<String>> views = new TreeMap<String, List<String>>();
    private final ArrayList<Integer> disabledIndexes = new ArrayList<Integer>();
    private boolean optionFlag = false;

    public static void setFontName(String name) {
        fontName = name;
    }

    public String formatRanges(LinkedList<DateRange> ranges) {
        List<String> texts = new ArrayList<String>();
        for (DateRange range : ranges)
            texts.add(range.toString());
        // An empty list gives "", which DateRange.parse reads as an any-value range.
        return String.join(", ", texts);
    }

    /**
     * Taken from the default locale's calendar, not from project settings.
     */
    public int getFirstDayOfWeek() {
        return Calendar.getInstance().getFirstDayOfWeek();
    }

    public LinkedList<ResourceEntry> getResources() {
        return resources;
    }

    public Map<String, List<String>> getViews() {
        return views;
    }

    public Set<String> getViewNames() {
        return views.keySet();
    }

    public List<String> getViewMembers(String view) {
        List<String> members = views.get(view);
        // An unknown view gives an empty list that cannot be modified.
        return members == null ? Collections.<String>emptyList() : members;
    }

    public ArrayList<Integer> getDisabledIndexes() {
        return disabledIndexes;
    }

    public boolean getOptionFlag() {
        return optionFlag;
    }

    public void setOptionFlag(boolean optionFlag) {
        this.optionFlag = optionFlag;
    }
}
