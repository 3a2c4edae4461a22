/*
 * ASCII-only case conversion and comparison, leaving every character outside A-Z and a-z
 * unchanged. Each converter scans for the first character that needs changing and returns the
 * input itself if there is none. Otherwise it copies to a char array and converts from that point
 * on. Case flips XOR with a space (0x20), the bit separating 'A' (0x41) from 'a' (0x61).
 */
package com.ralnevex.insurance.customer;

public final class StringCaseUtils {
    public static boolean isUpperCaseAscii(char c) {
        return c >= 'A' && c <= 'Z';
    }

    public static String toLowerCaseAscii(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (isUpperCaseAscii(str.charAt(i))) {
                // Characters before i were already checked and need no change.
                char[] charArray = str.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (isUpperCaseAscii(c)) {
                        charArray[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return str;
    }

    public static boolean isLowerCaseAscii(char c) {
        return c >= 'a' && c <= 'z';
    }

    public static String toUpperCaseAscii(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (isLowerCaseAscii(str.charAt(i))) {
                char[] charArray = str.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (isLowerCaseAscii(c)) {
                        charArray[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return str;
    }

    public static boolean equalsIgnoreCaseAscii(CharSequence charSequence, CharSequence charSequence2) {
        int length = charSequence.length();
        // Identical references match without reading any characters.
        if (charSequence == charSequence2) {
            return true;
        }
        if (length != charSequence2.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char charAt = charSequence.charAt(i);
            char charAt2 = charSequence2.charAt(i);
            if (charAt != charAt2) {
                int asciiLetterIndex = asciiLetterIndex(charAt);
                // Unequal characters match only if both map to the same index below 26, so 'q' and
                // 'Q' match but '@' and '`' do not.
                if (asciiLetterIndex >= 26 || asciiLetterIndex != asciiLetterIndex(charAt2)) {
                    return false;
                }
            }
        }
        return true;
    }

    // Non-letters wrap around to large values through the char cast
    public static int asciiLetterIndex(char c) {
        // 'B' gives 1, while '0' gives 65487 and '[' gives 26, both of which fail the bound of 26.
        return (char) ((c | ' ') - 'a');
    }
}
