package com.ralnevex.htmlspanner.exception;

/**
 * Thrown when a running html parse is cancelled.
 */
public class ParsingCancelledException extends RuntimeException {

    public ParsingCancelledException() {
        super("Parsing was cancelled");
    }
}
