/*
 * Callback taking a MessageWriter and a CallbackResult, with no return value.
 */
package com.ralnevex.insurance.customer;

public interface ResultCallback5 {
    void onResult(MessageWriter messageWriter, CallbackResult callbackResult);
}
