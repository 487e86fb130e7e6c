/*
 * Swing toolbar of five combo boxes (status, type, date, level, resource) whose current choices
 * are kept as strings in one list, one slot per FilterField, and wrapped in a FilterState. Action
 * listener classes built in initialize call back through the package-level static accessors near
 * the end, chiefly storeValue, which rewrites one slot, rebuilds the FilterState, fires a
 * FilterChangeEvent and asks the host to refresh. applyPeriod turns the chosen date entry into a
 * list of DateRange objects measured from now or from a given calendar. setFilter pushes a saved
 * state back into the boxes, with a flag that stops storeValue from rebuilding the filter or
 * firing events meanwhile. Level and resource lists are refilled from the results table and the
 * settings store when the registry calls the listener methods.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.DateRange;
import com.brabeza.Operator;
import com.brabeza.Portfolio;
import com.brabeza.ResourceEntry;
import com.brabeza.SettingsStore;

/**
 * Registered with ListenerRegistry in initialize, so onFilterChanged and onResultsChanged can
 * refill the level and resource boxes as data changes.
 */
public class FilterToolBar extends JToolBar implements FilterListener, ResultListener {
    /**
     * One string per filter field; resetValues adds them in status, type, date, level, resource
     * order, and that order must match the FilterField ordinals used to index the list. A slot
     * holding a box's label means that field is not filtered.
     */
    private ArrayList<String> values = null;
    private JComboBox statusBox, typeBox, dateBox, levelBox, resourceBox;

    private ReportHost host = null;

    /**
     * Cleared by resetSelections; applyPeriod builds its result in a local list of the same name
     * instead.
     */
    FilterSelection selectedRange = null;
    /**
     * Date box index of the last choice that went through applyPeriod, restored when the range
     * dialog is cancelled so the box shows the choice still in force.
     */
    private int selectedDateIndex = 0;

    private boolean visibleOnly = false;

    FilterHelper helper;

    /**
     * Default date range list, seeded in initialize with one IS_ANY_VALUE entry; storeValue falls
     * back to it when given null, and refreshValues formats it into the date slot.
     */
    LinkedList<DateRange> ranges = null;

    /**
     * Current filter, replaced by storeValue on each user change and by setFilter when a saved
     * state is applied.
     */
    FilterState filter = null;
    /**
     * True only inside setFilter, so the action events that its setSelectedItem calls raise don't
     * make storeValue build a new filter, fire an event or refresh the host.
     */
    private boolean updatingFilter = false;
    /**
     * Kept so installLevelListener can detach the previous listener before attaching a new one;
     * without it a repeat install would leave two listeners on the box.
     */
    private Action levelAction = null;
    private Action resourceAction = null;

    /**
     * Results table supplying the level count in onFilterChanged; only the second constructor sets
     * it, so otherwise level refills there are skipped.
     */
    private ResultsTable source = null;
    /**
     * True while fillLevels or fillResources run from a listener callback; action classes read it
     * through isRefreshing, since removeAllItems and addItem can fire action events on the boxes.
     */
    private boolean refreshing = false;
    /**
     * Static and shared by all instances; several methods copy it into a local b0 at entry, which
     * cuts loops short or changes branches.
     */
    public static boolean bypassFlag = false;

    /**
     * Resolved once, at class load, through Texts; each label is both index 0 of its box and the
     * stored value meaning no filter on that field.
     */
    public static final String statusLabel = Texts.get(decodeString(xorChars("")));
    public static final String typeLabel = Texts.get(decodeString(xorChars("")));
    public static final String dateLabel = Texts.get(decodeString(xorChars("")));
    public static final String levelLabel = Texts.get(decodeString(xorChars("")));
    public static final String resourceLabel = Texts.get(decodeString(xorChars("")));
    public static final String weekItem = Texts.get(decodeString(xorChars("")));
    public static final String weekItemAlt = Texts.get(decodeString(xorChars("")));
    public static final String monthItem = Texts.get(decodeString(xorChars("")));
    public static final String monthItemAlt = Texts.get(decodeString(xorChars("")));
    public static final String dayItem = Texts.get(decodeString(xorChars("")));
    public static final String dayItemAlt = Texts.get(decodeString(xorChars("")));
    public static final String quarterItem = Texts.get(decodeString(xorChars("")));
    public static final String quarterItemAlt = Texts.get(decodeString(xorChars("")));
    public static final String yearItem = Texts.get(decodeString(xorChars("")));
    public static final String yearItemAlt = Texts.get(decodeString(xorChars("")));
    public static final String dayRangeItem = Texts.get(decodeString(xorChars("")));
    public static final String weekRangeItem = Texts.get(decodeString(xorChars("")));
    public static final String monthRangeItem = Texts.get(decodeString(xorChars("")));
    public static final String quarterRangeItem = Texts.get(decodeString(xorChars("")));
    public static final String yearRangeItem = Texts.get(decodeString(xorChars("")));
    public static final String countItem = Texts.get(decodeString(xorChars("")));
    public static final String singleDateItem = Texts.get(decodeString(xorChars("")));
    public static final String periodItem = Texts.get(decodeString(xorChars("")));

