/*
 * Input filter that caps text at max characters. It measures the text that would remain after
 * removing its leading whitespace and collapsing runs of spaces.
 */
package com.ralnevex.insurance.customer;

import android.text.InputFilter;
import android.text.Spanned;

public class LengthLimitFilter implements InputFilter {
    public final int max;

    public LengthLimitFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Text that will remain: everything before the replaced range plus everything after it.
        String dstStr = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        // Drop leading whitespace and collapse runs of spaces before measuring
        dstStr = dstStr.substring(dstStr.lastIndexOf(dstStr.trim())).replaceAll(" +", " ");
        if (source.toString().length() + dstStr.length() > this.max) {
            // E.g. max 5, kept "abc", source "xyz": 3+3 exceeds 5 and the source is shorter than
            // max, so only "xy" is inserted.
            return source.toString().length() < this.max ? source.subSequence(0, this.max - dstStr.length()) : "";
        } else {
            return source;
        }
    }
}
