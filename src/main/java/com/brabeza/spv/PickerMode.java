package com.brabeza.spv;

import java.text.SimpleDateFormat;

/** What a date dialog asks for, and the format it reads. */
enum PickerMode {
    DATE;

    SimpleDateFormat format() {
        return DateFormats.dateFormat();
    }
}
