package com.brabeza.spv;

/** Reports that this platform has no opener the program knows. */
class ErrorReporter {
    void report(String path) {
        Dialogs.logError("No viewer is known on this platform for " + path);
    }
}
