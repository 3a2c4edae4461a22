/*
 * Handles the HTML sub tag by asking the render state to place a SubscriptSpan over the tag's
 * text, from start to end.
 */
package com.ralnevex.insurance.customer;

import android.text.SpannableStringBuilder;
import android.text.style.SubscriptSpan;

import org.htmlcleaner.TagNode;

/**
 * <sub>下标</sub>
 */
public class SubscriptTagHandler extends TagHandler {

    @Override
    public void handleTag(TagNode node, SpannableStringBuilder builder, int start, int end, RenderState renderState) {
        renderState.setSpan(new SubscriptSpan(), start, end);
    }
}
