/*
 * Contract for objects that are registered and later unregistered through a pair of calls.
 */
package com.ralnevex.insurance.customer;

public interface Registrable {
    public void register();
    public void unRegister();
}
