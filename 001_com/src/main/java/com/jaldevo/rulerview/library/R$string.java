/*
 * Resource ID for the library's app_name string; the class is never instantiated.
 */
package com.jaldevo.rulerview.library;

public final class R$string {
    public static final int app_name = 0x7f130086;

    private R$string() {
    }
}
