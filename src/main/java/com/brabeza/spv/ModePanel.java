package com.brabeza.spv;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Amount;
import com.brabeza.Period;
import com.brabeza.Portfolio;

/**
 * Container panel holding the form inputs for record entry.
 */
public class ModePanel extends FormPanel
        implements ActionListener {

    // Layout style
    public static int layoutStyle = 2;

    // Action strings for button responses
    private static final String dateActionCommand =
            Strings.lookup(fromXorChars(toXorChars("")));
    private static final String countActionCommand =
            Strings.lookup(fromXorChars(toXorChars("")));
    private static final String amountActionCommand =
            Strings.lookup(fromXorChars(toXorChars("")));
    private static final String resetCommand =
            Strings.lookup(fromXorChars(toXorChars("")));
    private static final String submitCommand =
            Strings.lookup(fromXorChars(toXorChars("")));
    private static final String helpCommand =
            Strings.lookup(fromXorChars(toXorChars("")));

    // Period choices
    private static final String itemDaily =
            Strings.lookup(fromXorChars(toXorChars("")));
    private static final String itemWeekly =
            Strings.lookup(fromXorChars(toXorChars("")));
    private static final String itemMonthly =
            Strings.lookup(fromXorChars(toXorChars("")));
    private static final String itemYearly =
            Strings.lookup(fromXorChars(toXorChars("")));
    private static final String itemOther =
            Strings.lookup(fromXorChars(toXorChars("")));

    // Action button labels
    private static final String enterLabel =
            Strings.lookup(fromXorChars(toXorChars("")));
    private static final String exitLabel =
            Strings.lookup(fromXorChars(toXorChars("")));

    // Prepare available period choices
    private static Vector<String> periodChoices;

    static {
        periodChoices = new Vector<String>();
        periodChoices.add(itemDaily);
        periodChoices.add(itemWeekly);
        periodChoices.add(itemMonthly);
        periodChoices.add(itemYearly);
        periodChoices.add(itemOther);
    }

    // Instance of this panel
    private static ModePanel instance = null;
    // Form entry panels
    private static FormPanel topPanel = null;
    private static FormPanel midPanel = null;
    private static FormPanel lowPanel = null;
    private static FormPanel bottomPanel = null;
    private static FormPanel buttonPanel = null;
    private static ButtonGroup modeGroup = null;
    private static JButton submitButton = null;
    private static JButton resetButton = null;
    private static JButton helpButton = null;
    private static JButton actionButton = null;
    // Keep track of incoming context
    private static Portfolio context = null;
    // Keep track of mode selected
    private static int mode = 1;
    // Provide standard field size
    private static Dimension fieldSize =
            new Dimension(680, 22);
    // Keep track of form inputs
    private static FormPanel dateRow = null;
    private static FormPanel radioRow = null;
    private static FormPanel optionRow = null;
    private static FormPanel amountRow = null;
    private static FormPanel buttonRow = null;
    private static FormPanel headerRow = null;
    private static DateField dateField = null;
    private static DateField secondDateField = null;
    private static NumberField countField = null;
    private static NumberField amountField = null;
    private static JComboBox periodCombo = new JComboBox();
    // Date pattern labels, rebuilt on each layout change
    private static JLabel startDateLabel = null;
    private static JLabel endDateLabel = null;
    // Offer a constant size for selected labels
    private static final Dimension labelSize =
            new Dimension((int) UiUtils.scaled(180.0f), 22);
    // Offer a constant size for selected buttons
    private static final Dimension buttonSize =
            new Dimension((int) UiUtils.scaled(60.0f), 22);
    // Offer a constant size for spacers
    private static final Dimension spacerSize =
            new Dimension(0, 3);
    // Control flag consulted by the layout and submission logic
    public static boolean bypassFlag;
    // Provide labels
    private static final String[] labels = {
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars(""))
    };

    // Build form entry panel
    public ModePanel(Dimension size, int group, int color) {

        // Call superclass constructor
        super(size, group, color);

        // Construct top portion of panel
        ModePanel.topPanel = new FormPanel(
                new Dimension(1000, (int) size.getHeight()), group, color);

        // Prepare remaining panels
        ModePanel.midPanel = new FormPanel(size, group, color);
        ModePanel.lowPanel = new FormPanel(size, group, color);
        ModePanel.bottomPanel = new FormPanel(size, group, color);

        // Keep track of panel
        instance = this;

        // Provide for date entry
        dateField = new DateField(this, null);
        secondDateField = new DateField(this, null);

        // Build form layout
        buildLayout();

    }

    // Construct form layout
    private void buildLayout() {

        // Prepare rows
        dateRow = new FormPanel(fieldSize, 0);
        radioRow = new FormPanel(fieldSize, 0);
        optionRow = new FormPanel(fieldSize, 0);
        amountRow = new FormPanel(fieldSize, 0);
        buttonRow = new FormPanel(fieldSize, 0);
        headerRow = new FormPanel(fieldSize, 0);

        // Construct submit button
        submitButton =
                UiUtils.createButton(submitCommand, this);

        // Construct button panel
        buttonPanel = new FormPanel(fieldSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        // Initialize action button
        EnterAction enterAction = new EnterAction(this, enterLabel);
        actionButton = new JButton(enterAction);

        // Initialize help button
        helpButton = UiUtils.createButton(helpCommand, this);

        // Construct reset button
        resetButton = UiUtils.createButton(resetCommand, this);

        // Initialize layout to default
        mode = 0;

        // Refresh mode
        refreshMode();

        // Add help
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);

    }

    // Provide formatted date description
    private static String datePatternLabel() {

        // Generate pattern description
        String pattern = DateFormats.dateFormat().toPattern().toLowerCase();

        // Return formatted description
        return labels[13] + pattern + labels[12];

    }

    // Refresh layout
    private static void refreshMode() {

        // Hand off to set layout
        ModePanel.setMode(mode);

    }

    // Set form layout based upon current mode selection
    public static void setMode(int mode) {

        // Capture control flag
        boolean bypass = bypassFlag;

        // Reset mode
        ModePanel.mode = mode;

        // Hide panel during construction
        instance.setVisible(false);

        // Reset panel
        instance.removeAll();

        // Acquire date format
        SimpleDateFormat fmt = DateFormats.dateFormat();

        // Extract pattern
        String pattern = fmt.toPattern().toLowerCase();

        // Reset start date label
        ModePanel.startDateLabel = new JLabel(labels[13] + pattern + labels[12]);

        // Reset end date label
        ModePanel.endDateLabel = new JLabel(labels[13] + pattern + labels[12]);

        // Reset selected components
        headerRow.removeAll();
        dateRow.removeAll();
        radioRow.removeAll();
        optionRow.removeAll();
        amountRow.removeAll();
        buttonRow.removeAll();

        // Reset action button
        resetActionButton();

        // Select layout based on current selection; with the flag set, later layouts are built as well
        switch (mode) {

            case 0: {

                // Build default layout
                buildDefaultLayout();

                // Handle request
                if (!bypass) {

                    // Refresh buttons
                    refreshButtons();

                    // Reconstruct interface
                    instance.add(buttonPanel);

                    // Resume processing
                    instance.setVisible(true);

                    // Break immediately
                    break;

                }

            }

            case 1: {

                // Build count layout
                buildCountLayout();

                // Handle request
                if (!bypass) {

                    // Refresh buttons
                    refreshButtons();

                    // Reconstruct interface
                    instance.add(buttonPanel);

                    // Resume processing
                    instance.setVisible(true);

                    // Break immediately
                    break;

                }

            }

            case 2: {

                // Build date layout
                buildDateLayout();

                // Handle request
                if (!bypass) {

                    // Refresh buttons
                    refreshButtons();

                    // Reconstruct interface
                    instance.add(buttonPanel);

                    // Resume processing
                    instance.setVisible(true);

                    // Break immediately
                    break;

                }

            }

            case 3: {

                // Build amount layout
                buildAmountLayout();

                // Refresh buttons
                refreshButtons();

                // Reconstruct interface
                instance.add(buttonPanel);

                // Resume processing
                instance.setVisible(true);

                // Break immediately
                break;

            }

            default: {

                // Refresh buttons
                refreshButtons();

                // Reconstruct interface
                instance.add(buttonPanel);

                // Resume processing
                instance.setVisible(true);

                // Break immediately
                break;

            }

        }

    }

    // Parse input date
    private Date parseDate(String dateStr) {

        // Prepare date
        Date date = null;

        // Process only valid dates
        if (null != dateStr && dateStr.length() != 0) {

            // Establish date format
            SimpleDateFormat fmt = DateFormats.dateFormat();

            // Require strict parsing
            fmt.setLenient(false);

            try {

                // Generate date
                date = fmt.parse(dateStr);

            } catch (ParseException exception) {

                Dialogs.showError(Strings.lookup(labels[10]));

            }

        } else {

            // Notify user
            Dialogs.showError(Strings.lookup(labels[10]));

        }

        // Return results
        return date;

    }

    // Reset action button
    private static void resetActionButton() {

        // Reset button
        actionButton.setText(enterLabel);

        // Reset status
        StatusBar.setMessage("");

    }

    // Confirm valid license
    public static void validateLicense() {

        // Ensure current license is valid
        if (AppConfig.current().isExpired() ||
                AppConfig.current().getKey().equals("")) {

            // Notify user
            Dialogs.showMessage(20, labels[11]);

            // Open settings page
            SettingsDialog.showPage(SPVFrame.mainFrame, 3);

        }

    }

    // Build default layout
    private static void buildDefaultLayout() {

        // Reset top panel
        topPanel.removeAll();

        // Prepare header label
        String txt = Strings.lookup(labels[21]);

        // Prepare header
        headerRow.addText(txt);

        // Ensure fixed layout
        headerRow.fixLayout();

        // Extract base font
        Font current = headerRow.getFont();

        // Generate bold-styled font
        Font font = new Font(current.getName(),
                Font.BOLD,
                current.getSize());

        // Construct header
        StyledLabel hdr = new StyledLabel(
                SPVFrame.getCurrent().getName(), labelSize, font);

        // Add header
        headerRow.addStyledLabel(hdr);

        // Generate italic-styled font
        font = new Font(current.getName(),
                Font.ITALIC,
                current.getSize());

        // Construct note label
        StyledLabel noteLabel = new StyledLabel(
                Strings.lookup(labels[6]), labelSize, font);

        // Add note
        dateRow.addStyledLabel(noteLabel);

        // Prepare first option
        JRadioButton dateOption = radioRow.addRadioButton(dateActionCommand, false);

        // Prepare second option
        JRadioButton countOption = optionRow.addRadioButton(countActionCommand, false);

        // Prepare third option
        JRadioButton amountOption = amountRow.addRadioButton(amountActionCommand, false);

        // Construct group of radio buttons
        modeGroup = new ButtonGroup();
        modeGroup.add(dateOption);
        modeGroup.add(countOption);
        modeGroup.add(amountOption);

        // Establish layout manager
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));

        // Add components to panel
        topPanel.add(headerRow);
        topPanel.add(dateRow);
        topPanel.add(radioRow);
        topPanel.add(optionRow);
        topPanel.add(amountRow);

        // Manage button panel
        submitButton.setText(Strings.lookup(labels[20]));
        buttonPanel.add(resetButton);

        // Present panel
        instance.add(topPanel);

    }

    // Build count layout
    private static void buildCountLayout() {

        // Reset panel
        midPanel.removeAll();

        // Add date caption
        dateRow.addText(Strings.lookup(labels[9]));

        // Add spacer
        dateRow.add(UiUtils.horizontalGap());

        // Add date entry
        dateRow.add(dateField);

        // Add spacer
        dateRow.add(UiUtils.horizontalGap());

        // Provide pattern description
        dateRow.addText(datePatternLabel());

        // Provide note
        radioRow.addText(Strings.lookup(labels[6]));

        // Reset radio button
        JRadioButton countAmountOption =
                optionRow.addRadioButton(Strings.lookup(labels[8]), false);

        // Add spacer
        optionRow.add(UiUtils.horizontalGap());

        // Add count entry
        countField = optionRow.addNumberField("", 0, 32767, 3);

        // Add spacer
        optionRow.add(UiUtils.horizontalGap());

        // Add frequency choices
        periodCombo = optionRow.addComboBox(periodChoices, itemWeekly);

        // Reset radio button
        JRadioButton secondDateOption =
                amountRow.addRadioButton(Strings.lookup(labels[7]), false);

        // Reset amount field
        amountField = new NumberField("", 6);

        // Add spacer
        amountRow.add(UiUtils.horizontalGap());

        // Add amount
        amountRow.add(amountField);

        // Add spacer
        amountRow.add(UiUtils.horizontalGap());

        // Add pattern label
        amountRow.add(ModePanel.endDateLabel);

        // Reset mode group
        modeGroup = new ButtonGroup();

        // Add options
        modeGroup.add(countAmountOption);
        modeGroup.add(secondDateOption);

        // Add action button
        buttonRow.add(ModePanel.actionButton);

        // Add components to panel
        midPanel.add(dateRow);
        midPanel.add(radioRow);
        midPanel.add(optionRow);
        midPanel.add(amountRow);
        midPanel.add(Box.createRigidArea(spacerSize));
        midPanel.add(buttonRow);

        // Reset submit button
        submitButton.setText(submitCommand);

        // Reset button panel
        buttonPanel.remove(resetButton);

        // Present panel
        instance.add(midPanel);

    }

    // Build date layout
    private static void buildDateLayout() {

        // Reset panel
        lowPanel.removeAll();

        // Add date caption
        dateRow.addText(Strings.lookup(labels[1]));

        // Add spacer
        dateRow.add(UiUtils.horizontalGap());

        // Add date entry
        dateRow.add(dateField);

        // Add spacer
        dateRow.add(UiUtils.horizontalGap());

        // Add pattern label
        dateRow.add(ModePanel.startDateLabel);

        // Provide note
        radioRow.addText(Strings.lookup(labels[6]));

        // Reset radio button
        JRadioButton countOption =
                optionRow.addRadioButton(Strings.lookup(labels[3]), false);

        // Add spacer
        optionRow.add(UiUtils.horizontalGap());

        // Add count entry
        countField = optionRow.addNumberField("", 0, 100, 10);

        // Add spacer
        optionRow.add(UiUtils.horizontalGap());

        // Add units label
        optionRow.addText(Strings.lookup(labels[0]));

        // Reset radio button
        JRadioButton periodicAmountOption =
                amountRow.addRadioButton(Strings.lookup(labels[2]), false);

        // Add spacer
        amountRow.add(UiUtils.horizontalGap());

        // Add amount
        amountField = amountRow.addNumberField("", 0, 32767, 10);

        // Add spacer
        amountRow.add(UiUtils.horizontalGap());

        // Add units label
        amountRow.addText(Strings.lookup(labels[5]));

        // Add spacer
        amountRow.add(UiUtils.horizontalGap());

        // Construct combo
        periodCombo = amountRow.addComboBox(periodChoices, itemWeekly);

        // Add spacer
        amountRow.add(UiUtils.horizontalGap());

        // Add units label
        amountRow.addText(Strings.lookup(labels[4]));

        // Reset mode group
        modeGroup = new ButtonGroup();

        // Add options
        modeGroup.add(countOption);
        modeGroup.add(periodicAmountOption);

        // Add action button
        buttonRow.add(ModePanel.actionButton);

        // Add components to panel
        lowPanel.add(dateRow);
        lowPanel.add(radioRow);
        lowPanel.add(optionRow);
        lowPanel.add(amountRow);
        lowPanel.add(Box.createRigidArea(spacerSize));
        lowPanel.add(buttonRow);

        // Reset button text
        submitButton.setText(submitCommand);

        // Reset button panel
        buttonPanel.add(resetButton);

        // Present panel
        instance.add(lowPanel);

    }

    // Build amount layout
    private static void buildAmountLayout() {

        // Reset panel
        bottomPanel.removeAll();

        // Add date caption
        dateRow.addText(Strings.lookup(labels[1]));

        // Add spacer
        dateRow.add(UiUtils.horizontalGap());

        // Add date entry
        dateRow.add(dateField);

        // Add spacer
        dateRow.add(UiUtils.horizontalGap());

        // Add pattern label
        dateRow.add(ModePanel.startDateLabel);

        // Provide note
        radioRow.addText(Strings.lookup(labels[6]));

        // Reset radio button
        JRadioButton endDateOption =
                optionRow.addRadioButton(Strings.lookup(labels[19]), false);

        // Add spacer
        optionRow.add(UiUtils.horizontalGap());

        // Add second date entry
        optionRow.add(secondDateField);

        // Add spacer
        optionRow.add(UiUtils.horizontalGap());

        // Add pattern label
        optionRow.add(ModePanel.endDateLabel);

        // Reset radio button
        JRadioButton totalAmountOption =
                amountRow.addRadioButton(Strings.lookup(labels[22]), false);

        // Add spacer
        amountRow.add(UiUtils.horizontalGap());

        // Add amount
        amountField = amountRow.addNumberField("", 0, 32767, 10);

        // Add spacer
        amountRow.add(UiUtils.horizontalGap());

        // Construct combo
        periodCombo = amountRow.addComboBox(periodChoices, itemWeekly);

        // Reset mode group
        modeGroup = new ButtonGroup();

        // Add options
        modeGroup.add(endDateOption);
        modeGroup.add(totalAmountOption);

        // Add action button
        buttonRow.add(actionButton);

        // Add components to panel
        bottomPanel.add(dateRow);
        bottomPanel.add(radioRow);
        bottomPanel.add(optionRow);
        bottomPanel.add(amountRow);
        bottomPanel.add(Box.createRigidArea(spacerSize));
        bottomPanel.add(buttonRow);

        // Reset button text
        submitButton.setText(submitCommand);

        // Reset button panel
        buttonPanel.add(resetButton);

        // Present panel
        instance.add(bottomPanel);

    }

    // Reset form
    public static void resetForm() {

        // Reset layout
        mode = 0;

        // Clear inputs
        clearInputs();

        // Refresh mode
        refreshMode();

    }

    // Set context
    public static void setContext(Portfolio context) {

        // Set context
        ModePanel.context = context;

    }

    // Reset form entries
    private static void clearInputs() {

        // Reset date field
        if (null != dateField)
            dateField.setText("");

        // Reset second date field
        if (null != secondDateField)
            secondDateField.setText("");

        // Reset count field
        if (null != countField)
            countField.setText("");

        // Reset amount field
        if (null != amountField)
            amountField.setText("");

        // Reset periods
        if (null != periodCombo && periodCombo.getItemCount() > 0)
            periodCombo.setSelectedIndex(0);

    }

    // Submit form
    private boolean submitForm() {

        // Capture control flag
        boolean bypass = bypassFlag;

        // Prepare builder
        RecordBuilder builder = new RecordBuilder();

        // Tag with current context
        builder.setPortfolio(context);

        // Acquire purchase date
        String timeStr = dateField.getText();

        // Parse date
        Date date = parseDate(timeStr);

        // Acquire selection
        ButtonModel choice = modeGroup.getSelection();

        if (null == choice) {

            // Notify user
            Dialogs.showWarning(labels[18]);

            // Signal failure
            return false;

        }

        // Extract choice
        String command = choice.getActionCommand();
        if (null == command)
            return false;

        // Report error immediately
        if (null == date) {

            // Request focus
            dateField.requestFocusInWindow();

            // Signal failure
            return false;

        }

        // Acquire units
        String units = StatusBar.getStatus();

        // Add units
        builder.setStatus(units);

        // Process only meaningful records
        switch (mode) {

            case 0: {

                // Break immediately
                break;

            }

            case 1: {

                // Add date
                builder.setDate(date);

                // Check choice
                if (command.equals(Strings.lookup(labels[8]))) {

                    // Process periods
                    Period per = Period.getInstance(
                            periodCombo.getSelectedIndex());

                    // Acquire amount
                    String str = countField.getText();
                    if (str.length() == 0) {

                        // Notify user
                        Dialogs.showWarning(labels[16]);

                        // Set focus
                        countField.requestFocusInWindow();

                        // Signal failure
                        return false;

                    }

                    // Acquire units
                    double units1 = Integer.parseInt(str);

                    // Assemble amount
                    Amount amount = new Amount(units1, per, SPVFrame.getCurrent());

                    // Add amount
                    builder.setAmount(amount);

                    // Handle request
                    if (!bypass)
                        break;

                }

                // Acquire second date
                timeStr = amountField.getText();

                // Parse date
                date = parseDate(timeStr);

                // Abort on invalid date
                if (null == date) {

                    // Request focus
                    amountField.requestFocusInWindow();

                    // Abort
                    return false;

                }

                // Add second date
                builder.setSecondDate(date);

                // Handle request
                if (!bypass)
                    break;

            }

            case 2: {

                // Prepare amount
                Amount amount;

                // Record start date
                builder.setStartDate(date);

                // Check choice
                if (command.equals(Strings.lookup(labels[3]))) {

                    // Acquire count
                    String str = countField.getText();
                    if (str.length() == 0) {

                        // Notify user
                        Dialogs.showWarning(labels[15]);

                        // Set focus
                        countField.requestFocusInWindow();

                        // Signal failure
                        return false;

                    }

                    // Add instances
                    builder.setCount(Integer.parseInt(str));

                    // Handle request
                    if (!bypass)
                        break;

                }

                // Process periods
                Period per = Period.getInstance(
                        periodCombo.getSelectedIndex());

                // Acquire amount
                String str = amountField.getText();
                if (str.length() == 0) {

                    // Notify user
                    Dialogs.showWarning(labels[16]);

                    // Set focus
                    amountField.requestFocusInWindow();

                    // Signal failure
                    return false;

                }

                // Acquire units
                double units1 = Double.parseDouble(str);

                // Assemble amount
                amount = new Amount(units1, per, SPVFrame.getCurrent());

                // Add amount
                builder.setPeriodicAmount(amount);

                // Handle request
                if (!bypass)
                    break;

            }

            case 3: {

                // Prepare amount
                Amount amount;

                // Record start date
                builder.setStartDate(date);

                // Check choice
                if (command.equals(Strings.lookup(labels[19]))) {

                    // Acquire time
                    timeStr = secondDateField.getText();

                    // Parse date
                    date = parseDate(timeStr);

                    // Abort on invalid date
                    if (null == date) {

                        // Request focus
                        secondDateField.requestFocusInWindow();

                        // Abort
                        return false;

                    }

                    // Add end date
                    builder.setEndDate(date);

                    // Handle request
                    if (!bypass)
                        break;

                }

                // Process periods
                Period per = Period.getInstance(
                        periodCombo.getSelectedIndex());

                // Acquire amount
                String str = amountField.getText();
                if (str.length() == 0) {

                    // Notify user
                    Dialogs.showWarning(labels[17]);

                    // Set focus
                    amountField.requestFocusInWindow();

                    // Signal failure
                    return false;

                }

                // Acquire units
                double units1 = Double.parseDouble(str);

                // Assemble amount
                amount = new Amount(units1, per, SPVFrame.getCurrent());

                // Add amount
                builder.setTotalAmount(amount);

                // Break immediately
                break;

            }

        }

        // Generate list of errors
        ArrayList<String> errors = builder.validate(context);

        // Handle request
        if (errors.isEmpty()) {

            // Prepare message
            String msg = Strings.lookup(labels[14]) +
                    " " + builder.getSummary();

            // Notify user
            Dialogs.showInfo(10, msg);

            // Reset action button
            resetActionButton();

            // Signal success
            return true;

        }

        // Prepare errors
        String message = errors.get(0);

        // Report error
        Dialogs.showInfo(10, message);

        // Signal failure
        return false;

    }

    // Handle submit action
    public void actionPerformed(ActionEvent e) {

        // Capture control flag
        boolean bypass = bypassFlag;

        // Set wait cursor
        SPVFrame.showWaitCursor();

        // Capture input
        String choice = e.getActionCommand();

        // Check all options
        if (choice.equals(submitCommand)) {

            // Select layout based on current mode
            switch (mode) {

                case 0: {

                    // Prepare command
                    String command1;

                    // Acquire selection
                    ButtonModel selection = modeGroup.getSelection();
                    if (null == selection)
                        break;

                    // Extract command
                    command1 = selection.getActionCommand();

                    selectMode: {

                        // Set mode
                        if (command1.equals(dateActionCommand)) {

                            // Update mode
                            mode = 1;

                            if (!bypass)
                                break selectMode;

                        }

                        // Set mode
                        if (command1.equals(countActionCommand)) {

                            // Update mode
                            mode = 2;

                            if (!bypass)
                                break selectMode;

                        }

                        // Leave without refreshing on an unknown choice
                        if (!command1.equals(amountActionCommand))
                            break;

                        // Update mode
                        mode = 3;

                    }

                    // Refresh panel
                    refreshMode();

                    if (!bypass)
                        break;

                }

                default: {

                    // Submit current form
                    boolean success = submitForm();
                    if (!success)
                        break;

                    // Reset form if necessary
                    resetForm();

                    // Break immediately
                    break;

                }

            }

            if (!bypass) {

                // Reset wait cursor
                SPVFrame.hideWaitCursor();

                // Bypass remaining processing
                return;

            }

        }

        // Check for reset
        if (choice.equals(resetCommand)) {

            // Reset layout
            setMode(0);

            if (!bypass) {

                // Reset wait cursor
                SPVFrame.hideWaitCursor();

                // Bypass remaining processing
                return;

            }

        }

        // Check for help
        if (choice.equals(helpCommand)) {

            // Prepare resource path
            String resourcePath =
                    UiUtils.getLocaleResourcePath();

            // Prepare file path
            String filePath =
                    resourcePath + labels[23];

            // Hand off help file path
            UiUtils.openFile(filePath);

        }

        // Reset wait cursor
        SPVFrame.hideWaitCursor();

    }

    // Refresh buttons
    private static void refreshButtons() {

        // Reset panel
        buttonPanel.removeAll();

        // Add leading glue
        buttonPanel.add(Box.createHorizontalGlue());

        // Add reset button for entry modes
        switch (mode) {

            case 1:
            case 2:
            case 3: {

                // Provide reset button
                buttonPanel.add(resetButton);

                // Add horizontal space
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));

                // Break immediately
                break;

            }

            default: {

                // Break immediately
                break;

            }

        }

        // Add help
        buttonPanel.add(helpButton);

        // Add horizontal space
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));

        // Add submit button
        buttonPanel.add(submitButton);

    }

    // Set action button label
    static void setActionLabel(boolean flag) {

        // Manage label
        actionButton.setText(flag ? exitLabel : enterLabel);

    }

    // Provide size of buttons
    static Dimension getButtonSize() {

        // Return result
        return buttonSize;

    }

    /**
     * Converts the supplied string into a character array; a single-character string has its character XOR-masked.
     *
     * @param target The string to convert.
     * @return Returns the character array.
     */
    private static char[] toXorChars(String target) {

        // Prepare resulting array
        char[] result = target.toCharArray();

        // Strings of any other length are returned unchanged
        if (result.length != 1)
            return result;

        // Mangle contents
        result[0] = (char) (result[0] ^ 0x32);

        // Return result
        return result;

    }

    /**
     * XORs each character with a rotating five-value key.
     *
     * @param target The character array to unmangle.
     * @return Returns the interned string built from the unmangled content.
     */
    private static String fromXorChars(char[] target) {

        // Operate on array contents
        for (int index = 0; index < target.length; index++) {

            // Acquire target index
            int section = index;

            // Manage content
            switch ((section % 5)) {

                case 0: {

                    // Demangle content
                    target[index] = (char) (target[index] ^ 0x45);

                    // Break immediately
                    break;

                }

                case 1: {

                    // Demangle content
                    target[index] = (char) (target[index] ^ 0x04);

                    // Break immediately
                    break;

                }

                case 2: {

                    // Demangle content
                    target[index] = (char) (target[index] ^ 0x19);

                    // Break immediately
                    break;

                }

                case 3: {

                    // Demangle content
                    target[index] = (char) (target[index] ^ 0x57);

                    // Break immediately
                    break;

                }

                default: {

                    // Demangle content
                    target[index] = (char) (target[index] ^ 0x32);

                    // Break immediately
                    break;

                }

            }

        }

        // Return result
        return new String(target).intern();

    }

}
