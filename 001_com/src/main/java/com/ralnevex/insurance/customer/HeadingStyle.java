/*
 * Styles a heading as a bold block element whose font size and vertical margins are scaled in EM
 * units from the two constructor arguments, on top of the style the base handler builds.
 */
package com.ralnevex.insurance.customer;

import com.ralnevex.htmlspanner.style.Style;
import com.ralnevex.htmlspanner.style.StyleValue;

public class HeadingStyle extends StyleHandler {

    public final StyleValue fontSize, margin;

    /**
     * Both floats are wrapped as EM values, so HeadingStyle(1.5f, 0.67f) gives a 1.5em font with
     * 0.67em above and below.
     */
    public HeadingStyle(float fontSize, float margin) {
        this.fontSize = new StyleValue(fontSize, StyleValue.Unit.EM);
        this.margin = new StyleValue(margin, StyleValue.Unit.EM);
    }

    @Override
    public Style buildStyle() {
        // The same margin value is passed to both setMarginBottom and setMarginTop.
        return super.buildStyle()
                .setFontSize(fontSize)
                .setFontWeight(Style.FontWeight.BOLD)
                .setDisplayStyle(Style.DisplayStyle.BLOCK)
                .setMarginBottom(margin)
                .setMarginTop(margin);
    }
}
