package com.brabeza.spv;

/** A fixed switch of the page setup's flow; it stays 0. */
class Flags {
    static int mode = 0;
}
