/*
 * Renders an image tag as an ImageSpan over one placeholder character appended to the builder. The
 * bitmap comes from the parser's resource resolver, keyed by the tag's src attribute.
 */
package com.ralnevex.insurance.customer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import org.htmlcleaner.TagNode;

/**
 * An image in the text, when images are enabled and the resolver has it; otherwise nothing shows.
 */
public class ImageTagHandler extends TagHandler {

    @Override
    public void handleTag(TagNode node, SpannableStringBuilder builder, int start, int end, RenderState state) {
        // With images off, or no bitmap for src, nothing is appended, so the tag leaves no gap in
        // the text.
        if (!getParser().isImagesEnabled()) {
            return;
        }
        Bitmap bitmap = getParser().getResourceResolver().loadImage(node.getAttributeByName("src"));
        if (bitmap == null) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
        // The span takes its size from these bounds, so a 100x40 bitmap fills 100x40 pixels.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int position = builder.length();
        builder.append('\uFFFC');
        // The span covers just the appended character, position to position + 1, whatever start
        // and end are.
        state.setSpan(new ImageSpan(drawable), position, position + 1);
    }
}
