package com.brabeza.spv;

/** The filter is locked while the project's option flag restricts it. */
class FilterLock {
    static boolean isLocked() {
        return UiUtils.isFlagSet();
    }
}
