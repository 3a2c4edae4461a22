/*
 * Abstract task whose subclasses implement a no-argument execute method.
 */
package com.ralnevex.insurance.customer;

public abstract class ReminderCallback {
    public abstract void execute();

}
