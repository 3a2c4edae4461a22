/*
 * Holds four mutable public static ints, -8 through -5, and nothing else.
 */
package com.ralnevex.insurance.customer;

public class RoundCornerModes {

    public static int VALUE_MINUS8 = -8;
    public static int VALUE_MINUS6 = -6;
    public static int VALUE_MINUS7 = -7;
    public static int VALUE_MINUS5 = -5;
}
