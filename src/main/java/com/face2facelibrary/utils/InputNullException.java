package com.face2facelibrary.utils;

/** A form input that fails a check; the message is what the user is shown. */
public class InputNullException extends Exception {
    public InputNullException(String message) {
        super(message);
    }
}
