/*
 * Accepts folders and files whose lowercased name ends in the stored extension, for a Swing file
 * chooser that lists it as "*" plus the extension.
 */
package com.brabeza.spv;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Shows folders and the files with one extension. */
class ExtensionFilter extends FileFilter {
    private final String extension;

    ExtensionFilter(String extension) {
        this.extension = extension;
    }

    /**
     * Only the file name is lowercased, so the match ignores case only when the extension is given
     * in lower case, as ".spv" is.
     */
    boolean hasExtension(String fileName) {
        return fileName.toLowerCase().endsWith(extension);
    }

    String getExtension() {
        return extension;
    }

    public boolean accept(File file) {
        return file.isDirectory() || hasExtension(file.getName());
    }

    public String getDescription() {
        return "*" + extension;
    }
}
