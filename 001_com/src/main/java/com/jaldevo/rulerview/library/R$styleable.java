/*
 * Describes the RulerView attribute set as an array of the attribute IDs from R$attr, plus an
 * index constant for each entry. Android's obtainStyledAttributes returns a TypedArray whose
 * entries follow this array's order, so the RulerView_ indices read values from it. The array and
 * the indices must stay in step with R$attr's order.
 */
package com.jaldevo.rulerview.library;

public final class R$styleable {
    /**
     * Entry i equals the (i+1)th constant of R$attr; for example, index 27 holds 0x7f04056a, which
     * is rv_unit.
     */
    public static final int[] RulerView = {
            0x7f04054f, 0x7f040550, 0x7f040551, 0x7f040552,
            0x7f040553, 0x7f040554, 0x7f040555, 0x7f040556,
            0x7f040557, 0x7f040558, 0x7f040559, 0x7f04055a,
            0x7f04055b, 0x7f04055c, 0x7f04055d, 0x7f04055e,
            0x7f04055f, 0x7f040560, 0x7f040561, 0x7f040562,
            0x7f040563, 0x7f040564, 0x7f040565, 0x7f040566,
            0x7f040567, 0x7f040568, 0x7f040569, 0x7f04056a,
            0x7f04056b, 0x7f04056c
    };
    /**
     * The indices run from 0 to 29 with no gaps, one per array entry, so the array holds 30 IDs.
     * Adding an attribute means inserting its ID and renumbering every later index.
     */
    public static final int RulerView_rv_alphaEnable = 0;
    public static final int RulerView_rv_defaultValue = 1;
    public static final int RulerView_rv_indcatorColor = 2;
    public static final int RulerView_rv_indcatorHeight = 3;
    public static final int RulerView_rv_indcatorType = 4;
    public static final int RulerView_rv_indcatorWidth = 5;
    public static final int RulerView_rv_itemSpacing = 6;
    public static final int RulerView_rv_maxLineColor = 7;
    public static final int RulerView_rv_maxLineHeight = 8;
    public static final int RulerView_rv_maxLineWidth = 9;
    public static final int RulerView_rv_maxValue = 10;
    public static final int RulerView_rv_middleLineColor = 11;
    public static final int RulerView_rv_middleLineHeight = 12;
    public static final int RulerView_rv_middleLineWidth = 13;
    public static final int RulerView_rv_minLineColor = 14;
    public static final int RulerView_rv_minLineHeight = 15;
    public static final int RulerView_rv_minLineWidth = 16;
    public static final int RulerView_rv_minValue = 17;
    public static final int RulerView_rv_resultTextColor = 18;
    public static final int RulerView_rv_resultTextSize = 19;
    public static final int RulerView_rv_scaleTextColor = 20;
    public static final int RulerView_rv_scaleTextSize = 21;
    public static final int RulerView_rv_showResult = 22;
    public static final int RulerView_rv_showUnit = 23;
    public static final int RulerView_rv_spanValue = 24;
    public static final int RulerView_rv_strokeCap = 25;
    public static final int RulerView_rv_textMarginTop = 26;
    public static final int RulerView_rv_unit = 27;
    public static final int RulerView_rv_unitTextColor = 28;
    public static final int RulerView_rv_unitTextSize = 29;

    /**
     * Private constructor, because the class only holds static constants.
     */
    private R$styleable() {
    }
}
