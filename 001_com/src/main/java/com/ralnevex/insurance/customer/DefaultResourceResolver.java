/*
 * Both methods run during rendering. loadImage picks how to decode from the source's prefix and
 * returns null for anything it cannot read.
 */
package com.ralnevex.insurance.customer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Base64;

/**
 * Fonts are the system's families of that name. Images come from data: URIs and local files; images
 * on the web are not fetched while rendering.
 */
public class DefaultResourceResolver implements ResourceResolver {

    @Override
    public FontFamily resolveFontFamily(String name) {
        // An unknown family name gives the system's default typeface rather than null.
        return new FontFamily(name, Typeface.create(name, Typeface.NORMAL));
    }

    @Override
    public Bitmap loadImage(String src) {
        if (src == null) {
            return null;
        }
        try {
            if (src.startsWith("data:")) {
                int comma = src.indexOf(',');
                // Only base64 data URIs are read. In "data:image/png;base64,AAAA" the part before
                // the comma ends with ";base64"; a data URI without it returns null.
                if (comma < 0 || !src.substring(0, comma).endsWith(";base64")) {
                    return null;
                }
                byte[] bytes = Base64.decode(src.substring(comma + 1), Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            if (src.startsWith("file://")) {
                return BitmapFactory.decodeFile(src.substring("file://".length()));
            }
            if (src.startsWith("/")) {
                return BitmapFactory.decodeFile(src);
            }
        } catch (IllegalArgumentException e) {
            // Base64.decode throws IllegalArgumentException on malformed input. Catching it makes
            // a bad image give null rather than fail the render.
            e.printStackTrace();
        }
        return null;
    }
}
