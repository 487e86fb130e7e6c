package com.brabeza.spv;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** Opens a file or URL with the Mac's opener. */
class MacOpener {
    boolean open(String path) {
        return run(Arrays.asList("open", path));
    }

    // true when the opener ran and succeeded
    static boolean run(List<String> command) {
        try {
            return new ProcessBuilder(command).inheritIO().start().waitFor() == 0;
        } catch (IOException e) {
            Dialogs.logError(e.getMessage());
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
