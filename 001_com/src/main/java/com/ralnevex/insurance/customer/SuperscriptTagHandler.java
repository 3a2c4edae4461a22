/*
 * Raises a tag's text as superscript: once the children have rendered, a SuperscriptSpan is set
 * over [start, end) through the RenderState.
 */
package com.ralnevex.insurance.customer;

import android.text.SpannableStringBuilder;
import android.text.style.SuperscriptSpan;

import org.htmlcleaner.TagNode;

/**
 * <sup>上标</sup>
 */
public class SuperscriptTagHandler extends TagHandler {

    @Override
    public void handleTag(TagNode node, SpannableStringBuilder builder, int start, int end, RenderState renderState) {
        renderState.setSpan(new SuperscriptSpan(), start, end);
    }
}
