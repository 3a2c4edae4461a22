/*
 * Two static setters for visible count and width, both with empty bodies.
 */
package com.ralnevex.insurance.customer;

public class WheelScroller {

    public static void setVisibleItems(int count) {
    }

    public static void setItemWidth(int Width) {
    }
}
