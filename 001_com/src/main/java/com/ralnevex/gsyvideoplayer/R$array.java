/*
 * Holds three array resource ids as static constants, all with type byte 0x03.
 */
package com.ralnevex.gsyvideoplayer;

public final class R$array {
    public static final int br_lib_widget_birthday_day = 0x7f030004;
    public static final int br_lib_widget_birthday_month = 0x7f030005;
    public static final int indexable_letter = 0x7f03000b;

    private R$array() {
    }
}
