/*
 * Applies an element's inline style attribute on top of the inherited style before the base
 * handler renders it. parseStyleAttribute splits the attribute on ";" and each declaration on ":".
 * It then looks up a rule by the lowercased, trimmed name and value and applies each rule found to
 * the running style.
 */
package com.ralnevex.insurance.customer;

import android.text.SpannableStringBuilder;

import com.ralnevex.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;

public class StyleTagHandler extends BaseTagHandler {
    public final Style parseStyleAttribute(Style parent, String tag) {
        Style newStyle = parent;
        String[] styles = tag.split(";");
        for (String style : styles) {
            String[] parts = style.split(":");
            // Any declaration without exactly one colon discards every declaration, including
            // those already applied, and returns the parent. For example, "color:red; " yields a
            // trailing " " part and so returns the parent unchanged.
            if (parts.length != 2) {
                new StringBuilder("Could not parse attribute: ").append(tag);
                return parent;
            } else {
                StyleRules.StyleRule rule = StyleRules.find(parts[0].toLowerCase().trim(),
                        parts[1].toLowerCase().trim());
                // Declarations with no known rule are ignored.
                if (rule != null) {
                    newStyle = rule.apply(newStyle, getParser());
                }
            }
        }
        return newStyle;
    }

    @Override
    public void handleTag(TagNode node, SpannableStringBuilder builder, int start, int end, Style parentStyle, RenderState currentState) {
        String style = node.getAttributeByName("style");
        // Parsing is skipped when the parser has styles disabled or the node has no style
        // attribute, so the inherited style passes through unchanged.
        if ((getParser().isStyleEnabled()) && (style != null)) {
            parentStyle = parseStyleAttribute(parentStyle, style);
        }

        super.handleTag(node, builder, start, end, parentStyle, currentState);
    }

    public StyleTagHandler(StyleHandler styleHandler) {
        super(styleHandler);
    }
}
