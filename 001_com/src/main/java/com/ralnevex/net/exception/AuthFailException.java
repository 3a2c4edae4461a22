package com.ralnevex.net.exception;

import java.io.IOException;

/**
 * A request that needs the user's authorisation was stopped because there is none.
 */
public class AuthFailException extends IOException {

    public AuthFailException() {
        super("Authorization required");
    }
}
