package com.ralnevex.insurance.customer;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * A style element: its style sheet is not text, so nothing of it shows. Only style attributes
 * style the text (StyleTagHandler).
 */
public class StyleElementHandler extends TagHandler {

    @Override
    public boolean skipsChildren() {
        return true;
    }

    @Override
    public void handleTag(TagNode node, SpannableStringBuilder builder, int start, int end, RenderState state) {
    }
}
