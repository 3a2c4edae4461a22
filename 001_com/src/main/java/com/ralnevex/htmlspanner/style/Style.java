/*
 * Every setter works the same way. copy clones all thirteen fields into a new Style, and the
 * setter changes one field on the clone and returns it. The receiver is never modified, so calls
 * can be chained, with each step making one new object. The clone is shallow, so copies share
 * StyleValue objects, which keep only final fields. Getters hand back the stored reference or enum
 * as is.
 */
package com.ralnevex.htmlspanner.style;

/**
 * How a piece of html text looks: font, size, weight and style, alignment, colours, block or
 * inline display, indent and margins. A Style does not change; each setter returns a copy with
 * that one value changed, and values left null come from the surrounding text.
 */
public class Style {

    /**
     * The enums name the only values each of these settings can take besides null.
     */
    public enum TextAlignment {LEFT, CENTER, RIGHT}

    public enum FontWeight {NORMAL, BOLD}

    public enum FontStyle {NORMAL, ITALIC}

    public enum DisplayStyle {BLOCK, INLINE}

    private String fontFamily;
    private TextAlignment textAlignment;
    private StyleValue fontSize;
    private FontWeight fontWeight;
    private FontStyle fontStyle;
    private Integer color;
    private Integer backgroundColor;
    private DisplayStyle displayStyle;
    private StyleValue textIndent;
    private StyleValue marginTop;
    private StyleValue marginBottom;
    private StyleValue marginLeft;
    private StyleValue marginRight;

    /**
     * All thirteen values start null, so nothing is set.
     */
    public Style() {
    }

    /**
     * Must copy every field; a field left out here would be lost on every setter call.
     */
    private Style copy() {
        Style s = new Style();
        s.fontFamily = fontFamily;
        s.textAlignment = textAlignment;
        s.fontSize = fontSize;
        s.fontWeight = fontWeight;
        s.fontStyle = fontStyle;
        s.color = color;
        s.backgroundColor = backgroundColor;
        s.displayStyle = displayStyle;
        s.textIndent = textIndent;
        s.marginTop = marginTop;
        s.marginBottom = marginBottom;
        s.marginLeft = marginLeft;
        s.marginRight = marginRight;
        return s;
    }

    /**
     * Passing null clears the value in the returned copy, for this setter and the others:
     * s.setFontFamily(null).getFontFamily() is null while s keeps its family.
     */
    public Style setFontFamily(String fontFamily) {
        Style s = copy();
        s.fontFamily = fontFamily;
        return s;
    }

    public Style setTextAlignment(TextAlignment alignment) {
        Style s = copy();
        s.textAlignment = alignment;
        return s;
    }

    /**
     * Font size, indent and the four margins all use StyleValue, so each can be in px, em or
     * percent.
     */
    public Style setFontSize(StyleValue fontSize) {
        Style s = copy();
        s.fontSize = fontSize;
        return s;
    }

    public Style setFontWeight(FontWeight fontWeight) {
        Style s = copy();
        s.fontWeight = fontWeight;
        return s;
    }

    public Style setFontStyle(FontStyle fontStyle) {
        Style s = copy();
        s.fontStyle = fontStyle;
        return s;
    }

    /**
     * Colours are boxed Integers so that null can mean unset; a non-null value is stored as given.
     */
    public Style setColor(Integer color) {
        Style s = copy();
        s.color = color;
        return s;
    }

    public Style setBackgroundColor(Integer backgroundColor) {
        Style s = copy();
        s.backgroundColor = backgroundColor;
        return s;
    }

    public Style setDisplayStyle(DisplayStyle displayStyle) {
        Style s = copy();
        s.displayStyle = displayStyle;
        return s;
    }

    public Style setTextIndent(StyleValue textIndent) {
        Style s = copy();
        s.textIndent = textIndent;
        return s;
    }

    public Style setMarginTop(StyleValue marginTop) {
        Style s = copy();
        s.marginTop = marginTop;
        return s;
    }

    public Style setMarginBottom(StyleValue marginBottom) {
        Style s = copy();
        s.marginBottom = marginBottom;
        return s;
    }

    public Style setMarginLeft(StyleValue marginLeft) {
        Style s = copy();
        s.marginLeft = marginLeft;
        return s;
    }

    public Style setMarginRight(StyleValue marginRight) {
        Style s = copy();
        s.marginRight = marginRight;
        return s;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public TextAlignment getTextAlignment() {
        return textAlignment;
    }

    public StyleValue getFontSize() {
        return fontSize;
    }

    public FontWeight getFontWeight() {
        return fontWeight;
    }

    public FontStyle getFontStyle() {
        return fontStyle;
    }

    /**
     * May return null, as can getBackgroundColor; unboxing that straight into an int throws
     * NullPointerException.
     */
    public Integer getColor() {
        return color;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public DisplayStyle getDisplayStyle() {
        return displayStyle;
    }

    public StyleValue getTextIndent() {
        return textIndent;
    }

    public StyleValue getMarginTop() {
        return marginTop;
    }

    public StyleValue getMarginBottom() {
        return marginBottom;
    }

    public StyleValue getMarginLeft() {
        return marginLeft;
    }

    public StyleValue getMarginRight() {
        return marginRight;
    }
}
