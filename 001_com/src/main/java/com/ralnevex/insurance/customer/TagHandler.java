package com.ralnevex.insurance.customer;

import android.text.SpannableStringBuilder;

import com.app.HtmlSpanner;

import org.htmlcleaner.TagNode;

/**
 * Renders one kind of html tag for HtmlSpanner: handleTagStart runs before the tag's children are
 * rendered, handleTag after them, with the range [start, end) that the tag's text took.
 */
public abstract class TagHandler {
    private HtmlSpanner spanner;

    public void init(HtmlSpanner spanner) {
        this.spanner = spanner;
    }

    public HtmlSpanner getParser() {
        return spanner;
    }

    /** True when the handler renders the tag's content itself, so its children are not walked. */
    public boolean skipsChildren() {
        return false;
    }

    public void handleTagStart(TagNode node, SpannableStringBuilder builder, RenderState state) {
    }

    public abstract void handleTag(TagNode node, SpannableStringBuilder builder, int start, int end, RenderState state);

    public static void appendNewline(SpannableStringBuilder builder) {
        builder.append('\n');
    }

    /** Ends the current line, unless the text is empty or already ends a line. */
    public static void ensureNewline(SpannableStringBuilder builder) {
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
            builder.append('\n');
        }
    }
}
