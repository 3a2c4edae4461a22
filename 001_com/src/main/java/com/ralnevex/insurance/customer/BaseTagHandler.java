package com.ralnevex.insurance.customer;

import android.text.SpannableStringBuilder;

import com.app.HtmlSpanner;
import com.ralnevex.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;

/**
 * A StyleHandler around another: a subclass may change the style (handleTag with a Style), and the
 * wrapped handler renders the tag with it.
 */
public class BaseTagHandler extends StyleHandler {
    private final StyleHandler wrapped;

    public BaseTagHandler(StyleHandler wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void init(HtmlSpanner spanner) {
        super.init(spanner);
        wrapped.init(spanner);
    }

    @Override
    public Style buildStyle() {
        return wrapped.buildStyle();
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
    public void handleTag(TagNode node, SpannableStringBuilder builder, int start, int end, Style style, RenderState state) {
        wrapped.handleTag(node, builder, start, end, style, state);
    }
}
