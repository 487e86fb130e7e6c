/*
 * Stores a portfolio's field values in a map keyed by the int ids declared here, starting with the
 * name passed to the constructor. setFieldText turns file text into a Date for DATE and an Integer
 * for LEVEL, and keeps other ids as text. getFieldText reverses this with the same yyyy-MM-dd
 * pattern.
 */
package com.brabeza;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.brabeza.spv.data.shadowData.Annotation;

/**
 * One portfolio of a project: its field values by id, and its annotation.
 * A pending portfolio holds only its name until its fields are loaded.
 */
public class Portfolio {
    public static final int STATUS = 1;
    public static final int TYPE = 2;
    public static final int DATE = 3;
    public static final int LEVEL = 4;
    public static final int RESOURCE = 5;
    public static final int CONTACT = 6;
    public static final int NAME = 7;
    public static final int URL = 186;

    private final Map<Integer, Object> fields = new HashMap<Integer, Object>();
    private final int index;
    private final boolean pending;
    private Annotation annotation = null;

    public Portfolio(int index, String name, boolean pending) {
        this.index = index;
        this.pending = pending;
        fields.put(NAME, name);
    }

    // text fields that are not set read as ""
    public Object getField(int id) {
        Object value = fields.get(id);
        // A missing DATE or LEVEL yields null, while any other missing id yields "".
        return value == null && id != DATE && id != LEVEL ? "" : value;
    }

    public void setFieldText(int id, String text) throws ParseException {
        // Text that LEVEL cannot read throws NumberFormatException rather than the declared
        // ParseException.
        fields.put(id, id == DATE ? fileDates().parse(text) : id == LEVEL ? (Object) Integer.valueOf(text) : text);
    }

    public String getFieldText(int id) {
        Object value = fields.get(id);
        // A missing id gives the text "null", unlike getField.
        return value instanceof Date ? fileDates().format((Date) value) : String.valueOf(value);
    }

    /**
     * The live map, so writes through it skip the DATE and LEVEL conversion.
     */
    public Map<Integer, Object> getFields() {
        return fields;
    }

    public int getIndex() {
        return index;
    }

    public boolean isPending() {
        return pending;
    }

    public String getName() {
        return (String) fields.get(NAME);
    }

    public Annotation getAnnotation() {
        return annotation;
    }

    public void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
    }

    private static SimpleDateFormat fileDates() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
