package com.brabeza.spv;

import java.util.LinkedList;

import com.brabeza.DateRange;

/** The ranges chosen in the date box. */
class FilterSelection extends LinkedList<DateRange> {
}
