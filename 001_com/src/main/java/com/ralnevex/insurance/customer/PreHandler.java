/*
 * Renders a pre tag. handleTagStart starts a new line and appends the node's text through
 * normalizeText with true, and handleTag then sets a monospace span over it and ends the line.
 */
package com.ralnevex.insurance.customer;

import android.text.SpannableStringBuilder;
import android.text.style.TypefaceSpan;

import org.htmlcleaner.TagNode;

/**
 * Preformatted text: its own lines, white space kept as written, in the monospace font.
 */
public class PreHandler extends TagHandler {

    @Override
    public boolean skipsChildren() {
        // The children are skipped because handleTagStart already appended all of the node's text.
        return true;
    }

    @Override
    public void handleTagStart(TagNode node, SpannableStringBuilder builder, RenderState state) {
        ensureNewline(builder);
        builder.append(TextUtil.normalizeText(node.getText().toString(), true));
    }

    @Override
    public void handleTag(TagNode node, SpannableStringBuilder builder, int start, int end, RenderState state) {
        state.setSpan(new TypefaceSpan("monospace"), start, end);
        ensureNewline(builder);
    }
}
