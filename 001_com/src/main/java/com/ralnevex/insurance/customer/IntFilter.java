package com.ralnevex.insurance.customer;

/** Tells whether an int value is one a filter accepts (the filters' shared INSTANCE type). */
public interface IntFilter {
    boolean accept(int value);
}
