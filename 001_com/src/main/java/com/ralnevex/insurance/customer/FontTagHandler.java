/*
 * Reads an html font tag's face, color and size into the Style from buildStyle, then passes it to
 * the handleTag overload that takes a style. An absent or unreadable attribute leaves that part of
 * the style unchanged.
 */
package com.ralnevex.insurance.customer;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.ralnevex.htmlspanner.style.Style;
import com.ralnevex.htmlspanner.style.StyleValue;

import org.htmlcleaner.TagNode;

/**
 * The font tag: face, color and size ("12px", or the html sizes 1 to 7, where 3 is normal).
 */
public class FontTagHandler extends StyleHandler {
    /** html font sizes 1..7 as factors of the normal size. */
    private static final float[] SIZES = {0.625f, 0.8125f, 1f, 1.125f, 1.5f, 2f, 3f};

    @Override
    public void handleTag(TagNode node, SpannableStringBuilder builder, int start, int end, RenderState state) {
        Style style = buildStyle();
        String face = node.getAttributeByName("face");
        if (!TextUtils.isEmpty(face)) {
            style = style.setFontFamily(face);
        }
        String color = node.getAttributeByName("color");
        Integer parsedColor = color == null ? null : StyleRules.parseColor(color);
        if (parsedColor != null) {
            style = style.setColor(parsedColor);
        }
        StyleValue size = parseSize(node.getAttributeByName("size"));
        if (size != null) {
            style = style.setFontSize(size);
        }
        handleTag(node, builder, start, end, style, state);
    }

    private static StyleValue parseSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return null;
        }
        String value = size.trim();
        // Only a single digit, with an optional sign, counts as an html size; "10" or "12px" go to
        // parseLength.
        if (value.matches("[+-]?[0-9]")) {
            // A sign makes the size relative to the normal size 3: "+2" gives 5, so SIZES[4],
            // 1.5em; "-1" gives 2, so 0.8125em.
            int index = value.startsWith("+") || value.startsWith("-") ? 3 + Integer.parseInt(value) : Integer.parseInt(value);
            // Out-of-range sizes clamp to 1..7: "9" gives 3em, and "0" or "-5" gives 0.625em.
            index = Math.max(1, Math.min(SIZES.length, index));
            return new StyleValue(SIZES[index - 1], StyleValue.Unit.EM);
        }
        return StyleRules.parseLength(value);
    }
}
