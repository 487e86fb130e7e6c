/*
 * Builds the main window and keeps, in static fields, the state the rest of the program reads: the
 * open project, the current portfolio, the project file path and the unsaved-changes mark. main
 * runs the licence checks and, when they pass, builds the window on the event thread. The
 * constructor stores itself in mainFrame, so static helpers such as activate or the cursor methods
 * need a frame built first. Opening a file loads the project, fills the table, informs the
 * listener registry, shows view 1 and clears the modified mark. Selecting a row makes that
 * portfolio current, and refresh filters the table by the current view and the toolbar's filter
 * together.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.LinkedList;
import java.util.Timer;
import java.util.function.Predicate;

import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import com.brabeza.Portfolio;
import com.brabeza.SettingsStore;
import com.brabeza.SymbolRegistry;
import com.brabeza.SymbolTable;
import com.brabeza.spv.data.shadowData.Annotation;

/**
 * The start and the main window: the filter toolbar and the search panel on top, the results table,
 * the record form and the status line below, and the menu of every job.
 */
public class SPVFrame extends JFrame implements ActionOwner, CellHandler, ReportHost {
    /**
     * Also the caption of the settings dialog and the start of every window title.
     */
    static final String title = "SPV";
    // the serial number of this copy, which a licence names
    private static final int serialCode = 1;

    /**
     * Set by the constructor; the static methods that touch the window use it without a null
     * check.
     */
    static SPVFrame mainFrame = null;
    static PreviewFrame previewFrame = null;
    static final ProjectLoader loader = new ProjectLoader();
    static boolean flowFlag = false;

    /**
     * A daemon timer, so its pending tasks do not keep the JVM running.
     */
    private static final Timer timer = new Timer(true);
    private static final SettingsLoader settingsLoader = new UiUtils();
    private static final SearchEngine searchEngine = new SearchEngine();
    /**
     * Returned by getSettings and getCurrent when no project is open or no row is selected, so
     * those callers never get null.
     */
    private static final SettingsStore noSettings = new SettingsStore();
    private static final Portfolio noPortfolio = new Portfolio(-1, "", false);
    private static Project project = null;
    private static Portfolio current = null;
    private static String spvFile = null;
    private static SearchPanel searchPanel = null;
    private static boolean modified = false;

    final ResultsTable table = new ResultsTable();
    final FilterToolBar filterBar;
    private PageSetupDialog pageSetup = null;

    public static void main(String[] args) {
        ModePanel.validateLicense();
        // Swing components are to be created on the event thread, so the window building is queued
        // there, and only after the check passes.
        if (UiUtils.checkLicense(false, serialCode, true))
            EventQueue.invokeLater(SPVFrame::showWindow);
    }

    // what main shows past the licence check
    static SPVFrame showWindow() {
        SPVFrame frame = new SPVFrame();
        frame.setVisible(true);
        return frame;
    }

