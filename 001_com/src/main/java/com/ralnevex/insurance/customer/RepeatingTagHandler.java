package com.ralnevex.insurance.customer;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * A SpanHandler that appends the configured number of newlines after each
 * handled tag.
 */
public class RepeatingTagHandler extends SpanHandler {

    public int repeatCount;

    public RepeatingTagHandler(int count, TagHandler h) {
        super(h);
        repeatCount = count;
    }

    @Override
    public void apply(TagNode tag, SpannableStringBuilder builder,
                      int spanFlags, int firstPosition, RenderState renderState) {
        // The parent is applied first, so the newlines land after the tag's content.
        super.apply(tag, builder, spanFlags, firstPosition, renderState);
        // A count of zero or less appends nothing.
        for (int i = 0; i < repeatCount; i++) {
            appendNewline(builder);
        }
    }

}
