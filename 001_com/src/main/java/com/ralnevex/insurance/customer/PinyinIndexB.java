package com.ralnevex.insurance.customer;

/**
 * Reading indexes of the characters U+4E00+7000 up to U+4E00+13999 (see PinyinTable).
 */
public final class PinyinIndexB {
    public static final byte[] offsets = PinyinTable.offsets(7000, 14000);
    public static final byte[] bitmap = PinyinTable.bitmap(7000, 14000);

    private PinyinIndexB() {
    }
}
