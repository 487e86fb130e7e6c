package com.brabeza.spv;

/** The case of UiUtils.handleByType for each platform. */
class TypeMap {
    static final int[] switchMap = new int[FileTypeDetector.Platform.values().length];

    static {
        switchMap[FileTypeDetector.Platform.WINDOWS.ordinal()] = 1;
        switchMap[FileTypeDetector.Platform.LINUX.ordinal()] = 2;
        switchMap[FileTypeDetector.Platform.MAC.ordinal()] = 3;
        switchMap[FileTypeDetector.Platform.OTHER.ordinal()] = 4;
    }
}