    public static final String presetItem1 = Texts.get(decodeString(xorChars("")));
    public static final String presetItem2 = Texts.get(decodeString(xorChars("")));
    public static final String presetItem3 = Texts.get(decodeString(xorChars("")));
    public static final String presetItem4 = Texts.get(decodeString(xorChars("")));
    public static final String presetItem5 = Texts.get(decodeString(xorChars("")));
    public static final String presetItem6 = Texts.get(decodeString(xorChars("")));

    public static final String statusItem1 = Texts.get(decodeString(xorChars("")));
    public static final String statusItem2 = Texts.get(decodeString(xorChars("")));
    public static final String statusItem3 = Texts.get(decodeString(xorChars("")));
    public static final String statusItem4 = Texts.get(decodeString(xorChars("")));
    public static final String statusItem5 = Texts.get(decodeString(xorChars("")));
    public static final String statusItem6 = Texts.get(decodeString(xorChars("")));
    public static final String statusItem7 = Texts.get(decodeString(xorChars("")));

    public static final String typeItem1 = Texts.get(decodeString(xorChars("")));
    public static final String typeItem2 = Texts.get(decodeString(xorChars("")));
    public static final String typeItem3 = Texts.get(decodeString(xorChars("")));

    public static final String levelItem = Texts.get(decodeString(xorChars("")));
    public static final String resourceItem = Texts.get(decodeString(xorChars("")));
    public static final String resourceItemAlt = Texts.get(decodeString(xorChars("")));
    public static final String levelItemAlt = Texts.get(decodeString(xorChars("")));

