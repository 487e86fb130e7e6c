package com.brabeza.spv;

import java.io.File;

/** The per-user folder of the program, made when missing. */
class DirectoryLocator {
    private final File directory;

    DirectoryLocator(String vendor, String product) {
        directory = new File(System.getProperty("user.home"), "." + vendor + File.separator + product);
    }

    String getDirectory() {
        directory.mkdirs();
        return directory.getPath();
    }
}
