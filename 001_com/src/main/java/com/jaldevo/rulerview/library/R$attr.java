/*
 * Holds integer resource IDs for the ruler view library's custom XML attributes, one constant per
 * attribute, in a final class that is never instantiated. The same values appear in the same order
 * in R$styleable.RulerView, where each sits at the index given by the matching RulerView_
 * constant.
 */
package com.jaldevo.rulerview.library;

/**
 * The IDs are consecutive, each one more than the one before, running from rv_alphaEnable to
 * rv_unitTextSize. R$styleable relies on this alphabetical order.
 */
public final class R$attr {
    public static final int rv_alphaEnable = 0x7f04054f;
    public static final int rv_defaultValue = 0x7f040550;
    public static final int rv_indcatorColor = 0x7f040551;
    public static final int rv_indcatorHeight = 0x7f040552;
    public static final int rv_indcatorType = 0x7f040553;
    public static final int rv_indcatorWidth = 0x7f040554;
    public static final int rv_itemSpacing = 0x7f040555;
    public static final int rv_maxLineColor = 0x7f040556;
    public static final int rv_maxLineHeight = 0x7f040557;
    public static final int rv_maxLineWidth = 0x7f040558;
    public static final int rv_maxValue = 0x7f040559;
    public static final int rv_middleLineColor = 0x7f04055a;
    public static final int rv_middleLineHeight = 0x7f04055b;
    public static final int rv_middleLineWidth = 0x7f04055c;
    public static final int rv_minLineColor = 0x7f04055d;
    public static final int rv_minLineHeight = 0x7f04055e;
    public static final int rv_minLineWidth = 0x7f04055f;
    public static final int rv_minValue = 0x7f040560;
    public static final int rv_resultTextColor = 0x7f040561;
    public static final int rv_resultTextSize = 0x7f040562;
    public static final int rv_scaleTextColor = 0x7f040563;
    public static final int rv_scaleTextSize = 0x7f040564;
    public static final int rv_showResult = 0x7f040565;
    public static final int rv_showUnit = 0x7f040566;
    public static final int rv_spanValue = 0x7f040567;
    public static final int rv_strokeCap = 0x7f040568;
    public static final int rv_textMarginTop = 0x7f040569;
    public static final int rv_unit = 0x7f04056a;
    public static final int rv_unitTextColor = 0x7f04056b;
    public static final int rv_unitTextSize = 0x7f04056c;

    /**
     * Private so that no instance is ever made and only the static fields are used.
     */
    private R$attr() {
    }
}
