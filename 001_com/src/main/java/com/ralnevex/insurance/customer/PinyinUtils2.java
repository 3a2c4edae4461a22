/*
 * Converts single Chinese characters to pinyin strings using index tables split into three blocks
 * of 7000 code points starting at U+4E00. Each block pairs a byte array of low eight bits with a
 * bitmap that supplies a ninth bit, and the combined value selects an entry in
 * PinyinTable.pinyins. Other characters pass through unchanged, and whole strings are handed to
 * PinyinConverter along with the shared dictionary.
 */
package com.ralnevex.insurance.customer;

import java.util.List;

public final class PinyinUtils2 {

    public static List<Object> dictionary;

    public static String toPinyin(char c) {
        if (isChinese(c)) {
            // 〇 (U+3007) lies below U+4E00, so it would give a negative table index; it is
            // answered directly instead.
            if (c == '〇') {
                // 「〇」字特例處理
                return "LING";
            }
            return PinyinTable.pinyins[getPinyinIndex(c)];
        } else {
            return String.valueOf(c);
        }
    }

    public static int getPinyinIndex(char c) {
        // Offset from U+4E00 (19968) picks the block; e.g. U+9FA5 (40869) gives 20901, which lands
        // in block C at position 6901.
        int index = c - 19968;
        short result;
        if (index >= 0 && index < 7000) {
            result = readIndexEntry(PinyinIndexA.bitmap, PinyinIndexA.offsets, index);
        } else if (7000 <= index && index < 14000) {
            index -= 7000;
            result = readIndexEntry(PinyinIndexB.bitmap, PinyinIndexB.offsets, index);
        } else {
            index -= 14000;
            result = readIndexEntry(PinyinIndexC.bitmap, PinyinIndexC.offsets, index);
        }
        return result;
    }

    public static short readIndexEntry(byte[] bitmap, byte[] offsets, int index) {
        // Byte i of the bitmap holds the ninth bit for eight consecutive indexes and j picks the
        // mask; e.g. index 13 reads bitmap[1] with masks[5].
        int i = index / 8;
        int j = index % 8;
        // The offset byte is masked to 0..255 and a set bitmap bit adds 256, so results range from
        // 0 to 511.
        short B = (short) (offsets[index] & 0xFF);
        int b = PinyinTable.masks[j];
        int n = bitmap[i] & b;
        if (n != 0) {
            B |= 1 << 8; // most significant bit
        }
        return B;
    }

    public static String convert(String src, String separator) {
        // Passes null for two options and uses whatever list the static dictionary field holds at
        // call time.
        return PinyinConverter.convert(src, null, dictionary, separator, null);
    }

    public static boolean isChinese(char c) {
        // A CJK character counts only when its table index is nonzero, so an index of 0 excludes
        // it.
        return ('\u4E00' <= c && c <= '\u9FA5' && getPinyinIndex(c) > 0) || ('\u3007' == c);
    }
}