    /**
     * Index 0 marks labels that setFilter resets, index 1 is the view prefix used by parseRange
     * and fillResources, index 2 is the toolbar caption, index 3 is the hasAccess message and
     * index 4 is the resource load error.
     */
    private static final String[] encodedStrings = {
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars(""))
    };

    /**
     * Passing false for visibleOnly adds the day, quarter, year and range entries to the date box;
     * no results table is attached.
     */
    public FilterToolBar(String title, ReportHost aHost, boolean visibleOnly) {
        super(title);
        this.visibleOnly = visibleOnly;
        initialize(aHost);
    }

    /**
     * Always uses the shorter date list, and keeps the table so onFilterChanged can rebuild the
     * level list from it.
     */
    public FilterToolBar(String title, ReportHost aHost, ResultsTable aSource) {
        super(title);
        this.visibleOnly = true;
        this.source = aSource;
        initialize(aHost);
    }

    /**
     * Writes one slot, then, unless setFilter is running, rebuilds the filter with the same name.
     * The event and host refresh happen only once the frame is ready and no project is loading;
     * otherwise the slot and filter change silently.
     */
    private void storeValue(FilterField index, LinkedList<DateRange> dates) {
        if (dates == null) {
            // A null range, as applyPeriod passes when the label or an unmatched entry is chosen,
            // stores the default ranges instead.
            dates = ranges;
        }
        SettingsStore settings = SPVFrame.getSettings();
        String range = settings.formatRanges(dates);
        values.set(index.ordinal(), range);
        if (!updatingFilter) {
            filter = new FilterState(filter.getName(), values);
            if (SPVFrame.isReady() && !ProjectLoader.isLoading()) {
                SPVFrame.fireEvent(new FilterChangeEvent(ViewManager.getInstance().getCurrentView().getId(),
                        new FilterState(filter.getName(), values)));
                // Passing this lets the host know which toolbar asked for the refresh.
                host.refresh(false, this);
            }
        }
    }

    /**
     * Public and callable again; each call registers the toolbar anew and replaces the boxes and
     * values list.
     */
    public void initialize(ReportHost aHost) {
        boolean b0 = bypassFlag;
        ListenerRegistry.getInstance().register(this);
        host = aHost;
        this.setFloatable(false);
        JLabel label = new JLabel(Texts.get(encodedStrings[2]));
        this.add(label);
        this.addSeparator();

        // Helper receives the toolbar before the boxes exist, so its constructor can't rely on
        // them.
        helper = new FilterHelper(this);

        // initializing values
        values = new ArrayList<>(FilterField.values().length);
        // Values are filled before the FilterState is built, since the state is made from this
        // list.
        resetValues();
        filter = new FilterState("", values);

        Vector<String> statusItems = new Vector<>();
        statusItems.addElement(statusLabel);
        statusItems.addElement(statusItem1);
        statusItems.addElement(statusItem2);
        statusItems.addElement(statusItem3);
        statusItems.addElement(statusItem4);
        statusItems.addElement(statusItem5);
        statusItems.addElement(statusItem6);
        statusItems.addElement(statusItem7);
        statusBox = new JComboBox<>(statusItems);
        // Capping width at the preferred size stops the toolbar from stretching the box across
        // spare space.
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        this.add(statusBox);
        this.addSeparator();

        Vector<String> typeItems = new Vector<>();
        typeItems.addElement(typeLabel);
        typeItems.addElement(typeItem1);
        typeItems.addElement(typeItem2);
        typeItems.addElement(typeItem3);
        typeBox = new JComboBox<>(typeItems);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        this.add(typeBox);
        this.addSeparator();

        Vector<String> dateItems = new Vector<>();
        dateItems.addElement(dateLabel);

        dateItems.addElement(dayRangeItem);
        dateItems.addElement(countItem);
        dateItems.addElement(weekItem);
        dateItems.addElement(weekItemAlt);
        dateItems.addElement(monthItem);
        dateItems.addElement(monthItemAlt);
        dateItems.addElement(singleDateItem);

        dateItems.addElement(presetItem1);
        dateItems.addElement(presetItem2);
        dateItems.addElement(presetItem3);
        dateItems.addElement(presetItem4);
        dateItems.addElement(presetItem5);

        // Extra entries appear only in the full toolbar; applyPeriod still recognises their texts
        // when passed as a command.
        if (!visibleOnly) {
            dateItems.addElement(dayItem);
            dateItems.addElement(dayItemAlt);
            dateItems.addElement(quarterItem);
            dateItems.addElement(quarterItemAlt);
            dateItems.addElement(yearItem);
            dateItems.addElement(yearItemAlt);
            dateItems.addElement(weekRangeItem);
            dateItems.addElement(monthRangeItem);
            dateItems.addElement(quarterRangeItem);
            dateItems.addElement(yearRangeItem);
        }

        dateBox = new JComboBox<>(dateItems);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        this.add(dateBox);
        this.addSeparator();

        ranges = new LinkedList<>();
        // One IS_ANY_VALUE range with no bounds, the fallback storeValue uses when no range is
        // chosen.
        ranges.add(new DateRange(0, Operator.IS_ANY_VALUE,
                null, null, true));

        Vector<String> levelItems = new Vector<>();
        levelItems.addElement(levelLabel);
        levelItems.addElement(levelItem);
        levelBox = new JComboBox<>(levelItems);
        levelBox.setMaximumSize(levelBox.getPreferredSize());
        this.add(levelBox);
        this.addSeparator();

        Vector<String> resourceItems = new Vector<>();
        resourceItems.addElement(resourceLabel);
        resourceBox = new JComboBox<>(resourceItems);
        // Resource names vary in length, so width is fixed at 200 pixels while height keeps the
        // preferred value.
        resourceBox.setMaximumSize(new Dimension(200,
                (int) resourceBox.getPreferredSize().getHeight()));
        this.add(resourceBox);

        this.addSeparator();

        // Listeners are attached only after every box is filled, so building the items fires no
        // filter actions.
        statusBox.addActionListener(new StatusAction(this, statusLabel));
        typeBox.addActionListener(new TypeAction(this, typeLabel));
        dateBox.addActionListener(new DateAction(this, dateLabel));
        installLevelListener();
        installResourceListener();
        // When the static flag was set on entry, the frame's flowFlag is flipped once per call.
        if (b0) {
            SPVFrame.flowFlag = ! SPVFrame.flowFlag;
        }
    }

    /**
     * Level list is rebuilt by fillLevels, so a single listener instance is kept and swapped
     * rather than stacked.
     */
    private void installLevelListener() {
        if (levelAction != null) {
            levelBox.removeActionListener(levelAction);
        }
        levelAction = new LevelAction(this);
        levelBox.addActionListener(levelAction);
    }

    private void installResourceListener() {
        if (resourceAction != null) {
            resourceBox.removeActionListener(resourceAction);
        }
        resourceAction = new ResourceAction(this);
        resourceBox.addActionListener(resourceAction);
    }

    /**
     * Shows message code 10 with encodedStrings[3] when the UiUtils flag is set and returns that
     * flag, reading it twice.
     */
    private boolean hasAccess() {
        if (UiUtils.isFlagSet()) Dialogs.showMessage(10, encodedStrings[3]);
        return UiUtils.isFlagSet();
    }

    /**
     * Empty command means the date box's current item is used. Every candidate window (day, week,
     * month, quarter, year) is computed up front, then one branch picks which to wrap in DateRange
     * objects before storeValue saves it.
     */
    public void applyPeriod(String command, GregorianCalendar date) {
        String selection;
        LinkedList<DateRange> selectedRange = null;
        boolean b0 = bypassFlag;
        selection = command.equals("") ? ((String) dateBox.getSelectedItem()) : command;

        GregorianCalendar today = new GregorianCalendar();
        boolean specificDate = false;
        // Without a date the anchor is the current time and relative ranges are built; a given
        // date sets specificDate, which selects absolute ranges in each branch below.
        if (date == null) {
            today.setTimeInMillis(System.currentTimeMillis());
            if (b0) {
                today.setTimeInMillis(date.getTimeInMillis());
                specificDate = true;
            }
        } else {
            today.setTimeInMillis(date.getTimeInMillis());
            specificDate = true;
        }

        GregorianCalendar currentDay = (GregorianCalendar) today.clone();
        CalendarHelper.truncate(currentDay, false);

        // End of day is the next midnight less one second, so a day starting 00:00:00 ends at
        // 23:59:59 of the same day.
        GregorianCalendar nextDay = (GregorianCalendar) currentDay.clone();
        CalendarHelper.truncate(nextDay, false);
        nextDay.add(GregorianCalendar.DAY_OF_YEAR, 1);
        nextDay.add(GregorianCalendar.SECOND, -1);

        // First day of week comes from settings, so week windows follow the user's choice.
        today.setFirstDayOfWeek(SPVFrame.getSettings().getFirstDayOfWeek());
        // Days back to the week's first day, kept in 0..6 by adding 7 before the modulo: Wednesday
        // (4) with Monday (2) first gives (4-2+7)%7 = 2, Sunday (1) gives 6.
        int dif = (today.get(GregorianCalendar.DAY_OF_WEEK) - today.getFirstDayOfWeek() + 7) % 7;

        GregorianCalendar mon = (GregorianCalendar) today.clone();
        mon.add(GregorianCalendar.DAY_OF_MONTH, -dif);
        CalendarHelper.truncate(mon, false);
        GregorianCalendar nextMon = (GregorianCalendar) mon.clone();
        // Week end is seven days after its first day less one second.
        nextMon.add(GregorianCalendar.DATE, 7);
        nextMon.add(GregorianCalendar.SECOND, -1);

        GregorianCalendar currentMonth = (GregorianCalendar) today.clone();
        CalendarHelper.truncate(currentMonth, true);
        GregorianCalendar nextMonth = (GregorianCalendar) currentMonth.clone();
        nextMonth.add(GregorianCalendar.MONTH, 1);
        nextMonth.add(GregorianCalendar.SECOND, -1);

        int quarter = CalendarHelper.getQuarter(today.get(GregorianCalendar.MONTH));
        GregorianCalendar currentQuarter = (GregorianCalendar) today.clone();
        // A quarter number of 2 gives month 2*3-3 = 3, April in zero-based Calendar months, before
        // truncation.
        currentQuarter.set(GregorianCalendar.MONTH, (quarter * 3) - 3);
        CalendarHelper.truncate(currentQuarter, true);
        GregorianCalendar nextQuarter = (GregorianCalendar) currentQuarter.clone();
        nextQuarter.add(GregorianCalendar.MONTH, 3);
        nextQuarter.add(GregorianCalendar.SECOND, -1);

        GregorianCalendar currentYear = (GregorianCalendar) today.clone();
        CalendarHelper.truncate(currentYear, true);
        // Month is forced to January and era set to 1 after truncation, so the window covers the
        // whole year; its end is one year later less one second.
        currentYear.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
        currentYear.set(GregorianCalendar.ERA, 1);
        GregorianCalendar nextYear = (GregorianCalendar) currentYear.clone();
        nextYear.add(GregorianCalendar.YEAR, 1);
        nextYear.add(GregorianCalendar.SECOND, -1);

        // Picking the label stores the default ranges and records the index; when bypassFlag is
        // set it falls through to the chain below.
        if (selection.equals(dateLabel)) {
            if (!b0) {
                selectedDateIndex = dateBox.getSelectedIndex();
                storeValue(FilterField.DATE, selectedRange);
                return;
            }
        }
        // Cancelling the dialog restores the previous date box index and returns without storing;
        // result 1 means accepted.
        if (selection.equals(countItem)) {
            RangeDialog.show(SPVFrame.mainFrame);
            if (1 == RangeDialog.getResult()) {
                selectedRange = DateRange.between(RangeDialog.getFrom(),
                        RangeDialog.getTo());
            } else {
                dateBox.setSelectedIndex(selectedDateIndex);
                return;
            }
        } else if (selection.equals(dayItem)) {
            if (specificDate) {
                selectedRange = DateRange.absolute(currentDay.getTime(),
                        nextDay.getTime(), true);
            } else {
                selectedRange = DateRange.relative(2,
                        currentDay.getTime(), nextDay.getTime());
            }
        } else if (selection.equals(weekItem)) {
            if (specificDate) {
                selectedRange = DateRange.absolute(mon.getTime(),
                        nextMon.getTime(), true);
            } else {
                selectedRange = DateRange.relative(2,
                        mon.getTime(), nextMon.getTime());
            }
        } else if (selection.equals(monthItem)) {
            if (specificDate) {
                selectedRange = DateRange.absolute(currentMonth.getTime(),
                        nextMonth.getTime(), true);
            } else {
                selectedRange = DateRange.relative(2,
                        currentMonth.getTime(), nextMonth.getTime());
            }
        } else if (selection.equals(quarterItem)) {
            if (specificDate) {
                selectedRange = DateRange.absolute(currentQuarter.getTime(),
                        nextQuarter.getTime(), true);
            } else {
                selectedRange = DateRange.relative(2,
                        currentQuarter.getTime(), nextQuarter.getTime());
            }
        } else if (selection.equals(yearItem)) {
            if (specificDate) {
                selectedRange = DateRange.absolute(currentYear.getTime(),
                        nextYear.getTime(), true);
            } else {
                selectedRange = DateRange.relative(2,
                        currentYear.getTime(), nextYear.getTime());
            }
        } else if (selection.equals(dayItemAlt)) {
            if (specificDate) {
                selectedRange = DateRange.absolute(currentDay.getTime(),
                        nextDay.getTime(), false);
            } else {
                selectedRange = DateRange.relative(3,
                        currentDay.getTime(), nextDay.getTime());
            }
        } else if (selection.equals(weekItemAlt)) {
            if (specificDate) {
                selectedRange = DateRange.absolute(mon.getTime(),
                        nextMon.getTime(), false);
            } else {
                selectedRange = DateRange.relative(3,
                        mon.getTime(), nextMon.getTime());
            }
        } else if (selection.equals(monthItemAlt)) {
            if (specificDate) {
                selectedRange = DateRange.absolute(currentMonth.getTime(),
                        nextMonth.getTime(), false);
            } else {
                selectedRange = DateRange.relative(3,
                        currentMonth.getTime(), nextMonth.getTime());
            }
        } else if (selection.equals(quarterItemAlt)) {
            if (specificDate) {
                selectedRange = DateRange.absolute(currentQuarter.getTime(),
                        nextQuarter.getTime(), false);
            } else {
                selectedRange = DateRange.relative(3,
                        currentQuarter.getTime(), nextQuarter.getTime());
            }
        } else if (selection.equals(yearItemAlt)) {
            if (specificDate) {
                selectedRange = DateRange.absolute(currentYear.getTime(),
                        nextYear.getTime(), false);
            } else {
                selectedRange = DateRange.relative(3,
                        currentYear.getTime(), nextYear.getTime());
            }

        } else if (selection.equals(dayRangeItem)) {
            if (specificDate) {
                selectedRange = DateRange.absoluteRange(currentDay.getTime(),
                        nextDay.getTime());
            } else {
                selectedRange = DateRange.relativeRange(currentDay.getTime(),
                        nextDay.getTime());
            }
        } else if (selection.equals(weekRangeItem)) {
            if (specificDate) {
                selectedRange = DateRange.absoluteRange(mon.getTime(),
                        nextMon.getTime());
            } else {
                selectedRange = DateRange.relativeRange(mon.getTime(),
                        nextMon.getTime());
            }
        } else if (selection.equals(monthRangeItem)) {
            if (specificDate) {
                selectedRange = DateRange.absoluteRange(currentMonth.getTime(),
                        nextMonth.getTime());
            } else {
                selectedRange = DateRange.relativeRange(currentMonth.getTime(),
                        nextMonth.getTime());
            }
        } else if (selection.equals(quarterRangeItem)) {
            if (specificDate) {
                selectedRange = DateRange.absoluteRange(currentQuarter.getTime(),
                        nextQuarter.getTime());
            } else {
                selectedRange = DateRange.relativeRange(currentQuarter.getTime(),
                        nextQuarter.getTime());
            }
        } else if (selection.equals(yearRangeItem)) {
            if (specificDate) {
                selectedRange = DateRange.absoluteRange(currentYear.getTime(),
                        nextYear.getTime());
            } else {
                selectedRange = DateRange.relativeRange(currentYear.getTime(),
                        nextYear.getTime());
            }

        } else if (selection.equals(singleDateItem)) {
            // Cancelling returns without storing; an accepted but null date leaves the range null,
            // so storeValue falls back to the defaults.
            DateDialog.show(SPVFrame.mainFrame, PickerMode.DATE);
            if (DateDialog.getResult() == 1) {
                Date selectedDate = DateDialog.getDate();
                if (selectedDate != null) {
                    selectedRange = DateRange.onDate(selectedDate);
                }
            } else {
                return;
            }
        } else if (selection.equals(periodItem)) {
            // Unlike the count entry, a cancelled period dialog doesn't return, so the defaults
            // are stored.
            RangeDialog.show(SPVFrame.mainFrame);
            if (1 == RangeDialog.getResult()) {
                selectedRange = DateRange.period(RangeDialog.getFrom(),
                        RangeDialog.getTo());
            }
        } else if (selection.equals(presetItem1)) {
            // Presets take no anchor date; the range depends on DateRange alone.
            selectedRange = DateRange.firstPreset();
        } else if (selection.equals(presetItem2)) {
            selectedRange = DateRange.secondPreset();
        } else if (selection.equals(presetItem3)) {
            selectedRange = DateRange.thirdPreset();
        } else if (selection.equals(presetItem4)) {
            selectedRange = DateRange.fourthPreset();
        } else if (selection.equals(presetItem5)) {
            selectedRange = DateRange.fifthPreset();
        } else if (selection.equals(presetItem6)) {
            selectedRange = DateRange.sixthPreset();
        }

        // Any selection matching no branch reaches here with a null range, so the defaults are
        // stored.
        selectedDateIndex = dateBox.getSelectedIndex();
        storeValue(FilterField.DATE, selectedRange);
    }

    public JComboBox getDateBox() {
        return dateBox;
    }

    public JComboBox getLevelBox() {
        return levelBox;
    }

    public JComboBox getResourceBox() {
        return resourceBox;
    }

    public JComboBox getStatusBox() {
        return statusBox;
    }

    public JComboBox getTypeBox() {
        return typeBox;
    }

    @Override
    public boolean isVisible() {
        return super.isVisible();
    }

    @Override
    public void setEnabled(boolean enabled) {
        boolean b0 = bypassFlag;
        for (Component comp : this.getComponents()) {
            comp.setEnabled(enabled);
            if (b0) {
                return;
            }
            if (b0) {
                break;
            }
        }
        super.setEnabled(enabled);
    }

    /**
     * Each box returns to its label at index 0; these changes can fire the installed action
     * listeners.
     */
    public void resetSelections() {
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);
        selectedRange = null;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    /**
     * A string starting with the view prefix plus a space has the prefix stripped and is parsed
     * with true; anything else is parsed whole with false.
     */
    private LinkedList<DateRange> parseRange(String rangeString) {
        LinkedList<DateRange> ranges;
        String valuePrefix = Texts.get(encodedStrings[1]) + " ";
        if (rangeString.startsWith(valuePrefix)) {
            rangeString = rangeString.substring(valuePrefix.length());
            ranges = DateRange.parse(rangeString, true,
                    SPVFrame.getSettings());
            return ranges;
        }
        ranges = DateRange.parse(rangeString, false,
                SPVFrame.getSettings());
        return ranges;
    }

    public FilterState getFilter() {
        return filter;
    }

    private void resetValues() {
        values.clear();
        values.add(statusLabel);
        values.add(typeLabel);
        values.add(dateLabel);
        values.add(levelLabel);
        values.add(resourceLabel);
    }

    /**
     * Ignored while FilterLock is held; updatingFilter brackets the box changes so their listeners
     * don't store values or fire events.
     */
    public void setFilter(FilterState state) {
        if (FilterLock.isLocked()) return;
        filter = state;
        updatingFilter = true;
        // A label containing the marker text clears the name and points the state at this
        // toolbar's reset values list.
        if (filter.getLabel().contains(Texts.get(encodedStrings[0]))) {
            filter.setName("");
            resetValues();
            this.filter.setValues(values);
        }
        if (state.isDefault()) {
            getStatusBox().setSelectedIndex(0);
            getTypeBox().setSelectedIndex(0);
            getDateBox().setSelectedIndex(0);
            getLevelBox().setSelectedIndex(0);
            getResourceBox().setSelectedIndex(0);
        } else {
            ArrayList<String> theValues = state.getValues();
            // On a non-editable JComboBox, setSelectedItem with a value not among the items leaves
            // the selection unchanged, so stale saved values keep the current choice.
            getStatusBox().setSelectedItem(theValues.get(FilterField.STATUS.ordinal()));
            getTypeBox().setSelectedItem(theValues.get(FilterField.TYPE.ordinal()));
            getDateBox().setSelectedItem(theValues.get(FilterField.DATE.ordinal()));
            getLevelBox().setSelectedItem(theValues.get(FilterField.LEVEL.ordinal()));
            getResourceBox().setSelectedItem(theValues.get(FilterField.RESOURCE.ordinal()));
            // Copies the saved values into this toolbar's list after the boxes are set.
            values.clear();
            values.addAll(theValues);
        }
        updatingFilter = false;
    }

    /**
     * Rebuilds every slot from the boxes; the date slot comes from the default ranges, not from
     * the date box text.
     */
    public void refreshValues() {
        SettingsStore settings = SPVFrame.getSettings();
        values.set(FilterField.STATUS.ordinal(), (String) statusBox.getSelectedItem());
        values.set(FilterField.TYPE.ordinal(), (String) typeBox.getSelectedItem());
        values.set(FilterField.DATE.ordinal(), settings.formatRanges(ranges));
        values.set(FilterField.LEVEL.ordinal(), (String) levelBox.getSelectedItem());
        values.set(FilterField.RESOURCE.ordinal(), (String) resourceBox.getSelectedItem());
    }

    /**
     * Levels are refilled first, then resources, each clearing its box.
     */
    public void setLevelCount(int levels) {
        fillLevels(levels);
        fillResources();
    }

    /**
     * Rebuilds the level box as label, level entry, then numbers 1..levels: 3 gives label, entry,
     * "1", "2", "3"; zero or negative leaves only the first two. bypassFlag stops after "1".
     */
    private void fillLevels(int levels) {
        boolean b0 = bypassFlag;
        JComboBox levelFilterBox = getLevelBox();
        levelFilterBox.removeAllItems();
        levelFilterBox.addItem(FilterToolBar.levelLabel);
        levelFilterBox.addItem(FilterToolBar.levelItem);
        for (int i = 1; i <= levels; i++) {
            levelFilterBox.addItem(String.valueOf(i));
            if (b0) {
                return;
            }
        }
    }

    /**
     * A settings failure shows the error and returns, leaving the resource box as it was;
     * OutOfMemoryError is rethrown rather than shown.
     */
    private void fillResources() {
        boolean b0 = bypassFlag;
        LinkedList<ResourceEntry> resources;
        try {
            resources = SPVFrame.getSettings().getResources();
        } catch (OutOfMemoryError e2) {
            throw e2;
        } catch (Exception e) {
            Dialogs.showError(encodedStrings[4]);
            return;
        }

        LinkedList<String> resourceNames = new LinkedList<>();
        for (ResourceEntry res : resources) {
            String name = res.getName();
            if (b0) {
                break;
            }
            // Null and empty names are skipped before sorting, so the box never shows a blank
            // resource.
            if (name != null && name.length() > 0) {
                resourceNames.add(name);
            }

            if (b0) break;
        }
        // Natural String order, so the sort is case-sensitive.
        Collections.sort(resourceNames);

        JComboBox resourceFilterBox = getResourceBox();
        resourceFilterBox.removeAllItems();
        resourceFilterBox.addItem(FilterToolBar.resourceLabel);
        for (String viewName : resourceNames) {
            resourceFilterBox.addItem(viewName);
            if (b0) break;
        }
        // Views follow the resources, each with the prefix that parseRange strips, in the set's
        // iteration order.
        String viewItem = Texts.get(encodedStrings[1]) + " ";
        Set<String> viewSet = SPVFrame.getSettings().getViewNames();
        for (String viewName : viewSet) {
            resourceFilterBox.addItem(viewItem + viewName);
            if (b0) break;
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Only a non-empty custom view list with a results table attached causes the level box to be
     * rebuilt.
     */
    public void onFilterChanged(Portfolio portfolio, List<Portfolio> customViews) {
        if (customViews != null && customViews.size() > 0) {
            refreshing = true;
            if (source != null) {
                int levelsCount = source.getLevelCount();
                fillLevels(levelsCount);
            }
            refreshing = false;
        }
    }

    /**
     * Any non-empty result list triggers a full resource refill from settings, with refreshing set
     * for its duration.
     */
    public void onResultsChanged(List<ResourceEntry> results) {
        if (results != null && results.size() > 0) {
            refreshing = true;

            fillResources();
            refreshing = false;
        }
    }

    /**
     * Package-level static accessors let the action listener classes reach this toolbar's private
     * state and methods.
     */
    static ReportHost getHost(FilterToolBar bar) {
        return bar.host;
    }

    static boolean checkAccess(FilterToolBar bar) {
        return bar.hasAccess();
    }

    static void storeValue(FilterToolBar bar, FilterField index, LinkedList ranges) {
        bar.storeValue(index, ranges);
    }

    static boolean isRefreshing(FilterToolBar bar) {
        return bar.refreshing;
    }

    static LinkedList parseRange(FilterToolBar bar, String rangeString) {
        return bar.parseRange(rangeString);
    }

    // first decoding step: a single-character string gets its character xored
    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        // Strings of any other length are returned unchanged.
        if (chars.length == 1) {
            chars[0] ^= 98;
        }
        return chars;
    }

    // second decoding step: every character is xored with a repeating five-value key
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            int key;
            // Key cycles by position: indexes 0, 5, 10 use 31, index 1 uses 64 and index 4 uses
            // 98.
            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 83;
                    break;
                default:
                    key = 98;
            }
            chars[i] = (char) (c ^ key);
        }
        // Interning returns the pooled instance, so equal results share one String object.
        return new String(chars).intern();
    }
}
