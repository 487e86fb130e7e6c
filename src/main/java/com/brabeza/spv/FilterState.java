/*
 * Holds a name and its own copy of the filter toolbar's values; the label shown is the name
 * itself.
 */
package com.brabeza.spv;

import java.util.ArrayList;

/** A named copy of the filter toolbar's values. */
class FilterState {
    private String name;
    private ArrayList<String> values;

    FilterState(String name, ArrayList<String> values) {
        this.name = name;
        setValues(values);
    }

    String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    String getLabel() {
        return name;
    }

    ArrayList<String> getValues() {
        return values;
    }

    void setValues(ArrayList<String> values) {
        // The list is copied, so later changes to the caller's list do not reach this state,
        // though getValues hands out the stored list itself.
        this.values = new ArrayList<String>(values);
    }

    // every value lets any value through
    boolean isDefault() {
        // An empty list also counts as default.
        for (String value : values)
            if (value.length() > 0)
                return false;
        return true;
    }
}
