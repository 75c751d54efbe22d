package com.timevale.ofd.sign.error;

/**
 * Stand-in for the closed OFD library's exception.
 */
public class OfdException extends Exception {

    public OfdException(String message) {
        super(message);
    }

    public OfdException(String message, Throwable cause) {
        super(message, cause);
    }
}
