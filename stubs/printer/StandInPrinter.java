/*
 * Stand-in printer, for the printer this machine lacks: one print service that Java's print system finds through
 * META-INF/services/javax.print.PrintServiceLookup and takes by default. It answers what the print dialog asks as the
 * JDK's own PostScript stream print service does, and its print job hands the document to that service, which lays
 * out the pages; the job writes them to $PRINT_OUTPUT (printed.ps in the current folder when unset).
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class StandInPrinter extends PrintServiceLookup {
    static final StreamPrintServiceFactory POSTSCRIPT = StreamPrintServiceFactory
            .lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0];
    static final PrintService PRINTER = new Printer();

    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        boolean fits = (flavor == null || PRINTER.isDocFlavorSupported(flavor))
                && PRINTER.getUnsupportedAttributes(flavor, attributes) == null;
        return fits ? getPrintServices() : new PrintService[0];
    }

    public PrintService[] getPrintServices() {
        return new PrintService[] { PRINTER };
    }

    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    public PrintService getDefaultPrintService() {
        return PRINTER;
    }

    /** The printer: the PostScript stream service's answers under its own name. */
    static class Printer implements PrintService {
        private final PrintService postscript = POSTSCRIPT.getPrintService(null);

        public String getName() {
            return "Stand-in printer";
        }

        public DocPrintJob createPrintJob() {
            return new Job();
        }

        public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
            postscript.addPrintServiceAttributeListener(listener);
        }

        public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
            postscript.removePrintServiceAttributeListener(listener);
        }

        public PrintServiceAttributeSet getAttributes() {
            return postscript.getAttributes();
        }

        public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
            return postscript.getAttribute(category);
        }

        public DocFlavor[] getSupportedDocFlavors() {
            return postscript.getSupportedDocFlavors();
        }

        public boolean isDocFlavorSupported(DocFlavor flavor) {
            return postscript.isDocFlavorSupported(flavor);
        }

        public Class<?>[] getSupportedAttributeCategories() {
            return postscript.getSupportedAttributeCategories();
        }

        public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
            return postscript.isAttributeCategorySupported(category);
        }

        public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
            return postscript.getDefaultAttributeValue(category);
        }

        public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor,
                AttributeSet attributes) {
            return postscript.getSupportedAttributeValues(category, flavor, attributes);
        }

        public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes) {
            return postscript.isAttributeValueSupported(attribute, flavor, attributes);
        }

        public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
            return postscript.getUnsupportedAttributes(flavor, attributes);
        }

        public ServiceUIFactory getServiceUIFactory() {
            return postscript.getServiceUIFactory();
        }
    }

    /** A print job: the PostScript stream service lays out the document's pages, which then go to the output file. */
    static class Job implements DocPrintJob {
        private final ByteArrayOutputStream pages = new ByteArrayOutputStream();
        /**
         * Each job gets its own buffer, so pages from an earlier job never mix into this one.
         */
        private final DocPrintJob postscript = POSTSCRIPT.getPrintService(pages).createPrintJob();

        public PrintService getPrintService() {
            return PRINTER;
        }

        public PrintJobAttributeSet getAttributes() {
            return postscript.getAttributes();
        }

        public void addPrintJobListener(PrintJobListener listener) {
            postscript.addPrintJobListener(listener);
        }

        public void removePrintJobListener(PrintJobListener listener) {
            postscript.removePrintJobListener(listener);
        }

        public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
            postscript.addPrintJobAttributeListener(listener, attributes);
        }

        public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
            postscript.removePrintJobAttributeListener(listener);
        }

        public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
            postscript.print(doc, attributes);
            String output = System.getenv("PRINT_OUTPUT");
            try {
                // Unlike a printer, each print overwrites the output file with this job's pages
                // alone, so only the last job's pages can be counted.
                Files.write(Paths.get(output == null ? "printed.ps" : output), pages.toByteArray());
            } catch (IOException e) {
                throw new PrintException(e);
            }
        }
    }
}
