package com.ralnevex.net.exception;

import java.io.IOException;

/**
 * A request stopped before it was sent because a rule blocks its method; the message says why.
 */
public class InterceptException extends IOException {

    public InterceptException(String message) {
        super(message);
    }
}