    SPVFrame() {
        super(title);
        // Set before the panels are built, since they are given this frame; project and current
        // are cleared, so a new frame starts with neither.
        mainFrame = this;
        project = null;
        current = null;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        searchPanel = new SearchPanel(this);
        filterBar = new FilterToolBar(title, this, table);
        JPanel top = new JPanel(new BorderLayout());
        top.add(filterBar, BorderLayout.NORTH);
        top.add(searchPanel, BorderLayout.SOUTH);
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(new ModePanel(new Dimension(1000, 160), BoxLayout.Y_AXIS, 0xEEEEEE), BorderLayout.CENTER);
        bottom.add(StatusBar.instance, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
        setJMenuBar(menuBar());
        // Waits until the selection stops adjusting, then maps the view row to the model row, so
        // the right portfolio is picked however the table is sorted or filtered; an empty
        // selection makes current null.
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting())
                setCurrent(table.getSelectedRow() < 0 ? null
                        : table.getPortfolio(table.convertRowIndexToModel(table.getSelectedRow())));
        });
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                int column = table.columnAtPoint(e.getPoint());
                if (row < 0 || column < 0)
                    return;
                row = table.convertRowIndexToModel(row);
                // The click goes first to selectCell, with the view column; only when that returns
                // false does the cell's action run, with the model column.
                if (!CellActions.selectCell(table, table, row, column))
                    CellActions.runCellAction(table, row, table.convertColumnIndexToModel(column), SPVFrame.this, "");
            }
        });
        // Applies the view and the toolbar filter once before pack, so the first display is
        // already filtered.
        refresh(false, filterBar);
        pack();
    }

    private JMenuBar menuBar() {
        JMenu file = new JMenu("File");
        file.add(item("Open...", e -> chooseFile()));
        file.add(item("Save As...", e -> UiUtils.promptSaveFile()));
        file.addSeparator();
        file.add(item("Page Setup...", e -> pageSetup().show(this)));
        file.add(item("Print Preview", e -> showPrintPreview()));
        file.add(item("Print...", e -> Printing.start()));
        JMenu portfolio = new JMenu("Portfolio");
        portfolio.add(item("All Portfolios", e -> openView(1, null)));
        portfolio.add(item("Annotate...", e -> annotate()));
        portfolio.add(item("Choose Symbol...", e -> chooseSymbol()));
        JMenu help = new JMenu("Help");
        help.add(item("Web Site", new OpenLinkAction(this)));
        help.add(item("Copy Report", new CopyReportAction(this)));
        JMenuBar bar = new JMenuBar();
        bar.add(file);
        bar.add(portfolio);
        bar.add(help);
        return bar;
    }

    private static JMenuItem item(String text, ActionListener listener) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(listener);
        return item;
    }

    private void chooseFile() {
        JFileChooser chooser = new JFileChooser(AppConfig.getInstance().getLastDirectory());
        chooser.setFileFilter(new DefaultExtensionFilter());
        chooser.addActionListener(new ChooseFileAction(new ChooserOwner(this)));
        chooser.showOpenDialog(this);
    }

    PageSetupDialog pageSetup() {
        // Made on first use and then reused, so the page settings chosen carry over to later
        // calls.
        if (pageSetup == null)
            pageSetup = new PageSetupDialog();
        return pageSetup;
    }

    private void annotate() {
        // getCurrent never returns null, so with no row selected the dialog opens for the fallback
        // portfolio.
        Portfolio portfolio = getCurrent();
        AnnotationEditDialog.show(portfolio, portfolio.getAnnotation());
        // Result 1 stores a new annotation built from the dialog's values, 3 removes it, and any
        // result but 2 then marks the project as changed.
        if (AnnotationEditDialog.result == 1)
            portfolio.setAnnotation(new Annotation(AnnotationEditDialog.getAnnotationId(),
                    AnnotationEditDialog.getSelectedType(), AnnotationEditDialog.getNote()));
        else if (AnnotationEditDialog.result == 3)
            portfolio.setAnnotation(null);
        // The project check keeps updateState, which reads the project's handle, from running when
        // no project is open.
        if (AnnotationEditDialog.result != 2 && project != null)
            updateState(false);
    }

    private void chooseSymbol() {
        // With no project open, a new SymbolTable is offered; the chosen index is then looked up
        // in SymbolRegistry, not in the table shown.
        ChoiceDialog.show(project == null ? new SymbolTable() : project.getSymbols(), new LinkedList<String>());
        if (ChoiceDialog.result == 1)
            Dialogs.showStatus(SymbolRegistry.getSymbol(ChoiceDialog.selectedIndex).getName());
    }

    private static void setCurrent(Portfolio portfolio) {
        // Every selection change passes here, so the portfolio is handed to ModePanel and its form
        // is reset each time.
        current = portfolio;
        ModePanel.setContext(portfolio);
        ModePanel.resetForm();
    }

    static SettingsStore getSettings() {
        return project == null ? noSettings : project.getSettings();
    }

    static Portfolio getCurrent() {
        return current == null ? noPortfolio : current;
    }

    static void showWaitCursor() {
        mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    static void hideWaitCursor() {
        mainFrame.setCursor(Cursor.getDefaultCursor());
    }

    static Project getDatabase() {
        return project;
    }

    static Project getProject() {
        return project;
    }

    // shows the project file in use, and whether it has unsaved changes
    static void activate(String handle) {
        // With handle "a.spv" and unsaved changes, the title reads "SPV - a.spv *".
        mainFrame.setTitle(title + " - " + handle + (modified ? " *" : ""));
    }

    static void updateState(boolean saved) {
        // true clears the mark and false sets it; a project must be open, since its handle goes
        // into the title.
        modified = !saved;
        activate(project.getHandle());
    }

    static SearchEngine getSearchEngine() {
        return searchEngine;
    }

    static SearchPanel getSearchPanel() {
        return searchPanel;
    }

    static void openView(int id, Object value) {
        ViewManager.getInstance().show(id, value, mainFrame.filterBar);
        mainFrame.refresh(false, mainFrame.filterBar);
    }

    static void setSpvFile(String file) {
        spvFile = file;
    }

    static String getSpvFile() {
        return spvFile;
    }

    static Timer getTimer() {
        return timer;
    }

    static String getBaseDirectory() {
        return System.getProperty("user.dir") + File.separator;
    }

    // pending portfolios are saved with their fields
    static void prepareSave() {
        // Only pending portfolios that the loader has not loaded yet are loaded, so a save writes
        // their fields and none is loaded twice.
        for (Portfolio portfolio : project.getPortfolios())
            if (portfolio.isPending() && !isLoaded(portfolio))
                loader.load(portfolio);
    }

    static String getLookAndFeelClass() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    static boolean isReady() {
        return mainFrame != null && mainFrame.isVisible();
    }

    static void fireEvent(FilterChangeEvent event) {
        ViewManager.getInstance().store(event);
    }

    static boolean isLoaded(Portfolio portfolio) {
        return loader.isLoaded(portfolio);
    }

    static void log(String message) {
        System.err.println(message);
    }

    // the path of a project file that can be read, or null
    String resolvePath(String path) {
        File file = new File(path);
        // A directory, a missing file or an unreadable file gives null.
        return file.isFile() && file.canRead() ? file.getAbsolutePath() : null;
    }

    void openFile() {
        try {
            Project opened = loader.open(getSpvFile());
            // Assigned only after open returns, so a file that cannot be opened leaves the
            // previous project in place; any exception in these steps ends in the error dialog.
            project = opened;
            settingsLoader.loadSettings(opened.getSettings());
            table.setPortfolios(opened.getPortfolios());
            ListenerRegistry.getInstance().projectLoaded(getCurrent(), opened.getPortfolios(),
                    opened.getSettings().getResources());
            // Shows view 1 with its stored filter; updateState(true) then clears the modified mark
            // and puts the file handle in the title.
            openView(1, null);
            updateState(true);
        } catch (Exception e) {
            Dialogs.showError("The project " + getSpvFile() + " cannot be read: " + e.getMessage());
        }
    }

    void showPrintPreview() {
        if (previewFrame == null)
            previewFrame = new PreviewFrame();
        // The preview frame is kept and reused, and each call goes back to the first page and
        // rebuilds it from the current data.
        previewFrame.setPageIndex(0);
        previewFrame.rebuild();
        previewFrame.refresh();
        previewFrame.setVisible(true);
    }

    // a chat cell starts a chat with the portfolio's contact
    public void handle(Portfolio portfolio) {
        UiUtils.openFile("skype:" + portfolio.getField(Portfolio.CONTACT) + "?chat");
    }

    public void refresh(boolean reload, FilterToolBar bar) {
        ViewManager.View view = ViewManager.getInstance().getCurrentView();
        Predicate<Portfolio> passes = bar.helper.filter();
        // A row shows only when it is in the current view and passes the toolbar's predicate; both
        // are read once here and captured by the row filter.
        table.show(portfolio -> view.contains(portfolio) && passes.test(portfolio), reload);
    }
}
