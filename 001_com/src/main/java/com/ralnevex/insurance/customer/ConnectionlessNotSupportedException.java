/*
 * Exception type whose message states that the invoked method cannot be used from a connectionless
 * client.
 */
package com.ralnevex.insurance.customer;

public class ConnectionlessNotSupportedException extends com.google.android.gms.common.api.ua66bua0b3ua132 {

    public final String message;

    public ConnectionlessNotSupportedException(String method) {
        message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
    }
}
