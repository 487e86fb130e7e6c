/*
 * Maps the os.name system property to one of four platforms.
 */
package com.brabeza.spv;

/** Tells the platform the program runs on. */
class PlatformDetector {
    enum Platform {
        WINDOWS, LINUX, MAC, OTHER
    }

    Platform getPlatform() {
        String os = System.getProperty("os.name").toLowerCase();
        // Matching is on the lowercased name: a start of "windows" or "mac" is decided first, then
        // any name containing "linux" or "bsd" counts as LINUX and the rest as OTHER.
        if (os.startsWith("windows"))
            return Platform.WINDOWS;
        if (os.startsWith("mac"))
            return Platform.MAC;
        return os.contains("linux") || os.contains("bsd") ? Platform.LINUX : Platform.OTHER;
    }
}
