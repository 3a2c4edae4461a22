package com.ralnevex.insurance.customer;

import com.ralnevex.htmlspanner.style.Style;

/**
 * Code and teletype text: the monospace font.
 */
public class MonospaceHandler extends StyleHandler {

    @Override
    public Style buildStyle() {
        return super.buildStyle().setFontFamily("monospace");
    }
}
