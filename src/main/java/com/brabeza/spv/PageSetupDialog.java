/*
 * Builds and runs a Swing page setup window whose settings live in AppConfig and are mirrored in
 * this object's fields. Paper sizes are read from an XML data file into a list shared by all
 * instances, and the last non-empty list is kept as a fallback for when the file is missing. show
 * builds the window once, then each time calls loadSettings and updateFields to copy stored values
 * into the widgets. It also takes a fresh snapshot of the stored settings in previous. readFields
 * does the reverse, converting inches in the fields to points, and writes AppConfig only when
 * every number parsed. The package-level static methods route button actions to the private apply,
 * restore, preview and print steps.
 */
package com.brabeza.spv;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class PageSetupDialog
{
    /**
     * Path of the paper size XML file, set once in the static block from UiUtils.dataDirectory()
     * plus a decoded suffix; loadPaperSizes opens it on every call.
     */
    private static final String dataFile;
    /**
     * Written by readFields as 0 for landscape and 1 for portrait (when Flags.mode is 0), then
     * stored to AppConfig; restoreFromPrevious takes the snapshot's value.
     */
    private int unitIndex = 0;
    /**
     * Snapshot made at the end of each show; its constructor reloads AppConfig, so it holds the
     * settings as they were stored when the window opened. It stays null until the first show, and
     * restoreFromPrevious dereferences it without a check.
     */
    private PageSetupDialog previous = null;

    /**
     * Shared by every instance and replaced by each loadPaperSizes call; combo index i in
     * paperCombo must match element i here, which readFields relies on when it looks up the chosen
     * paper.
     */
    private static ArrayList<PaperSize> paperSizes;
    /**
     * Last paper list that came back non-empty; returned in place of a fresh read when the data
     * file cannot be opened.
     */
    private static ArrayList<PaperSize> cachedPaperSizes;
    /**
     * All margin and paper values are in points (72 per inch). leftMargin and topMargin are plain
     * distances, while rightMargin and bottomMargin hold the paper size minus both margins on that
     * axis, as readFields computes them and updateFields undoes.
     */
    private double leftMargin = 0.0D;
    private double topMargin = 0.0D;
    private double bottomMargin = 0.0D;
    private double rightMargin = 0.0D;
    private double paperWidth = 0.0D;
    private double paperHeight = 0.0D;
    /**
     * Index into paperCombo restored from AppConfig; updateFields clears the selection (index -1)
     * when it is past the end of the combo list.
     */
    private int selectedPaper = 0;
    /**
     * Holds one of three mode values written by readFields: the localized percent text, or one of
     * two string table entries for the width and height fit modes; updateFields compares against
     * the same values.
     */
    private String scaleMode = "";
    private int scalePercent = 0;
    private int fitPagesWide = 0;
    private int fitPagesTall = 0;
    /**
     * Holds the selected item text of pageOrderCombo, which updateFields passes back to
     * setSelectedItem.
     */
    private String pageOrder = "";
    private boolean printHeaders = false;
    private boolean centered = false;
    /**
     * Created lazily on the first show and kept afterwards, so the widgets below are built only
     * once; hide only makes it invisible.
     */
    private JFrame dialog = null;
    private JFrame owner = null;
    /**
     * Widget fields are assigned only in buildContentPane; they are null until the first show, and
     * updateFields and readFields must not run before then.
     */
    JComboBox paperCombo;
    JTextField leftMarginField;
    JTextField topMarginField;
    JTextField rightMarginField;
    JTextField bottomMarginField;
    JRadioButton portraitRadio;
    JRadioButton landscapeRadio;
    JRadioButton percentRadio;
    JRadioButton fitRadio;
    JTextField scalePercentField;
    JTextField fitPagesField;
    JComboBox fitPagesUnitCombo;
    JCheckBox centeredCheckBox;
    JComboBox pageOrderCombo;
    JCheckBox headersCheckBox;
    /**
     * Decoded once at class load by passing each literal through decodeChars and then
     * decodeString; entries serve as Strings.get keys, XML attribute names, mode values and log
     * prefixes, always by fixed index. It is declared above the static block, so it is already
     * filled when that block and any static method run.
     */
    private static final String[] encodedStrings = {decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

    /**
     * Runs after encodedStrings has been built, because static initializers run in source order;
     * both paper lists start null, so loadPaperSizes must run before buildPaperNames or readFields
     * touch paperSizes.
     */
    static
    {
        dataFile = UiUtils.dataDirectory() + decodeString(decodeChars(""));
        paperSizes = null;
        cachedPaperSizes = null;
    }

    /**
     * Every construction rereads the paper file through loadSettings; show makes one of these for
     * previous, so each show reads the file at least twice.
     */
    public PageSetupDialog()
    {
        loadSettings();
    }

    /**
     * Always starts from a new empty list and fills it from the XML file, returning it and also
     * leaving it in paperSizes. A missing file falls back to the cached list when that is
     * non-empty; otherwise it reports an error and returns the empty list. Any parse or number
     * error is reported and stops the read, keeping the entries already added. Only a non-empty
     * result becomes the new cache.
     */
    public static ArrayList<PaperSize> loadPaperSizes()
    {
        // When Flags.mode is nonzero the loop below stops at its first element, so the list stays
        // empty and the count is not logged.
        int flag = Flags.mode;
        paperSizes = new ArrayList<PaperSize>();
        try {
            FileReader fileReader = null;
            try
            {
                fileReader = new FileReader(dataFile);
            } catch (FileNotFoundException e) {
                // Returns before the caching step at the end, which is fine because the cache
                // already holds this list.
                if (null != cachedPaperSizes && cachedPaperSizes.size() > 0) {
                    paperSizes = cachedPaperSizes;
                    return paperSizes;
                }

                // The error both goes to the user through Dialogs.showError and to the log through
                // showError; the returned list is empty in this path.
                String error = dataFile + encodedStrings[2];
                Dialogs.showError(error);
                showError(encodedStrings[7], error);
                return paperSizes;
            }

            InputSource source = new InputSource(fileReader);
            SAXBuilder builder = new SAXBuilder();
            // These standard SAX feature flags stop the parser from reading external general and
            // parameter entities that the file might declare.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document document = builder.build(source);
            fileReader.close();
            // Only direct children of the root that have the element name from encodedStrings[8]
            // are read; other children are ignored.
            Element paperSizesElement = document.getRootElement();
            List paperElements = paperSizesElement.getChildren(encodedStrings[8]);
            int count = paperElements.size();
            int i = 0;
            // With Flags.mode 0, each pass handles one element and continues; once i reaches count
            // the code falls through to log the number loaded and leaves the loop.
            while (true)
            {
                if (i < count)
                {
                    Element paperElement = (Element)paperElements.get(i);
                    Attribute attrTitle = paperElement.getAttribute(encodedStrings[3]);
                    if (flag != 0)
                    {
                        break;
                    }
                    String title;
                    if (null != attrTitle)
                    {
                        title = attrTitle.getValue();
                        if (flag != 0)
                        {
                            title = "";
                        }
                    } else
                    {
                        title = "";
                    }
                    Attribute attrAbbrev = paperElement.getAttribute(encodedStrings[9]);
                    String abbrev;
                    if (null != attrAbbrev)
                    {
                        abbrev = attrAbbrev.getValue();
                        if (flag != 0)
                        {
                            abbrev = "";
                        }
                    } else
                    {
                        abbrev = "";
                    }
                    Attribute attrWidth = paperElement.getAttribute(encodedStrings[4]);
                    String wstr;
                    if (null != attrWidth)
                    {
                        wstr = attrWidth.getValue();
                        if (flag != 0)
                        {
                            wstr = "";
                        }
                    } else
                    {
                        wstr = "";
                    }
                    // A missing width attribute becomes the empty string, and Integer.parseInt
                    // then throws NumberFormatException; the outer catch reports it and the sizes
                    // read so far are kept. Height below behaves the same way.
                    int width = Integer.parseInt(wstr);
                    Attribute attrHeight = paperElement.getAttribute(encodedStrings[6]);
                    String hstr;
                    if (null != attrHeight)
                    {
                        hstr = attrHeight.getValue();
                        if (flag != 0)
                        {
                            hstr = "";
                        }
                    } else
                    {
                        hstr = "";
                    }
                    int height = Integer.parseInt(hstr);
                    // Width and height are whole numbers from the file; readFields copies them
                    // into paperWidth and paperHeight, so they are expected in points like the
                    // margins.
                    PaperSize paperSize = new PaperSize(title, abbrev, width, height);
                    paperSizes.add(paperSize);
                    i++;
                    if (flag == 0) {
                        continue;
                    }
                }

                // Logs how many sizes were loaded; reached only after the last element, or right
                // away when the file has no matching children.
                showError(encodedStrings[7], encodedStrings[5] + paperSizes.size());
                break;
            }
        }
        catch(Exception ex)
        {
            // Shows the exception message to the user and logs it with the exception's class name;
            // the partly filled list is still returned below.
            Dialogs.showError(ex.getMessage());
            showError(encodedStrings[7], encodedStrings[1] + ex.getMessage() + encodedStrings[0] + ex.getClass().getName());
        }
        // Caching only non-empty lists keeps a good earlier list available when a later read finds
        // no file.
        if (null != paperSizes && paperSizes.size() > 0) {
            cachedPaperSizes = paperSizes;
        }
        return paperSizes;
    }

    public int getUnitIndex()
    {
        return unitIndex;
    }

    /**
     * No range check here; readFields only ever passes 0 or 1.
     */
    public void setUnitIndex(int i)
    {
        unitIndex = i;
    }

    public double getLeftMargin()
    {
        return leftMargin;
    }

    public double getTopMargin()
    {
        return topMargin;
    }

    public double getBottomMargin()
    {
        return bottomMargin;
    }

    public double getRightMargin()
    {
        return rightMargin;
    }

    public double getPaperHeight()
    {
        return paperHeight;
    }

    public double getPaperWidth()
    {
        return paperWidth;
    }

    public int getSelectedPaper()
    {
        return selectedPaper;
    }

    public String getScaleMode()
    {
        return scaleMode;
    }

    public int getScalePercent()
    {
        return scalePercent;
    }

    public int getFitPagesWide()
    {
        return fitPagesWide;
    }

    public int getFitPagesTall()
    {
        return fitPagesTall;
    }

    public String getPageOrder()
    {
        return pageOrder;
    }

    public boolean isPrintHeaders()
    {
        return printHeaders;
    }

    public boolean isCentered()
    {
        return centered;
    }

    /**
     * Safe to call before show because of the null checks; the window is hidden, not disposed, so
     * a later show reuses it with the same widgets.
     */
    public void hide()
    {
        if (null != dialog)
        {
            dialog.setVisible(false);
        }

        if (null != owner)
        {
            // Revalidating and repainting the owner redraws the area the window covered.
            owner.validate();
            owner.repaint();
        }
    }

    /**
     * Always returns 0. The window and its widgets are built only on the first call; every call
     * reloads settings and refreshes the fields. Unsaved edits from a window that was hidden
     * without applying are therefore replaced by the stored values.
     */
    public int show(JFrame parent)
    {
        owner = parent;
        if(dialog == null)
        {
            // DISPOSE_ON_CLOSE applies to the title bar close button; the button actions use hide
            // instead.
            dialog = new JFrame(Strings.get(encodedStrings[38]));
            dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            dialog.setIconImage(new ImageIcon(UiUtils.getAppIcon()).getImage());
            dialog.addWindowListener(new DialogWindowListener(this));
            dialog.setContentPane(buildContentPane());
            // Places the window 35 pixels right of and below the main frame's top left corner, for
            // example at (135, 85) when the main frame sits at (100, 50).
            double offset = 35D;
            Point location = SPVFrame.mainFrame.getLocation();
            dialog.setLocation((int)(location.getX() + offset), (int)(location.getY() + offset));
            // Only the width gets the 1.2 factor; for example with a scale of 1.0 and a supported
            // locale the size is 420 by 290, otherwise 350 by 290.
            double factor = 1.0D;
            if (UiUtils.isSupportedLocale())
            {
                factor = 1.2D;
            }
            int width = (int)(350 * UiUtils.getScale() * factor);
            int height = (int)(290 * UiUtils.getScale());
            dialog.setSize(width, height);
        }
        // buildContentPane already ran updateFields with values from the constructor's load; this
        // reload and refresh repeats that on every show.
        loadSettings();
        updateFields();
        dialog.setVisible(true);
        dialog.validate();
        // Taken after the window is shown, this copy of the stored settings is what
        // restoreFromPrevious puts back on cancel.
        previous = new PageSetupDialog();
        return 0;
    }

    /**
     * Adds one name per paperSizes entry in list order, so combo index and list index line up. The
     * combo is built only once, so this match holds only while later reloads return the same
     * entries in the same order.
     */
    private Vector<String> buildPaperNames()
    {
        int flag = Flags.mode;
        Vector<String> names = new Vector<String>();
        int len = paperSizes.size();
        for(int i = 0; i < len; i++)
        {
            PaperSize p = paperSizes.get(i);
            // A nonzero Flags.mode returns the list early, so the combo can have fewer entries
            // than paperSizes.
            if(flag != 0)
            {
                return names;
            }
            names.add(p.getName());
            if(flag != 0)
            {
                break;
            }
        }
        return names;
    }

    /**
     * Builds three tabs (paper, orientation and scaling; margins; centering, page order and
     * headers) above a row of four buttons. It also wires the button listeners and refreshes the
     * fields from the current values. Each panel reuses one GridBagConstraints object. That works
     * because GridBagLayout.setConstraints keeps its own copy, but it is also why every property
     * is set again before each component.
     */
    private JPanel buildContentPane()
    {
        JPanel contentPanel = new JPanel();
        GridBagLayout contentLayout = new GridBagLayout();
        GridBagConstraints contentGbc = new GridBagConstraints();
        contentPanel.setLayout(contentLayout);
        JTabbedPane tabbedPane = new JTabbedPane();
        JPanel pagesPanel = new JPanel();
        // Groups the percent and fit radio buttons so that selecting one deselects the other;
        // readFields checks only percentRadio and treats anything else as fit.
        ButtonGroup radioGroup = new ButtonGroup();
        GridBagLayout pagesLayout = new GridBagLayout();
        GridBagConstraints pagesGbc = new GridBagConstraints();
        pagesPanel.setLayout(pagesLayout);
        {
            JLabel label = new JLabel(Strings.get(encodedStrings[18]));
            // Column 1 holds the captions in rows 1 to 3, and column 2 holds the paper combo (row
            // 1) and the orientation panel (row 2).
            pagesGbc.gridx = 1;
            pagesGbc.gridy = 1;
            pagesGbc.gridwidth = 1;
            pagesGbc.gridheight = 1;
            pagesGbc.fill = GridBagConstraints.NONE;
            pagesGbc.weightx = 0.0D;
            pagesGbc.weighty = 0.0D;
            pagesGbc.anchor = GridBagConstraints.WEST;
            pagesGbc.insets = new Insets(15, 5, 0, 0);
            pagesLayout.setConstraints(label, pagesGbc);
            pagesPanel.add(label);
            JLabel label1 = new JLabel(Strings.get(encodedStrings[11]));
            pagesGbc.gridx = 1;
            pagesGbc.gridy = 2;
            pagesGbc.gridwidth = 1;
            pagesGbc.gridheight = 1;
            pagesGbc.fill = GridBagConstraints.NONE;
            pagesGbc.weightx = 0.0D;
            pagesGbc.weighty = 0.0D;
            pagesGbc.anchor = GridBagConstraints.WEST;
            pagesGbc.insets = new Insets(10, 5, 0, 0);
            pagesLayout.setConstraints(label1, pagesGbc);
            pagesPanel.add(label1);
        }
        {
            JLabel label2 = new JLabel(Strings.get(encodedStrings[23]));
            pagesGbc.gridx = 1;
            pagesGbc.gridy = 3;
            pagesGbc.gridwidth = 1;
            pagesGbc.gridheight = 1;
            pagesGbc.fill = GridBagConstraints.NONE;
            pagesGbc.weightx = 0.0D;
            pagesGbc.weighty = 0.0D;
            pagesGbc.anchor = GridBagConstraints.WEST;
            pagesGbc.insets = new Insets(10, 5, 0, 0);
            pagesLayout.setConstraints(label2, pagesGbc);
            pagesPanel.add(label2);
        }
        {
            paperCombo = new JComboBox<String>(buildPaperNames());
            pagesGbc.gridx = 2;
            pagesGbc.gridy = 1;
            pagesGbc.gridwidth = 1;
            pagesGbc.gridheight = 1;
            pagesGbc.fill = GridBagConstraints.NONE;
            pagesGbc.weightx = 0.0D;
            pagesGbc.weighty = 0.0D;
            pagesGbc.anchor = GridBagConstraints.WEST;
            pagesGbc.insets = new Insets(15, 0, 0, 0);
            pagesLayout.setConstraints(paperCombo, pagesGbc);
            pagesPanel.add(paperCombo);
        }
        // Rows 4 and 5 pair the percent and fit radio buttons in column 1 with their input panels
        // in column 2.
        percentRadio = new JRadioButton(Strings.get(encodedStrings[16]) + " ");
        radioGroup.add(percentRadio);
        pagesGbc.gridx = 1;
        pagesGbc.gridy = 4;
        pagesGbc.gridwidth = 1;
        pagesGbc.gridheight = 1;
        pagesGbc.fill = GridBagConstraints.NONE;
        pagesGbc.weightx = 0.0D;
        pagesGbc.weighty = 0.0D;
        pagesGbc.anchor = GridBagConstraints.WEST;
        pagesGbc.insets = new Insets(10, 15, 0, 0);
        pagesLayout.setConstraints(percentRadio, pagesGbc);
        pagesPanel.add(percentRadio);
        fitRadio = new JRadioButton(Strings.get(encodedStrings[19]));
        // This default selection is replaced right away by updateFields at the end of this method.
        fitRadio.setSelected(true);
        radioGroup.add(fitRadio);
        pagesGbc.gridx = 1;
        pagesGbc.gridy = 5;
        pagesGbc.gridwidth = 1;
        pagesGbc.gridheight = 1;
        pagesGbc.fill = GridBagConstraints.NONE;
        pagesGbc.weightx = 0.0D;
        pagesGbc.weighty = 0.0D;
        pagesGbc.anchor = GridBagConstraints.WEST;
        pagesGbc.insets = new Insets(3, 15, 20, 0);
        pagesLayout.setConstraints(fitRadio, pagesGbc);
        pagesPanel.add(fitRadio);
        // The portrait and landscape buttons sit in their own nested grid and button group;
        // updateFields sets them from the paper shape, and readFields reads only landscapeRadio.
        JPanel orientPanel = new JPanel();
        ButtonGroup orientRadioGroup = new ButtonGroup();
        GridBagLayout orientLayout = new GridBagLayout();
        GridBagConstraints orientGbc = new GridBagConstraints();
        orientPanel.setLayout(orientLayout);
        portraitRadio = new JRadioButton(Strings.get(encodedStrings[27]));
        portraitRadio.setSelected(true);
        orientRadioGroup.add(portraitRadio);
        orientGbc.gridx = 0;
        orientGbc.gridy = 0;
        orientGbc.gridwidth = 3;
        orientGbc.gridheight = 1;
        orientGbc.fill = GridBagConstraints.NONE;
        orientGbc.weightx = 1.0D;
        orientGbc.weighty = 0.0D;
        orientGbc.anchor = GridBagConstraints.WEST;
        orientLayout.setConstraints(portraitRadio, orientGbc);
        orientPanel.add(portraitRadio);
        landscapeRadio = new JRadioButton(Strings.get(encodedStrings[20]));
        orientRadioGroup.add(landscapeRadio);
        orientGbc.gridx = 3;
        orientGbc.gridy = 0;
        orientGbc.gridwidth = 2;
        orientGbc.gridheight = 1;
        orientGbc.fill = GridBagConstraints.NONE;
        orientGbc.weightx = 1.0D;
        orientGbc.weighty = 0.0D;
        orientGbc.anchor = GridBagConstraints.WEST;
        // Set only here, so portraitRadio kept the constraint object's default zero insets and
        // landscapeRadio gets a 15 pixel gap on its left.
        orientGbc.insets = new Insets(0, 15, 0, 0);
        orientLayout.setConstraints(landscapeRadio, orientGbc);
        orientPanel.add(landscapeRadio);
        pagesGbc.gridx = 2;
        pagesGbc.gridy = 2;
        pagesGbc.gridwidth = 1;
        pagesGbc.gridheight = 1;
        pagesGbc.fill = GridBagConstraints.NONE;
        pagesGbc.weightx = 0.0D;
        pagesGbc.weighty = 0.0D;
        pagesGbc.anchor = GridBagConstraints.NORTHWEST;
        pagesGbc.insets = new Insets(10, 0, 0, 0);
        pagesLayout.setConstraints(orientPanel, pagesGbc);
        pagesPanel.add(orientPanel);
        // The percent row holds a stretching text field followed by a caption label.
        JPanel percentPanel = new JPanel();
        GridBagLayout percentLayout = new GridBagLayout();
        GridBagConstraints percentGbc = new GridBagConstraints();
        percentPanel.setLayout(percentLayout);
        scalePercentField = new JTextField();
        percentGbc.gridx = 0;
        percentGbc.gridy = 0;
        percentGbc.gridwidth = 1;
        percentGbc.gridheight = 1;
        percentGbc.fill = GridBagConstraints.HORIZONTAL;
        percentGbc.weightx = 1.0D;
        percentGbc.weighty = 0.0D;
        percentGbc.anchor = GridBagConstraints.WEST;
        percentGbc.insets = new Insets(0, 5, 0, 0);
        percentLayout.setConstraints(scalePercentField, percentGbc);
        percentPanel.add(scalePercentField);
        JLabel label3 = new JLabel(Strings.get(encodedStrings[31]));
        percentGbc.gridx = 1;
        percentGbc.gridy = 0;
        percentGbc.gridwidth = 1;
        percentGbc.gridheight = 1;
        percentGbc.fill = GridBagConstraints.NONE;
        percentGbc.weightx = 0.0D;
        percentGbc.weighty = 0.0D;
        percentGbc.anchor = GridBagConstraints.WEST;
        percentGbc.insets = new Insets(0, 5, 0, 0);
        percentLayout.setConstraints(label3, percentGbc);
        percentPanel.add(label3);
        pagesGbc.gridx = 2;
        pagesGbc.gridy = 4;
        pagesGbc.gridwidth = 1;
        pagesGbc.gridheight = 1;
        pagesGbc.fill = GridBagConstraints.HORIZONTAL;
        pagesGbc.weightx = 0.0D;
        pagesGbc.weighty = 0.0D;
        pagesGbc.anchor = GridBagConstraints.NORTHWEST;
        pagesGbc.insets = new Insets(10, 0, 0, 0);
        pagesLayout.setConstraints(percentPanel, pagesGbc);
        pagesPanel.add(percentPanel);
        // The fit row holds the count field and a two-item unit combo; index 0 means the count is
        // pages across (fitPagesWide) and index 1 pages down (fitPagesTall), in both updateFields
        // and readFields.
        JPanel fitPanel = new JPanel();
        GridBagLayout fitLayout = new GridBagLayout();
        GridBagConstraints fitGbc = new GridBagConstraints();
        fitPanel.setLayout(fitLayout);
        fitPagesField = new JTextField();
        fitGbc.gridx = 0;
        fitGbc.gridy = 0;
        fitGbc.gridwidth = 1;
        fitGbc.gridheight = 1;
        fitGbc.fill = GridBagConstraints.HORIZONTAL;
        fitGbc.weightx = 1.0D;
        fitGbc.weighty = 0.0D;
        fitGbc.anchor = GridBagConstraints.WEST;
        fitGbc.insets = new Insets(0, 5, 20, 0);
        fitLayout.setConstraints(fitPagesField, fitGbc);
        fitPanel.add(fitPagesField);
        String items[] = {
                Strings.get(encodedStrings[37]), Strings.get(encodedStrings[34])
        };
        fitPagesUnitCombo = new JComboBox<Object>(items);
        fitGbc.gridx = 1;
        fitGbc.gridy = 0;
        fitGbc.gridwidth = 1;
        fitGbc.gridheight = 1;
        fitGbc.fill = GridBagConstraints.HORIZONTAL;
        fitGbc.weightx = 1.0D;
        fitGbc.weighty = 0.0D;
        fitGbc.anchor = GridBagConstraints.WEST;
        fitGbc.insets = new Insets(0, 5, 20, 0);
        fitLayout.setConstraints(fitPagesUnitCombo, fitGbc);
        fitPanel.add(fitPagesUnitCombo);
        pagesGbc.gridx = 2;
        pagesGbc.gridy = 5;
        pagesGbc.gridwidth = 1;
        pagesGbc.gridheight = 1;
        pagesGbc.fill = GridBagConstraints.HORIZONTAL;
        pagesGbc.weightx = 0.0D;
        pagesGbc.weighty = 0.0D;
        pagesGbc.anchor = GridBagConstraints.NORTHWEST;
        pagesGbc.insets = new Insets(3, 0, 0, 0);
        pagesLayout.setConstraints(fitPanel, pagesGbc);
        pagesPanel.add(fitPanel);
        // The margins tab lays out left and top fields in column 4 and right and bottom fields in
        // column 9, each with its caption label in front; the values are inches.
        tabbedPane.addTab(Strings.get(encodedStrings[30]), pagesPanel);
        JPanel marginPanel = new JPanel();
        GridBagLayout marginLayout = new GridBagLayout();
        GridBagConstraints marginGbc = new GridBagConstraints();
        marginPanel.setLayout(marginLayout);
        JLabel label4 = new JLabel(Strings.get(encodedStrings[36]));
        marginGbc.gridx = 2;
        marginGbc.gridy = 1;
        marginGbc.gridwidth = 5;
        marginGbc.gridheight = 1;
        marginGbc.fill = GridBagConstraints.NONE;
        marginGbc.weightx = 0.0D;
        marginGbc.weighty = 0.0D;
        marginGbc.anchor = GridBagConstraints.WEST;
        marginGbc.insets = new Insets(10, 10, 10, 0);
        marginLayout.setConstraints(label4, marginGbc);
        marginPanel.add(label4);
        JLabel label5 = new JLabel(Strings.get(encodedStrings[35]));
        marginGbc.gridx = 2;
        marginGbc.gridy = 2;
        marginGbc.gridwidth = 2;
        marginGbc.gridheight = 1;
        marginGbc.fill = GridBagConstraints.NONE;
        marginGbc.weightx = 0.0D;
        marginGbc.weighty = 0.0D;
        marginGbc.anchor = GridBagConstraints.NORTH;
        marginGbc.insets = new Insets(10, 15, 0, 0);
        marginLayout.setConstraints(label5, marginGbc);
        marginPanel.add(label5);
        JLabel label6 = new JLabel(Strings.get(encodedStrings[12]));
        marginGbc.gridx = 2;
        marginGbc.gridy = 3;
        marginGbc.gridwidth = 2;
        marginGbc.gridheight = 1;
        marginGbc.fill = GridBagConstraints.NONE;
        marginGbc.weightx = 0.0D;
        marginGbc.weighty = 0.0D;
        marginGbc.anchor = GridBagConstraints.WEST;
        marginGbc.insets = new Insets(10, 15, 0, 0);
        marginLayout.setConstraints(label6, marginGbc);
        marginPanel.add(label6);
        leftMarginField = new JTextField();
        marginGbc.gridx = 4;
        marginGbc.gridy = 2;
        marginGbc.gridwidth = 3;
        marginGbc.gridheight = 1;
        marginGbc.fill = GridBagConstraints.HORIZONTAL;
        marginGbc.weightx = 1.0D;
        marginGbc.weighty = 0.0D;
        marginGbc.anchor = GridBagConstraints.WEST;
        marginGbc.insets = new Insets(10, 5, 0, 0);
        marginLayout.setConstraints(leftMarginField, marginGbc);
        marginPanel.add(leftMarginField);
        topMarginField = new JTextField();
        marginGbc.gridx = 4;
        marginGbc.gridy = 3;
        marginGbc.gridwidth = 3;
        marginGbc.gridheight = 1;
        marginGbc.fill = GridBagConstraints.HORIZONTAL;
        marginGbc.weightx = 1.0D;
        marginGbc.weighty = 0.0D;
        marginGbc.anchor = GridBagConstraints.WEST;
        marginGbc.insets = new Insets(10, 5, 0, 0);
        marginLayout.setConstraints(topMarginField, marginGbc);
        marginPanel.add(topMarginField);
        JLabel label7 = new JLabel(Strings.get(encodedStrings[15]));
        marginGbc.gridx = 7;
        marginGbc.gridy = 2;
        marginGbc.gridwidth = 2;
        marginGbc.gridheight = 1;
        marginGbc.fill = GridBagConstraints.NONE;
        marginGbc.weightx = 0.0D;
        marginGbc.weighty = 0.0D;
        marginGbc.anchor = GridBagConstraints.WEST;
        marginGbc.insets = new Insets(10, 15, 0, 0);
        marginLayout.setConstraints(label7, marginGbc);
        marginPanel.add(label7);
        JLabel label8 = new JLabel(Strings.get(encodedStrings[32]));
        marginGbc.gridx = 7;
        marginGbc.gridy = 3;
        marginGbc.gridwidth = 2;
        marginGbc.gridheight = 1;
        marginGbc.fill = GridBagConstraints.NONE;
        marginGbc.weightx = 0.0D;
        marginGbc.weighty = 0.0D;
        marginGbc.anchor = GridBagConstraints.WEST;
        marginGbc.insets = new Insets(10, 15, 0, 0);
        marginLayout.setConstraints(label8, marginGbc);
        marginPanel.add(label8);
        rightMarginField = new JTextField();
        marginGbc.gridx = 9;
        marginGbc.gridy = 2;
        marginGbc.gridwidth = 2;
        marginGbc.gridheight = 1;
        marginGbc.fill = GridBagConstraints.HORIZONTAL;
        marginGbc.weightx = 1.0D;
        marginGbc.weighty = 0.0D;
        marginGbc.anchor = GridBagConstraints.WEST;
        marginGbc.insets = new Insets(10, 5, 0, 0);
        marginLayout.setConstraints(rightMarginField, marginGbc);
        marginPanel.add(rightMarginField);
        bottomMarginField = new JTextField();
        marginGbc.gridx = 9;
        marginGbc.gridy = 3;
        marginGbc.gridwidth = 2;
        marginGbc.gridheight = 1;
        marginGbc.fill = GridBagConstraints.HORIZONTAL;
        marginGbc.weightx = 1.0D;
        marginGbc.weighty = 0.0D;
        marginGbc.anchor = GridBagConstraints.WEST;
        marginGbc.insets = new Insets(10, 5, 0, 0);
        marginLayout.setConstraints(bottomMarginField, marginGbc);
        marginPanel.add(bottomMarginField);
        tabbedPane.addTab(Strings.get(encodedStrings[33]), marginPanel);
        // Options tab: centered check box in row 2, headers check box in row 3, and the page order
        // row in row 4.
        JPanel optionsPanel = new JPanel();
        GridBagLayout optionsLayout = new GridBagLayout();
        GridBagConstraints optionsGbc = new GridBagConstraints();
        optionsPanel.setLayout(optionsLayout);
        centeredCheckBox = new JCheckBox(Strings.get(encodedStrings[21]));
        centeredCheckBox.setSelected(true);
        optionsGbc.gridx = 2;
        optionsGbc.gridy = 2;
        optionsGbc.gridwidth = 1;
        optionsGbc.gridheight = 1;
        optionsGbc.fill = GridBagConstraints.NONE;
        optionsGbc.weightx = 0.0D;
        optionsGbc.weighty = 0.0D;
        optionsGbc.anchor = GridBagConstraints.WEST;
        optionsGbc.insets = new Insets(10, 20, 0, 0);
        optionsLayout.setConstraints(centeredCheckBox, optionsGbc);
        optionsPanel.add(centeredCheckBox);
        JPanel orderPanel = new JPanel();
        GridBagLayout orderLayout = new GridBagLayout();
        GridBagConstraints orderGbc = new GridBagConstraints();
        orderPanel.setLayout(orderLayout);
        JLabel label9 = new JLabel(Strings.get(encodedStrings[25]));
        orderGbc.gridx = 0;
        orderGbc.gridy = 0;
        orderGbc.gridwidth = 1;
        orderGbc.gridheight = 1;
        orderGbc.fill = GridBagConstraints.NONE;
        orderGbc.weightx = 0.0D;
        orderGbc.weighty = 0.0D;
        orderGbc.anchor = GridBagConstraints.WEST;
        orderLayout.setConstraints(label9, orderGbc);
        orderPanel.add(label9);
        // The page order combo holds two localized texts; the chosen text itself is what gets
        // stored as pageOrder.
        String items2[] = {
                Strings.get(encodedStrings[10]), Strings.get(encodedStrings[14])
        };
        pageOrderCombo = new JComboBox<Object>(items2);
        orderGbc.gridx = 1;
        orderGbc.gridy = 0;
        orderGbc.gridwidth = 1;
        orderGbc.gridheight = 1;
        orderGbc.fill = GridBagConstraints.NONE;
        orderGbc.weightx = 0.0D;
        orderGbc.weighty = 0.0D;
        orderGbc.anchor = GridBagConstraints.WEST;
        orderGbc.insets = new Insets(0, 10, 0, 0);
        orderLayout.setConstraints(pageOrderCombo, orderGbc);
        orderPanel.add(pageOrderCombo);
        JLabel label10 = new JLabel(Strings.get(encodedStrings[22]));
        orderGbc.gridx = 2;
        orderGbc.gridy = 0;
        orderGbc.gridwidth = 1;
        orderGbc.gridheight = 1;
        orderGbc.fill = GridBagConstraints.HORIZONTAL;
        orderGbc.weightx = 1.0D;
        orderGbc.weighty = 1.0D;
        orderGbc.anchor = GridBagConstraints.NORTH;
        orderGbc.insets = new Insets(0, 10, 0, 0);
        orderLayout.setConstraints(label10, orderGbc);
        orderPanel.add(label10);
        optionsGbc.gridx = 2;
        optionsGbc.gridy = 4;
        optionsGbc.gridwidth = 1;
        optionsGbc.gridheight = 1;
        optionsGbc.fill = GridBagConstraints.NONE;
        optionsGbc.weightx = 0.0D;
        optionsGbc.weighty = 0.0D;
        optionsGbc.anchor = GridBagConstraints.NORTHWEST;
        optionsGbc.insets = new Insets(10, 22, 0, 0);
        optionsLayout.setConstraints(orderPanel, optionsGbc);
        optionsPanel.add(orderPanel);
        headersCheckBox = new JCheckBox(Strings.get(encodedStrings[24]));
        optionsGbc.gridx = 2;
        optionsGbc.gridy = 3;
        optionsGbc.gridwidth = 1;
        optionsGbc.gridheight = 1;
        optionsGbc.fill = GridBagConstraints.HORIZONTAL;
        optionsGbc.weightx = 1.0D;
        optionsGbc.weighty = 0.0D;
        optionsGbc.anchor = GridBagConstraints.NORTH;
        optionsGbc.insets = new Insets(10, 20, 0, 0);
        optionsLayout.setConstraints(headersCheckBox, optionsGbc);
        optionsPanel.add(headersCheckBox);
        tabbedPane.addTab(Strings.get(encodedStrings[29]), optionsPanel);
        // The tabbed pane takes row 0 of the content panel and the button row takes row 1.
        contentGbc.gridx = 0;
        contentGbc.gridy = 0;
        contentGbc.gridwidth = 1;
        contentGbc.gridheight = 1;
        contentGbc.fill = GridBagConstraints.NONE;
        contentGbc.weightx = 0.0D;
        contentGbc.weighty = 0.0D;
        contentGbc.anchor = GridBagConstraints.WEST;
        contentLayout.setConstraints(tabbedPane, contentGbc);
        contentPanel.add(tabbedPane);
        JPanel controlPanel = new JPanel();
        GridBagLayout controlLayout = new GridBagLayout();
        GridBagConstraints controlGbc = new GridBagConstraints();
        controlPanel.setLayout(controlLayout);
        JButton okButton = new JButton(Strings.get(encodedStrings[17]));
        controlGbc.gridx = 0;
        controlGbc.gridy = 0;
        controlGbc.gridwidth = 1;
        controlGbc.gridheight = 1;
        controlGbc.fill = GridBagConstraints.NONE;
        controlGbc.weightx = 0.0D;
        controlGbc.weighty = 0.0D;
        controlGbc.anchor = GridBagConstraints.NORTH;
        controlGbc.insets = new Insets(10, 7, 0, 7);
        controlLayout.setConstraints(okButton, controlGbc);
        controlPanel.add(okButton);
        JButton printButton = new JButton(Strings.get(encodedStrings[13]));
        controlGbc.gridx = 1;
        controlGbc.gridy = 0;
        controlGbc.gridwidth = 1;
        controlGbc.gridheight = 1;
        controlGbc.fill = GridBagConstraints.NONE;
        controlGbc.weightx = 0.0D;
        controlGbc.weighty = 0.0D;
        controlGbc.anchor = GridBagConstraints.NORTH;
        controlGbc.insets = new Insets(10, 7, 0, 7);
        controlLayout.setConstraints(printButton, controlGbc);
        controlPanel.add(printButton);
        JButton cancelButton = new JButton(Strings.get(encodedStrings[28]));
        controlGbc.gridx = 2;
        controlGbc.gridy = 0;
        controlGbc.gridwidth = 1;
        controlGbc.gridheight = 1;
        controlGbc.fill = GridBagConstraints.NONE;
        controlGbc.weightx = 0.0D;
        controlGbc.weighty = 0.0D;
        controlGbc.anchor = GridBagConstraints.NORTH;
        controlGbc.insets = new Insets(10, 7, 0, 7);
        controlLayout.setConstraints(cancelButton, controlGbc);
        controlPanel.add(cancelButton);
        JButton previewButton = new JButton(Strings.get(encodedStrings[26]));
        controlGbc.gridx = 3;
        controlGbc.gridy = 0;
        controlGbc.gridwidth = 1;
        controlGbc.gridheight = 1;
        controlGbc.fill = GridBagConstraints.NONE;
        controlGbc.weightx = 0.0D;
        controlGbc.weighty = 0.0D;
        controlGbc.anchor = GridBagConstraints.NORTH;
        controlGbc.insets = new Insets(10, 7, 0, 7);
        controlLayout.setConstraints(previewButton, controlGbc);
        controlPanel.add(previewButton);
        contentGbc.gridx = 0;
        contentGbc.gridy = 1;
        contentGbc.gridwidth = 1;
        contentGbc.gridheight = 1;
        contentGbc.fill = GridBagConstraints.HORIZONTAL;
        contentGbc.weightx = 0.0D;
        contentGbc.weighty = 0.0D;
        contentGbc.anchor = GridBagConstraints.NORTH;
        contentLayout.setConstraints(controlPanel, contentGbc);
        contentPanel.add(controlPanel);
        // Listeners get this instance and are attached only after every widget they might touch
        // exists.
        cancelButton.addActionListener(new CancelAction(this));
        previewButton.addActionListener(new PreviewAction(this));
        printButton.addActionListener(new PrintAction(this));
        okButton.addActionListener(new OkAction(this));
        // Bounds 1 and 100 go to RangeInputVerifier for the percent field; nothing in this method
        // checks the fit count field.
        scalePercentField.setInputVerifier(new RangeInputVerifier(1, 100));
        // Must stay last, since it writes to every widget field created above.
        updateFields();
        return contentPanel;
    }

    /**
     * Copies the instance fields into the widgets. Margins are shown in inches, orientation comes
     * from the paper shape, and the scale mode selects a radio button and the fit unit. It does
     * not read the widgets and does not write AppConfig.
     */
    private void updateFields()
    {
        int flag = Flags.mode;
        // A stored index past the end of the combo, such as any index when no paper sizes loaded,
        // clears the selection with -1 instead of throwing.
        paperCombo.setSelectedIndex(selectedPaper < paperCombo.getItemCount() ? selectedPaper : -1);
        // stored values are in points, the fields show inches
        int unit_divisor = 72;
        // For example, leftMargin 72 shows as 1 and topMargin 36 as 0.5.
        double margin_left = leftMargin / unit_divisor;
        double margin_top = topMargin / unit_divisor;
        // Reverses readFields: with paperWidth 612, leftMargin 72 and a stored rightMargin of 504,
        // the field shows (612 - 504 - 72) / 72 = 0.5. A zero width shows 0 instead of a negative
        // value.
        double margin_right = paperWidth == 0.0D ? 0.0D : (paperWidth - rightMargin - leftMargin) / unit_divisor;
        // Computed without the zero check used for the right margin, so a zero paperHeight gives a
        // value of minus (bottomMargin + topMargin) / 72.
        double margin_bottom = (paperHeight - bottomMargin - topMargin) / unit_divisor;
        // At most two decimals and no trailing zeros: 0.41666 prints as 0.42 and 1.0 as 1.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(0);
        leftMarginField.setText(df.format(margin_left));
        topMarginField.setText(df.format(margin_top));
        rightMarginField.setText(df.format(margin_right));
        bottomMarginField.setText(df.format(margin_bottom));
        // Orientation is inferred from the stored dimensions, which readFields swapped for
        // landscape; square or zero-sized paper shows as portrait.
        if(paperWidth > paperHeight)
        {
            landscapeRadio.setSelected(true);
            portraitRadio.setSelected(false);
            if(flag != 0)
            {
                portraitRadio.setSelected(true);
                landscapeRadio.setSelected(false);
            }
        } else
        {
            portraitRadio.setSelected(true);
            landscapeRadio.setSelected(false);
        }
        // Percent mode is matched against the localized text, which is the same value readFields
        // stores for it.
        boolean selected_percent = scaleMode.equals(Strings.get(encodedStrings[40]));
        percentRadio.setSelected(selected_percent);
        fitRadio.setSelected(!selected_percent);
        scalePercentField.setText(Integer.toString(scalePercent));
        // Only the height fit mode selects unit index 1; percent mode and any other value show the
        // width count with index 0.
        if(scaleMode.equals(encodedStrings[39]))
        {
            fitPagesField.setText(Integer.toString(fitPagesTall));
            fitPagesUnitCombo.setSelectedIndex(1);
            if(flag != 0) {
                fitPagesField.setText(Integer.toString(fitPagesWide));
                fitPagesUnitCombo.setSelectedIndex(0);
            }
        } else
        {
            fitPagesField.setText(Integer.toString(fitPagesWide));
            fitPagesUnitCombo.setSelectedIndex(0);
        }
        // An empty or unknown pageOrder string leaves the combo selection to JComboBox, which
        // picks only items that are in its list.
        centeredCheckBox.setSelected(centered);
        pageOrderCombo.setSelectedItem(pageOrder);
        headersCheckBox.setSelected(printHeaders);
    }

    /**
     * Reads every widget back into the instance fields and returns 0, or -1 if any margin or scale
     * text failed to parse as a number. Other exceptions are only logged and do not change the
     * result. Instance fields are updated even on -1, but AppConfig is written only on 0, so
     * callers stop when the result is nonzero.
     */
    private int readFields()
    {
        int flag = Flags.mode;
        int index;
        String szPercent;
        String szFit;
        int error = 0;
        // Goes to AppConfig as the selected paper; the selectedPaper field itself is not updated
        // here and comes back only through loadSettings.
        index = 0;
        try {
            // With no selection the index is -1, and get(-1) throws; the catch logs it and the
            // paper dimensions keep their earlier values.
            index = paperCombo.getSelectedIndex();
            // Dimensions are always refreshed from the chosen PaperSize before the orientation
            // step, so the swap below works on the paper's own portrait values.
            if (paperSizes.size() > 0)
            {
                PaperSize p = paperSizes.get(index);
                paperWidth = p.getWidth();
                paperHeight = p.getHeight();
            }
        } catch (Exception e) {
            String err_exc_msg = encodedStrings[49];
            err_exc_msg = err_exc_msg + e.getClass().getName() + encodedStrings[0] + e.getMessage();
            showError(encodedStrings[53], err_exc_msg);
        }

        try {
            // Landscape swaps width and height, for example 612 by 792 becomes 792 by 612; the
            // zero check skips the swap when no paper size is known.
            if(landscapeRadio.isSelected() && paperWidth > 0.0D)
            {
                double tmp = paperWidth;
                paperWidth = paperHeight;
                paperHeight = tmp;
                setUnitIndex(0);
                if (flag != 0) {
                    setUnitIndex(1);
                }
            } else
            {
                setUnitIndex(1);
            }
        } catch (Exception e) {
            String err_exc_msg = encodedStrings[48];
            err_exc_msg = err_exc_msg + e.getClass().getName() + encodedStrings[0] + e.getMessage();
            showError(encodedStrings[53], err_exc_msg);
        }

        double dLeft = 0.0D;
        double dTop = 0.0D;
        double dRight = 0.0D;
        double dBottom = 0.0D;
        // All four margins are parsed in one inner try, in the order left, right, top, bottom; the
        // first bad value leaves it and the ones after it at 0, shows one warning and marks the
        // result as failed.
        try {
            String sLeft = leftMarginField.getText();
            String sRight = rightMarginField.getText();
            String sTop = topMarginField.getText();
            String sBottom = bottomMarginField.getText();

            dLeft = 0.0D;
            dTop = 0.0D;
            dRight = 0.0D;
            dBottom = 0.0D;

            try {
                dLeft = Double.parseDouble(sLeft);
                dRight = Double.parseDouble(sRight);
                dTop = Double.parseDouble(sTop);
                dBottom = Double.parseDouble(sBottom);
            } catch (NumberFormatException e) {
                String msg = Strings.get(encodedStrings[51]);
                Dialogs.showWarning(msg);
                error = -1;
            }
        } catch ( Exception e) {
            String err_exc_msg = encodedStrings[56];
            err_exc_msg = err_exc_msg + e.getClass().getName() + encodedStrings[0] + e.getMessage();
            showError(encodedStrings[53], err_exc_msg);
        }

        // Inches become points: a left value of 1 gives 72 and a right value of 0.5 gives 36.
        int divisor = 72;
        try {
            leftMargin = dLeft * divisor;
            topMargin = dTop * divisor;
            // Stores the width left between the margins, for example 612 - 72 - 36 = 504 for
            // letter width; updateFields recovers 0.5 inch from this.
            rightMargin = paperWidth <= 0.0D ? 0.0D : paperWidth - dLeft * divisor - dRight * divisor;

            // Same as the right side: paperHeight 792 with top 1 and bottom 1 inch stores 792 - 72
            // - 72 = 648.
            bottomMargin = paperHeight - dTop * divisor - dBottom * divisor;
        } catch (Exception e) {
            String err_exc_msg = encodedStrings[50];
            err_exc_msg = err_exc_msg + e.getClass().getName() + encodedStrings[0] + e.getMessage();
            showError(encodedStrings[53], err_exc_msg);
        }

        // The labelled block picks exactly one mode: percent if its radio is selected, otherwise
        // width or height by the unit combo. Only the count for that mode is parsed, and the other
        // counts keep their values.
        scaleBlock:
        {
            // scaleMode is set before parsing, so a bad number still changes the mode in the
            // instance field, although AppConfig is not written.
            if(percentRadio.isSelected())
            {
                try
                {
                    scaleMode = Strings.get(encodedStrings[40]);
                    szPercent = scalePercentField.getText();
                    try
                    {
                        scalePercent = Integer.parseInt(szPercent);
                    } catch(NumberFormatException e)
                    {
                        szPercent = Strings.get(encodedStrings[44]);
                        Dialogs.showWarning(szPercent);
                        error = -1;
                    }
                    // Leaves the block after the percent branch whether or not the number parsed;
                    // only an unexpected exception with a nonzero Flags.mode continues to the fit
                    // branches.
                    break scaleBlock;
                }
                catch(Exception exc)
                {
                    String err_exc_msg = encodedStrings[55];
                    err_exc_msg = err_exc_msg + exc.getClass().getName() + encodedStrings[0] + exc.getMessage();
                    showError(encodedStrings[53], err_exc_msg);
                    if(flag == 0) {
                        break scaleBlock;
                    }
                }
            }
            // The same fit text is used for both the width and the height count; which one it sets
            // depends only on the unit combo.
            szFit = fitPagesField.getText();
            if(fitPagesUnitCombo.getSelectedIndex() == 0)
            {
                try
                {
                    scaleMode = encodedStrings[52];
                    try
                    {
                        fitPagesWide = Integer.parseInt(szFit);
                    } catch(NumberFormatException e)
                    {
                        String msg = Strings.get(encodedStrings[43]);
                        Dialogs.showWarning(msg);
                        error = -1;
                    }
                    break scaleBlock;
                }
                catch(Exception exc2)
                {
                    String err_exc_msg = encodedStrings[47];
                    err_exc_msg = err_exc_msg + exc2.getClass().getName() + encodedStrings[0] + exc2.getMessage();
                    showError(encodedStrings[53], err_exc_msg);
                    if(flag == 0) {
                        break scaleBlock;
                    }
                }
            }
            // Reached when unit index 1 is selected, or when an exception in an earlier branch did
            // not leave the block.
            try
            {
                scaleMode = encodedStrings[39];
                try
                {
                    fitPagesTall = Integer.parseInt(szFit);
                } catch(NumberFormatException e)
                {
                    String msg = Strings.get(encodedStrings[54]);
                    Dialogs.showWarning(msg);
                    error = -1;
                }
            }
            catch(Exception e)
            {
                String err_exc_msg2 = encodedStrings[46];
                err_exc_msg2 = err_exc_msg2 + e.getClass().getName() + encodedStrings[0] + e.getMessage();
                showError(encodedStrings[53], err_exc_msg2);
            }
        }
        // Check box states cannot fail to read, so no parse error is possible from here on.
        centered = centeredCheckBox.isSelected();
        try
        {
            pageOrder = (String)pageOrderCombo.getSelectedItem();
            printHeaders = headersCheckBox.isSelected();
        } catch(Exception exc2)
        {
            String err_exc_msg = encodedStrings[45];
            err_exc_msg = err_exc_msg + exc2.getClass().getName() + encodedStrings[0] + exc2.getMessage();
            showError(encodedStrings[53], err_exc_msg);
        }
        // Writing nothing on failure keeps AppConfig consistent, and the warning already shown
        // tells the user which field to correct.
        if(error == 0)
        {
            AppConfig.scaleModeSetting().setString(scaleMode);
            AppConfig.scalePercentSetting().setValue(scalePercent);
            AppConfig.fitPagesWideSetting().setValue(fitPagesWide);
            AppConfig.fitPagesTallSetting().setValue(fitPagesTall);
            AppConfig.centeredSetting().setValue(centered);
            AppConfig.pageOrderSetting().setString(pageOrder);
            AppConfig.printHeadersSetting().setValue(printHeaders);
            AppConfig.paperWidthSetting().setValue(paperWidth);
            AppConfig.paperHeightSetting().setValue(paperHeight);
            AppConfig.leftMarginSetting().setValue(leftMargin);
            AppConfig.topMarginSetting().setValue(topMargin);
            AppConfig.rightMarginSetting().setValue(rightMargin);
            AppConfig.bottomMarginSetting().setValue(bottomMargin);
            // unitIndex was set by the orientation step above; index is the raw combo selection
            // and may be -1 when nothing is selected.
            AppConfig.unitIndexSetting().setValue(unitIndex);
            AppConfig.selectedPaperSetting().setValue(index);
        }
        // 0 on success, -1 on any number format error.
        return error;
    }

    /**
     * Confirms the settings: on a parse error the window stays open for correction; otherwise it
     * hides and rebuilds a visible preview window from its first page.
     */
    private void applyChanges()
    {
        if(readFields() != 0) {
            return;
        }

        // Hiding comes before the preview rebuild, so the owner is revalidated before the preview
        // work starts.
        hide();
        // Only an already visible preview is rebuilt here; nothing new is opened.
        if(SPVFrame.previewFrame != null && SPVFrame.previewFrame.isVisible())
        {
            SPVFrame.previewFrame.setPageIndex(0);
            SPVFrame.previewFrame.rebuild();
            SPVFrame.previewFrame.refresh();
            SPVFrame.previewFrame.setVisible(true);
        }
    }

    /**
     * Puts back the settings stored when the window was last shown, in both the fields and
     * AppConfig, then hides. It needs show to have run, since previous is null until then. The
     * widgets are left as they are, and the next show refreshes them from AppConfig.
     */
    private void restoreFromPrevious()
    {
        // Copied field by field through the snapshot's getters; unitIndex is not copied into this
        // object and goes straight from the snapshot to AppConfig below.
        leftMargin = previous.getLeftMargin();
        topMargin = previous.getTopMargin();
        bottomMargin = previous.getBottomMargin();
        rightMargin = previous.getRightMargin();
        paperWidth = previous.getPaperWidth();
        paperHeight = previous.getPaperHeight();
        selectedPaper = previous.getSelectedPaper();
        scaleMode = previous.getScaleMode();
        scalePercent = previous.getScalePercent();
        fitPagesWide = previous.getFitPagesWide();
        fitPagesTall = previous.getFitPagesTall();
        pageOrder = previous.getPageOrder();
        printHeaders = previous.isPrintHeaders();
        centered = previous.isCentered();
        // preview and print have stored the changes already
        AppConfig.scaleModeSetting().setString(scaleMode);
        AppConfig.scalePercentSetting().setValue(scalePercent);
        AppConfig.fitPagesWideSetting().setValue(fitPagesWide);
        AppConfig.fitPagesTallSetting().setValue(fitPagesTall);
        AppConfig.centeredSetting().setValue(centered);
        AppConfig.pageOrderSetting().setString(pageOrder);
        AppConfig.printHeadersSetting().setValue(printHeaders);
        AppConfig.paperWidthSetting().setValue(paperWidth);
        AppConfig.paperHeightSetting().setValue(paperHeight);
        AppConfig.leftMarginSetting().setValue(leftMargin);
        AppConfig.topMarginSetting().setValue(topMargin);
        AppConfig.rightMarginSetting().setValue(rightMargin);
        AppConfig.bottomMarginSetting().setValue(bottomMargin);
        // Read from the snapshot because this object's own unitIndex was not restored above.
        AppConfig.unitIndexSetting().setValue(previous.getUnitIndex());
        AppConfig.selectedPaperSetting().setValue(selectedPaper);
        // Hides after AppConfig is restored, so the owner is repainted with the earlier settings
        // already in place.
        hide();
    }

    /**
     * Applies the fields without hiding the window, then shows the result. A visible preview
     * window is rebuilt from page 1; with Flags.mode 0 that ends the call. Otherwise the main
     * frame opens its print preview.
     */
    private void applyAndPreview()
    {
        if(readFields() != 0) {
            return;
        }

        if(SPVFrame.previewFrame != null && SPVFrame.previewFrame.isVisible())
        {
            SPVFrame.previewFrame.setPageIndex(0);
            SPVFrame.previewFrame.rebuild();
            SPVFrame.previewFrame.refresh();
            SPVFrame.previewFrame.setVisible(true);
            // Returning here keeps a second preview from being opened on top of the one just
            // rebuilt.
            if(Flags.mode == 0) {
                return;
            }
        }
        // Reached when no preview window is visible, or when Flags.mode is nonzero.
        SPVFrame.mainFrame.showPrintPreview();
    }

    /**
     * Applies the fields and starts printing through Printing.start while the window stays open; a
     * parse error stops it before printing starts.
     */
    private void applyAndRecalc()
    {
        if(readFields() != 0) {
            return;
        }
        Printing.start();
    }

    /**
     * Reloads the shared paper list and then copies every stored setting from AppConfig into the
     * fields. It does not touch the widgets, so updateFields must follow for the window to show
     * the values.
     */
    private void loadSettings()
    {
        // Reloading here means paperSizes changes for every instance whenever any instance is
        // built or shown.
        paperSizes = loadPaperSizes();
        selectedPaper = AppConfig.selectedPaperSetting().getValue();
        paperWidth = AppConfig.paperWidthSetting().getValue();
        paperHeight = AppConfig.paperHeightSetting().getValue();
        leftMargin = AppConfig.leftMarginSetting().getValue();
        topMargin = AppConfig.topMarginSetting().getValue();
        rightMargin = AppConfig.rightMarginSetting().getValue();
        bottomMargin = AppConfig.bottomMarginSetting().getValue();
        scaleMode = AppConfig.scaleModeSetting().getString();
        scalePercent = AppConfig.scalePercentSetting().getValue();
        fitPagesWide = AppConfig.fitPagesWideSetting().getValue();
        fitPagesTall = AppConfig.fitPagesTallSetting().getValue();
        pageOrder = AppConfig.pageOrderSetting().getString();
        printHeaders = AppConfig.printHeadersSetting().getValue();
        centered = AppConfig.centeredSetting().getValue();
        unitIndex = AppConfig.unitIndexSetting().getValue();
    }

    /**
     * Despite its name this only writes to the application log through SPVFrame.log and shows
     * nothing; callers that need to tell the user call Dialogs first.
     */
    private static void showError(String prefix, String errorMsg)
    {
        // The message is built from a fixed leading entry, the caller's prefix, a separator entry
        // and the detail text.
        String msg = encodedStrings[42] + prefix + encodedStrings[41] + errorMsg;
        SPVFrame.log(msg);
    }

    /**
     * Package-level entry point for the confirm action: apply the fields, hide, and refresh a
     * visible preview.
     */
    static void applyFrom(PageSetupDialog setup)
    {
        setup.applyChanges();
    }

    /**
     * Package-level entry point for cancel: restore the settings from when the window was shown,
     * then hide.
     */
    static void reloadFrom(PageSetupDialog setup)
    {
        setup.restoreFromPrevious();
    }

    /**
     * Package-level entry point for preview: apply the fields and rebuild or open the print
     * preview, leaving the window open.
     */
    static void applyToFrame(PageSetupDialog setup)
    {
        setup.applyAndPreview();
    }

    /**
     * Package-level entry point for print: apply the fields and start printing, leaving the window
     * open.
     */
    static void applyAndRefresh(PageSetupDialog setup)
    {
        setup.applyAndRecalc();
    }

    /**
     * Returns the string's characters unchanged unless it has exactly one character, which is then
     * XORed once more with 0x5a. The loop body always runs exactly once, because it either returns
     * or, with a length of 1, fails the loop test. toCharArray gives a new array, so the mask does
     * not touch the source string.
     */
    private static char[] decodeChars(String s)
    {
        char[] chars = s.toCharArray();
        int length;
        do
        {
            length = chars.length;
            // Strings of length 0 and of 2 or more return here unchanged.
            if(length != 1)
            {
                return chars;
            }
        } while(length == 0);
        // single-character strings carry an extra mask on their only character
        chars[0] ^= 0x5a;
        return chars;
    }

    /**
     * XORs each character in place with one of five fixed values, cycling by position modulo 5,
     * and builds a string from the result. Applying the same XOR twice gives back the input, so
     * the literals hold the masked form.
     */
    private static String decodeString(char[] chars)
    {
        int length = chars.length;
        int i = 0;
        while(i < length)
        {
            int xor_value;
            // Positions 0, 5, 10 and so on share the first value, positions 1, 6, 11 the second,
            // and so on through the fifth.
            switch(i % 5)
            {
            case 0:
                xor_value = 108;
                break;
            case 1:
                xor_value = 65;
                break;
            case 2:
                xor_value = 2;
                break;
            case 3:
                xor_value = 59;
                break;
            default:
                xor_value = 90;
                break;
            }
            chars[i] = (char)(chars[i] ^ xor_value);
            i++;
        }
        // intern returns the shared canonical instance, so equal decoded values are the same
        // String object.
        return new String(chars).intern();
    }
}
