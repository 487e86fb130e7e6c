package com.brabeza.spv;

import com.brabeza.Portfolio;

/** The filter toolbar's boxes, in the order of its values, with the portfolio field each filters. */
enum FilterField {
    STATUS(Portfolio.STATUS), TYPE(Portfolio.TYPE), DATE(Portfolio.DATE), LEVEL(Portfolio.LEVEL), RESOURCE(Portfolio.RESOURCE);

    final int fieldId;

    FilterField(int fieldId) {
        this.fieldId = fieldId;
    }
}
