package com.ralnevex.insurance.customer;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;

import org.htmlcleaner.TagNode;

/**
 * A link: its text opens the href when tapped (in a TextView with link movement).
 */
public class LinkTagHandler extends TagHandler {

    @Override
    public void handleTag(TagNode node, SpannableStringBuilder builder, int start, int end, RenderState state) {
        String href = node.getAttributeByName("href");
        if (!TextUtils.isEmpty(href)) {
            state.setSpan(new URLSpan(href), start, end);
        }
    }
}
