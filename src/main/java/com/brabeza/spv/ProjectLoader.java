/*
 * Reads a project file written by Project.save: open parses the XML into settings, symbols and
 * portfolios, reading fields only for portfolios not marked pending and keeping the portfolio
 * elements so load can fill in a pending portfolio's fields and annotation later. The static
 * loading flag is raised around both reads so other code can tell a load is under way, and loaded
 * remembers which pending portfolios have been filled in.
 */
package com.brabeza.spv;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import com.brabeza.Portfolio;
import com.brabeza.ResourceEntry;
import com.brabeza.SettingsStore;
import com.brabeza.Symbol;
import com.brabeza.SymbolTable;
import com.brabeza.spv.data.shadowData.Annotation;

/** Reads project files; the fields of a pending portfolio are read when it is loaded. */
class ProjectLoader {
    /**
     * Static, so every loader shares it; both methods reset it in a finally block, so it drops
     * back to false even when reading throws.
     */
    private static boolean loading = false;

    /**
     * The portfolio elements of the last opened file, in portfolio index order; load looks them up
     * here.
     */
    private List<Element> elements = new ArrayList<Element>();
    /**
     * Only portfolios filled in through load are added, not those read at open time.
     */
    private final Set<Portfolio> loaded = new HashSet<Portfolio>();

    static boolean isLoading() {
        return loading;
    }

    Project open(String path) throws Exception {
        loading = true;
        try {
            // Parse failures and malformed numbers leave open as exceptions.
            Element root = new SAXBuilder().build(new File(path)).getRootElement();
            SettingsStore settings = new SettingsStore();
            Element settingsElement = root.getChild("settings");
            if (settingsElement != null) {
                // A missing option attribute parses as false.
                settings.setOptionFlag(Boolean.parseBoolean(settingsElement.getAttributeValue("option")));
                for (Element disabled : children(settingsElement, "disabled"))
                    settings.getDisabledIndexes().add(Integer.valueOf(disabled.getAttributeValue("index")));
                for (Element resource : children(settingsElement, "resource"))
                    settings.getResources().add(new ResourceEntry(resource.getAttributeValue("name")));
                for (Element view : children(settingsElement, "view")) {
                    List<String> members = new ArrayList<String>();
                    for (Element member : children(view, "resource"))
                        members.add(member.getAttributeValue("name"));
                    settings.getViews().put(view.getAttributeValue("name"), members);
                }
            }
            SymbolTable symbols = new SymbolTable();
            for (Element symbol : children(root, "symbol"))
                symbols.getSymbols().put(Integer.valueOf(symbol.getAttributeValue("index")),
                        new Symbol(symbol.getAttributeValue("name")));
            List<Element> portfolioElements = children(root, "portfolio");
            List<Portfolio> portfolios = new ArrayList<Portfolio>();
            for (Element element : portfolioElements) {
                // Each index is the list size before adding, so portfolio i matches the i-th
                // portfolio element; a missing pending attribute reads as false, so such fields
                // are read at once.
                Portfolio portfolio = new Portfolio(portfolios.size(), element.getAttributeValue("name"),
                        Boolean.parseBoolean(element.getAttributeValue("pending")));
                if (!portfolio.isPending())
                    read(portfolio, element);
                portfolios.add(portfolio);
            }
            // Swapped in only after everything parsed, so a failed open leaves the previous file's
            // elements and loaded set in place.
            elements = portfolioElements;
            loaded.clear();
            return new Project(path, portfolios, settings, symbols);
        } finally {
            loading = false;
        }
    }

    void load(Portfolio portfolio) {
        loading = true;
        try {
            // On an error the user sees a dialog and the portfolio is not recorded as loaded.
            read(portfolio, elements.get(portfolio.getIndex()));
            loaded.add(portfolio);
        } catch (Exception e) {
            Dialogs.showError(e.getMessage());
        } finally {
            loading = false;
        }
        // Runs after the finally, with the flag already cleared, whether or not reading succeeded.
        SPVFrame.mainFrame.refresh(false, SPVFrame.mainFrame.filterBar);
    }

    boolean isLoaded(Portfolio portfolio) {
        return loaded.contains(portfolio);
    }

    private static void read(Portfolio portfolio, Element element) throws Exception {
        // Fields are set by numeric id from the element text, and an annotation, when present, is
        // rebuilt from its id, type and note text.
        for (Element field : children(element, "field"))
            portfolio.setFieldText(Integer.parseInt(field.getAttributeValue("id")), field.getText());
        Element annotation = element.getChild("annotation");
        if (annotation != null)
            portfolio.setAnnotation(new Annotation(Long.parseLong(annotation.getAttributeValue("id")),
                    annotation.getAttributeValue("type"), annotation.getText()));
    }

    /**
     * JDOM's getChildren returns a raw List, so the cast to List<Element> is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static List<Element> children(Element element, String name) {
        return element.getChildren(name);
    }
}
