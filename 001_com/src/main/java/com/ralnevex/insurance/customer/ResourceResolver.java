package com.ralnevex.insurance.customer;

import android.graphics.Bitmap;

/**
 * Finds what html content names: fonts by family name, images by their src.
 */
public interface ResourceResolver {

    FontFamily resolveFontFamily(String name);

    /** The image, or null when it can't be had while rendering. */
    Bitmap loadImage(String src);
}
