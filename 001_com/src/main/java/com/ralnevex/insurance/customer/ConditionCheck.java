/*
 * Contract with one no-argument method, check2, that returns a boolean.
 */
package com.ralnevex.insurance.customer;

public interface ConditionCheck {
    boolean check2();
}
