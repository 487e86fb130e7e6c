package com.brabeza;

/** How a filter range compares a field value. */
public enum Operator {
    IS_ANY_VALUE, IS, BETWEEN
}
