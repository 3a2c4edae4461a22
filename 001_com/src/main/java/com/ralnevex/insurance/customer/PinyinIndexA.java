package com.ralnevex.insurance.customer;

/**
 * Reading indexes of the characters U+4E00+0 up to U+4E00+6999 (see PinyinTable).
 */
public final class PinyinIndexA {
    public static final byte[] offsets = PinyinTable.offsets(0, 7000);
    public static final byte[] bitmap = PinyinTable.bitmap(0, 7000);

    private PinyinIndexA() {
    }
}
