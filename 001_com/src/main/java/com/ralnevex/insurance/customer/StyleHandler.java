/*
 * Applies one Style to a tag's text, and for block display keeps that text on lines of its own.
 * handleTagStart runs before the children render and ends the preceding line. handleTag runs after
 * them, records the style over [start, end) in the RenderState and closes the block. Both steps
 * read the style through buildStyle, so an override of it changes both.
 */
package com.ralnevex.insurance.customer;

import android.text.SpannableStringBuilder;

import com.ralnevex.htmlspanner.style.Style;
import com.ralnevex.htmlspanner.style.StyleValue;

import org.htmlcleaner.TagNode;

/**
 * Gives a tag's text a Style. A block starts and ends its own line; a top or bottom margin leaves a
 * blank line before or after it.
 */
public class StyleHandler extends TagHandler {
    private final Style style;

    public StyleHandler() {
        this(new Style());
    }

    public StyleHandler(Style style) {
        this.style = style;
    }

    /** The style the tag's text gets. */
    public Style buildStyle() {
        return style;
    }

    @Override
    public void handleTagStart(TagNode node, SpannableStringBuilder builder, RenderState state) {
        Style current = buildStyle();
        if (current.getDisplayStyle() == Style.DisplayStyle.BLOCK) {
            ensureNewline(builder);
            // charAt(length - 2) is the character before the final newline. If it is not also a
            // newline there is no blank line yet, so a positive top margin adds one: "ab\n"
            // becomes "ab\n\n".
            if (isPositive(current.getMarginTop()) && builder.length() > 1
                    && builder.charAt(builder.length() - 2) != '\n') {
                appendNewline(builder);
            }
        }
    }

    @Override
    public void handleTag(TagNode node, SpannableStringBuilder builder, int start, int end, RenderState state) {
        handleTag(node, builder, start, end, buildStyle(), state);
    }

    public void handleTag(TagNode node, SpannableStringBuilder builder, int start, int end, Style style, RenderState state) {
        state.addStyle(style, start, end);
        if (style.getDisplayStyle() == Style.DisplayStyle.BLOCK) {
            ensureNewline(builder);
            // After ensureNewline has closed the block, a positive bottom margin adds a second
            // newline, which leaves a blank line after it.
            if (isPositive(style.getMarginBottom())) {
                appendNewline(builder);
            }
        }
    }

    /**
     * PX values are compared as ints and every other unit as floats. A null value counts as no
     * margin.
     */
    public static boolean isPositive(StyleValue value) {
        return value != null && (value.getUnit() == StyleValue.Unit.PX ? value.getIntValue() > 0 : value.getFloatValue() > 0f);
    }
}
