package com.ralnevex.insurance.customer;

/**
 * Reading indexes of the characters U+4E00+14000 up to U+4E00+20901 (see PinyinTable).
 */
public final class PinyinIndexC {
    public static final byte[] offsets = PinyinTable.offsets(14000, PinyinTable.size());
    public static final byte[] bitmap = PinyinTable.bitmap(14000, PinyinTable.size());

    private PinyinIndexC() {
    }
}
