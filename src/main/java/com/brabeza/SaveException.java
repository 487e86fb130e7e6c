package com.brabeza;

/** A project that could not be written. */
public class SaveException extends Exception {
    public SaveException(String message) {
        super(message);
    }
}
