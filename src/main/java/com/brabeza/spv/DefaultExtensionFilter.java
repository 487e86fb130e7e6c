package com.brabeza.spv;

/** The project files' filter. */
class DefaultExtensionFilter extends ExtensionFilter {
    DefaultExtensionFilter() {
        super(".spv");
    }
}
