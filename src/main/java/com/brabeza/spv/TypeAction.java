package com.brabeza.spv;

/** Stores the choice of the type box. */
class TypeAction extends StatusAction {
    TypeAction(FilterToolBar bar, String label) {
        super(bar, label, FilterField.TYPE);
    }
}
