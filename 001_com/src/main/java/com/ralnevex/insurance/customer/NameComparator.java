/*
 * Sorts indexable entries by their index field, one position at a time. Each position yields one
 * uppercase letter, taken from the pinyin of the whole name when PinyinUtils reports it Chinese,
 * else from the name itself. compare turns null names into empty strings and trims both before
 * comparing.
 */
package com.ralnevex.insurance.customer;

import java.util.Comparator;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableEntity;

/** Orders items by name, comparing Chinese names by their pinyin letters. */
public class NameComparator<T extends IndexableEntity> implements Comparator<EntityWrapper<T>> {
    /**
     * Advances while the letters match and are non-empty. A shorter name yields "" first, which
     * sorts before any letter, e.g. "AB" vs "ABC" stops at index 2 with "" vs "C", giving a
     * negative result.
     */
    public final int compareNames(String name1, String name2) {
        int i = 0;
        String str1 = getLetter(name1, 0);
        String str2 = getLetter(name2, 0);
        while (str1.equals(str2) && !str1.equals("")) {
            i++;
            str1 = getLetter(name1, i);
            str2 = getLetter(name2, i);
        }
        return str1.compareTo(str2);
    }

    public final String getLetter(String name, int i) {
        // The index is checked against the name's own length, not the pinyin length.
        if (name.length() < i + 1) {
            return "";
        }
        if (PinyinUtils.isChinese(name)) {
            return PinyinUtils.toUpperCase(PinyinUtils.toPinyin(name).substring(i, i + 1));
        }
        return PinyinUtils.toUpperCase(name.substring(i, i + 1));
    }

    @Override
    public int compare(EntityWrapper<T> item1, EntityWrapper<T> item2) {
        String name1 = item1.getIndexByField();
        String name2 = item2.getIndexByField();
        if (name1 == null) {
            name1 = "";
        }
        if (name2 == null) {
            name2 = "";
        }
        return compareNames(name1.trim(), name2.trim());
    }
}
