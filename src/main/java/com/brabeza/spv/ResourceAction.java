package com.brabeza.spv;

/** Stores the choice of the resource box: a resource, or a view of resources. */
class ResourceAction extends StatusAction {
    ResourceAction(FilterToolBar bar) {
        super(bar, FilterToolBar.resourceLabel, FilterField.RESOURCE);
    }
}
