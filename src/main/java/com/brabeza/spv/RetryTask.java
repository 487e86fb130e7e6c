package com.brabeza.spv;

import java.awt.EventQueue;
import java.util.TimerTask;

/** Tries to open the project file again, on the event thread. */
class RetryTask extends TimerTask {
    private final SPVFrame frame;

    RetryTask(SPVFrame frame) {
        this.frame = frame;
    }

    public void run() {
        EventQueue.invokeLater(frame::openFile);
    }
}
