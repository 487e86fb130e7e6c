package com.brabeza.spv;

/** A fixed switch of the cell actions' flow; it stays false. */
class Settings {
    static boolean flag = false;
}
