/*
 * Reads a node's align attribute and, for right, center or left in any letter case, uses the style
 * returned by setTextAlignment with that alignment before handing the node to the base handler.
 * Any other value, or no attribute, passes the style on unchanged.
 */
package com.ralnevex.insurance.customer;

import android.text.SpannableStringBuilder;

import com.ralnevex.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;

public class AlignTagHandler extends BaseTagHandler {

    @Override
    public void handleTag(TagNode node, SpannableStringBuilder builder, int start, int i, Style style, RenderState state) {
        String attr = node.getAttributeByName("align");

        if ("right".equalsIgnoreCase(attr)) {
            style = style.setTextAlignment(Style.TextAlignment.RIGHT);
        } else if ("center".equalsIgnoreCase(attr)) {
            style = style.setTextAlignment(Style.TextAlignment.CENTER);
        } else if ("left".equalsIgnoreCase(attr)) {
            style = style.setTextAlignment(Style.TextAlignment.LEFT);
        }

        super.handleTag(node, builder, start, i, style, state);
    }

    public AlignTagHandler(StyleHandler styleHandler) {
        super(styleHandler);
    }
}
