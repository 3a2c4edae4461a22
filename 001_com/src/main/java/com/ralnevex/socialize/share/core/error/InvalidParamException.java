/*
 * Share failure for an invalid parameter, fixed to code -235.
 */
package com.ralnevex.socialize.share.core.error;

public class InvalidParamException extends ShareException{
    public InvalidParamException(String message) {
        super(message);
        setCode(-235);
    }
}
