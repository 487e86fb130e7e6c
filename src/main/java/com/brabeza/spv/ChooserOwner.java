package com.brabeza.spv;

/** Hands the window to the file chooser's action. */
class ChooserOwner {
    final SPVFrame frame;

    ChooserOwner(SPVFrame frame) {
        this.frame = frame;
    }
}
