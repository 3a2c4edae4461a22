/*
 * Base class whose only method, fail, never returns normally.
 */
package com.ralnevex.insurance.customer;

public class StubBase {

    public void fail() {
        throw null;
    }

}
