/*
 * An open project holds its file path, portfolios, settings store and symbol table; save writes
 * them all as one pretty-printed XML document in the layout ProjectLoader reads, and after a
 * successful write the project's handle becomes the written file name.
 */
package com.brabeza.spv;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import com.brabeza.Portfolio;
import com.brabeza.ResourceEntry;
import com.brabeza.SaveException;
import com.brabeza.SettingsStore;
import com.brabeza.Symbol;
import com.brabeza.SymbolTable;
import com.brabeza.spv.data.shadowData.Annotation;

/** An open project file: its portfolios, settings and symbols. ProjectLoader reads what save writes. */
class Project {
    /**
     * Not final because a successful save moves the project to the new file.
     */
    private String path;
    private final List<Portfolio> portfolios;
    private final SettingsStore settings;
    private final SymbolTable symbols;

    Project(String path, List<Portfolio> portfolios, SettingsStore settings, SymbolTable symbols) {
        this.path = path;
        this.portfolios = portfolios;
        this.settings = settings;
        this.symbols = symbols;
    }

    String getHandle() {
        return path;
    }

    List<Portfolio> getPortfolios() {
        return portfolios;
    }

    SettingsStore getSettings() {
        return settings;
    }

    SymbolTable getSymbols() {
        return symbols;
    }

    void save(String fileName) throws SaveException {
        Element root = new Element("project");
        Element settingsElement = new Element("settings");
        // The loader reads this back with Boolean.parseBoolean, so only the text "true", in any
        // case, restores the flag.
        settingsElement.setAttribute("option", String.valueOf(settings.getOptionFlag()));
        // Disabled indexes and resources become plain child elements; each view becomes a view
        // element named by its key, with one resource child per member, in the map's iteration
        // order.
        for (Integer index : settings.getDisabledIndexes())
            settingsElement.addContent(new Element("disabled").setAttribute("index", index.toString()));
        for (ResourceEntry resource : settings.getResources())
            settingsElement.addContent(new Element("resource").setAttribute("name", resource.getName()));
        for (Map.Entry<String, List<String>> view : settings.getViews().entrySet()) {
            Element viewElement = new Element("view").setAttribute("name", view.getKey());
            for (String member : view.getValue())
                viewElement.addContent(new Element("resource").setAttribute("name", member));
            settingsElement.addContent(viewElement);
        }
        root.addContent(settingsElement);
        // Symbols are written as index and name pairs, in the order the symbol map iterates.
        for (Map.Entry<Integer, Symbol> symbol : symbols.getSymbols().entrySet())
            root.addContent(new Element("symbol").setAttribute("index", symbol.getKey().toString())
                    .setAttribute("name", symbol.getValue().getName()));
        // Order matters: the loader numbers portfolios by their position here and later finds a
        // pending portfolio's element by that number.
        for (Portfolio portfolio : portfolios) {
            Element element = new Element("portfolio").setAttribute("name", portfolio.getName())
                    .setAttribute("pending", String.valueOf(portfolio.isPending()));
            for (Integer id : portfolio.getFields().keySet())
                if (id != Portfolio.NAME)
                    element.addContent(new Element("field").setAttribute("id", id.toString())
                            .setText(portfolio.getFieldText(id)));
            Annotation annotation = portfolio.getAnnotation();
            // Only a present annotation gets an element, with id, type and note in the shape the
            // loader rebuilds.
            if (annotation != null)
                element.addContent(new Element("annotation").setAttribute("id", String.valueOf(annotation.getId()))
                        .setAttribute("type", annotation.getType()).setText(annotation.getNote()));
            root.addContent(element);
        }
        // try-with-resources closes the writer even when output fails; FileWriter uses the
        // platform's default charset.
        try (Writer out = new FileWriter(fileName)) {
            new XMLOutputter(Format.getPrettyFormat()).output(new Document(root), out);
            // The path changes only after the whole document is written, so a failed save keeps
            // the old handle.
            path = fileName;
        } catch (IOException e) {
            // I/O failures reach callers as a SaveException with the same message.
            throw new SaveException(e.getMessage());
        }
    }
}
