/*
 * Share failure from bad configuration, fixed to code -233.
 */
package com.ralnevex.socialize.share.core.error;

public class ShareConfigException extends ShareException{
    public ShareConfigException(String message) {
        super(message);
        setCode(-233);
    }
}
