// Stand-in for the vendored charting library com.ralnevex.charting (an MPAndroidChart-like library, not
// served): the description text of a chart.
package com.ralnevex.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
