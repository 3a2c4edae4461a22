package com.ralnevex.insurance.customer;

import android.graphics.Typeface;

/**
 * A font named in html (font face, font-family) and the typeface it stands for.
 */
public class FontFamily {
    private final String name;
    private final Typeface typeface;

    public FontFamily(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    public String getName() {
        return name;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
