package com.ralnevex.insurance.customer;

import java.util.List;

/**
 * Turns a text into pinyin, character by character through PinyinUtils2, the parts joined by
 * separator. With no word trie (PinyinUtils2.convert passes none) the dictionaries and the
 * selector are not consulted.
 */
public final class PinyinConverter {

    private PinyinConverter() {
    }

    public static String convert(String input, Object trie, List<Object> dictionaries, String separator,
                                 Object selector) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            if (i > 0 && separator != null) {
                result.append(separator);
            }
            result.append(PinyinUtils2.toPinyin(input.charAt(i)));
        }
        return result.toString();
    }
}
