package com.ralnevex.insurance.customer;

/**
 * One output of TaggedLogger: it decides which messages it takes and writes them.
 */
public interface LogAdapter {

    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}
