package com.ralnevex.insurance.customer;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pinyin table PinyinUtils2 reads, built once from pinyin4j's data: pinyins holds every
 * reading (upper case, no tone, "V" for ü) with index 0 standing for "no reading", and each
 * character from U+4E00 to U+9FA5 gets the 9-bit index of its first reading, packed the way
 * PinyinIndexA/B/C hold it (low 8 bits in offsets, bit 8 in bitmap, masks picking the bit).
 */
public final class PinyinTable {
    static final char FIRST = '\u4E00';
    static final char LAST = '\u9FA5';

    public static final int[] masks = {1, 2, 4, 8, 16, 32, 64, 128};
    public static final String[] pinyins;
    private static final short[] indexes = new short[LAST - FIRST + 1];

    static {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        List<String> readings = new ArrayList<>();
        readings.add("");
        Map<String, Short> known = new HashMap<>();
        for (char c = FIRST; c <= LAST; c++) {
            String[] all;
            try {
                all = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                all = null;
            }
            if (all == null || all.length == 0) {
                continue;
            }
            Short index = known.get(all[0]);
            if (index == null) {
                index = (short) readings.size();
                readings.add(all[0]);
                known.put(all[0], index);
            }
            indexes[c - FIRST] = index;
        }
        pinyins = readings.toArray(new String[0]);
    }

    private PinyinTable() {
    }

    /** Low 8 bits of the reading index of the characters FIRST+from to FIRST+to-1. */
    static byte[] offsets(int from, int to) {
        byte[] offsets = new byte[to - from];
        for (int i = from; i < to; i++) {
            offsets[i - from] = (byte) (indexes[i] & 0xFF);
        }
        return offsets;
    }

    /** Bit 8 of the same reading indexes, eight characters a byte. */
    static byte[] bitmap(int from, int to) {
        byte[] bitmap = new byte[(to - from + 7) / 8];
        for (int i = from; i < to; i++) {
            if ((indexes[i] & 0x100) != 0) {
                int n = i - from;
                bitmap[n / 8] |= masks[n % 8];
            }
        }
        return bitmap;
    }

    static int size() {
        return indexes.length;
    }
}
