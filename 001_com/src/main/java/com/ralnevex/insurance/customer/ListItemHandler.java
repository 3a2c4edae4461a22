/*
 * Puts a newline before the item and writes its marker when the tag opens, then ends the line once
 * the content is in. The number is counted fresh from the parsed tree on each call, with no
 * counter kept between items.
 */
package com.ralnevex.insurance.customer;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * A list item on its own line, numbered in an ol ("1. ") and bulleted otherwise.
 */
public class ListItemHandler extends TagHandler {

    @Override
    public void handleTagStart(TagNode node, SpannableStringBuilder builder, RenderState state) {
        ensureNewline(builder);
        TagNode parent = node.getParent();
        if (parent != null && "ol".equals(parent.getName())) {
            int number = 1;
            // The loop stops at this very node. Only earlier li siblings add to the count, so the
            // third li of an ol gets 3 even with other tags between.
            for (TagNode sibling : parent.getChildTagList()) {
                if (sibling == node) {
                    break;
                }
                if ("li".equals(sibling.getName())) {
                    number++;
                }
            }
            builder.append(number + ". ");
        } else {
            builder.append("\u2022 ");
        }
    }

    @Override
    public void handleTag(TagNode node, SpannableStringBuilder builder, int start, int end, RenderState state) {
        ensureNewline(builder);
    }
}
