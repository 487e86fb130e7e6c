package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Opens a file or URL with the desktop's opener of Windows or Linux, and the extra argument when one is given. */
class DesktopOpener {
    boolean open(String path, String extra) {
        List<String> command = new ArrayList<String>(new PlatformDetector().getPlatform() == PlatformDetector.Platform.WINDOWS
                ? Arrays.asList("rundll32", "url.dll,FileProtocolHandler") : Arrays.asList("xdg-open"));
        command.add(path);
        if (extra.length() > 0)
            command.add(extra);
        return MacOpener.run(command);
    }
}
