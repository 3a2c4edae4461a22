/*
 * Mutable text style used to describe and pick fonts. Int flags hold -1 for unset, 1 for on and 0
 * for off, and the two colors carry their own set flags so their getters can refuse an unset
 * value. matchScore ranks a candidate font against this style's family, variant, name and required
 * fonts, with 0 meaning unusable. Most setters return this, so calls can be chained.
 */
package com.ralnevex.insurance.customer;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TextStyle {
    public int backgroundColor;
    public int bold;
    public boolean allCaps;
    public float fontSize;
    public boolean fontColorSet = false;
    public int italic;
    public int shadow;
    public int shadowColor;
    public int underline;
    public int fontColor;
    public int fontWeight;
    public boolean backgroundColorSet = false;
    public String fontAsset;
    public String fontFamily;
    public String fontName;
    public String fontVariant;
    /**
     * Names that must all be among the loaded fonts for matchScore to return non-zero; empty by
     * default.
     */
    public Set<String> requiredFonts;

    public TextStyle() {
        this.fontFamily = "";
        this.fontVariant = "";
        this.requiredFonts = Collections.emptySet();
        this.fontName = "";
        this.fontAsset = null;
        this.fontColorSet = false;
        this.backgroundColorSet = false;
        // These start at -1 to mean unset; setters that take a boolean store 1 or 0.
        this.shadow = -1;
        this.underline = -1;
        this.bold = -1;
        this.italic = -1;
        this.shadowColor = -1;
        this.fontWeight = -1;
        this.allCaps = false;
    }

    // Adds baseScore when the expected value is set and matches; -1 marks a mismatch and is kept.
    public static int scoreComponent(int score, String expected, String actual, int baseScore) {
        if (expected.isEmpty() || score == -1) {
            return score;
        }
        // Example: score 2, baseScore 4 and equal strings give 6; unequal strings give -1.
        return expected.equals(actual) ? score + baseScore : -1;
    }

    public final TextStyle setFontColor(int color) {
        this.fontColor = color;
        this.fontColorSet = true;
        return this;
    }

    public final int matchScore(String fontFamily, String fontVariant, Set<String> loadedFontNames, String fontAsset) {
        // A style with no font constraints scores 1 only when the candidate has no variant, else
        // 0.
        if (this.fontFamily.isEmpty() && this.fontVariant.isEmpty() && this.requiredFonts.isEmpty() && this.fontName.isEmpty()) {
            return TextUtils.isEmpty(fontVariant) ? 1 : 0;
        }
        // Weights are 1073741824 for family, 2 for variant, 4 for name and 4 per required font, so
        // a family match outweighs the rest. Note that this.fontName is compared against the
        // fontAsset argument. Example: family and variant match, no name, two required fonts
        // loaded: 1073741824 + 2 + 8 = 1073741834.
        int componentScore = scoreComponent(0, this.fontFamily, fontFamily, 1073741824);
        int fontNameScore = scoreComponent(componentScore, this.fontVariant, fontVariant, 2);
        int fontNameComponentScore = scoreComponent(fontNameScore, this.fontName, fontAsset, 4);
        // Any mismatch, or a required font not loaded, gives 0, the same as no match.
        if (fontNameComponentScore == -1 || !loadedFontNames.containsAll(this.requiredFonts)) {
            return 0;
        }
        return fontNameComponentScore + (this.requiredFonts.size() * 4);
    }

    /**
     * Throws IllegalStateException until setFontColor runs; call isFontColorSet first when the
     * color may be absent.
     */
    public final int getFontColor() {
        if (this.fontColorSet) {
            return this.fontColor;
        }
        throw new IllegalStateException("Font color not defined");
    }

    /**
     * Returns -1 only when neither flag is set; otherwise bit 1 is bold and bit 2 is italic, an
     * unset one counting as off. Bold 1 with italic -1 gives 1; both 1 give 3.
     */
    public final int getFontStyleFlags() {
        if (this.bold == -1 && this.italic == -1) {
            return -1;
        }
        return (this.bold == 1 ? 1 : 0) | (this.italic == 1 ? 2 : 0);
    }
    /**
     * Throws IllegalStateException until setBackgroundColor runs; check isBackgroundColorSet
     * first.
     */
    public final int getBackgroundColor() {
        if (this.backgroundColorSet) {
            return this.backgroundColor;
        }
        throw new IllegalStateException("Background color not defined.");
    }

    public final TextStyle setBackgroundColor(int color)
    {
        this.backgroundColor = color;
        this.backgroundColorSet = true;
        return this;
    }

    public final TextStyle setUnderline(boolean underline)
    {
        // isUnderline is true only for 1, so an unset value reads as false.
        this.underline = underline ? 1 : 0;
        return this;
    }

    /**
     * True only for 1; the unset -1 reads as false.
     */
    public final boolean isShadow() { return this.shadow == 1; }

    public final String getFontAsset() { return this.fontAsset; }

    public final float getFontSize() { return this.fontSize; }

    public final boolean isBackgroundColorSet() { return this.backgroundColorSet; }

    public final TextStyle setFontSize(float size)
    {
        this.fontSize = size;
        return this;
    }

    public final void setFontName(String name)
    {
        this.fontName = name;
    }

    public final boolean isAllCaps() {
        return this.allCaps;
    }

    public final boolean isFontColorSet() {
        return this.fontColorSet;
    }

    public final TextStyle setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        return this;
    }

    public final void setRequiredFonts(String[] fonts)
    {
        // Duplicates collapse in the set, so matchScore counts distinct names; a null array makes
        // Arrays.asList throw NullPointerException.
        this.requiredFonts = new HashSet<>(Arrays.asList(fonts));
    }

    public final TextStyle setFontWeight(int weight) {
        this.fontWeight = weight;
        return this;
    }

    public final int getShadowColor() {
        return this.shadowColor;
    }

    public final void setFontFamily(String family) {
        this.fontFamily = family;
    }

    public final TextStyle setBold(boolean bold) {
        this.bold = bold ? 1 : 0;
        return this;
    }

    public final TextStyle setItalic(boolean italic) {
        this.italic = italic ? 1 : 0;
        return this;
    }

    public final void setFontVariant(String variant) {
        this.fontVariant = variant;
    }

    public final int getFontWeight() {
        return this.fontWeight;
    }

    public final boolean isUnderline() {
        return this.underline == 1;
    }

    public final TextStyle setShadowColor(int color) {
        this.shadowColor = color;
        return this;
    }

    public final TextStyle setFontAsset(String asset) {
        // Null is stored as null; any other name goes through StringCaseUtils.toLowerCaseAscii
        // first.
        if (asset == null) {
            asset = null;
        } else {
            asset = StringCaseUtils.toLowerCaseAscii(asset);
        }
        this.fontAsset = asset;
        return this;
    }
}
