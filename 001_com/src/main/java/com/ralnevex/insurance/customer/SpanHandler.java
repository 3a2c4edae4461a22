package com.ralnevex.insurance.customer;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.app.HtmlSpanner;

import org.htmlcleaner.TagNode;

/**
 * Renders a tag through another handler (apply); subclasses add their own effect after it.
 */
public class SpanHandler extends TagHandler {
    private final TagHandler wrapped;

    public SpanHandler(TagHandler wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void init(HtmlSpanner spanner) {
        super.init(spanner);
        wrapped.init(spanner);
    }

    @Override
    public boolean skipsChildren() {
        return wrapped.skipsChildren();
    }

    @Override
    public void handleTagStart(TagNode node, SpannableStringBuilder builder, RenderState state) {
        wrapped.handleTagStart(node, builder, state);
    }

    @Override
    public void handleTag(TagNode node, SpannableStringBuilder builder, int start, int end, RenderState state) {
        apply(node, builder, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, start, state);
    }

    /** The wrapped handler renders the text from firstPosition to the current end. */
    public void apply(TagNode tag, SpannableStringBuilder builder, int spanFlags, int firstPosition, RenderState renderState) {
        wrapped.handleTag(tag, builder, firstPosition, builder.length(), renderState);
    }
}
