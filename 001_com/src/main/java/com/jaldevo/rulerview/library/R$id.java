/*
 * Integer resource IDs named butt, line, round, square and triangle; the private constructor
 * blocks any instance.
 */
package com.jaldevo.rulerview.library;

public final class R$id {
    public static final int butt = 0x7f0a015d;
    public static final int line = 0x7f0a067b;
    public static final int round = 0x7f0a0af6;
    public static final int square = 0x7f0a0c15;
    public static final int triangle = 0x7f0a0d01;

    private R$id() {
    }
}
