/*
 * Turns one CSS property and its value into a StyleRule that applies the change to a Style later.
 * find parses and checks the value once, up front, so an unreadable value gives null instead of a
 * rule. parseLength and parseColor do the reading and return null on bad input rather than
 * throwing.
 */
package com.ralnevex.insurance.customer;

import android.graphics.Color;

import com.app.HtmlSpanner;
import com.ralnevex.htmlspanner.style.Style;
import com.ralnevex.htmlspanner.style.StyleValue;

import java.util.Locale;

/**
 * The CSS properties a style attribute may set (colour, background, font size, weight, style and
 * family, alignment, indent, margins, display), read into Style changes.
 */
public final class StyleRules {

    /** One property's value, applied to a style. */
    public interface StyleRule {
        /**
         * None of the rules built here read the spanner.
         */
        Style apply(Style style, HtmlSpanner spanner);
    }

    private StyleRules() {
    }

    /** The rule for the property and value, or null when the property is not read or the value is bad. */
    public static StyleRule find(String property, String value) {
        // Neither property nor value may be null: the switch and the value methods dereference
        // them.
        switch (property) {
            case "color": {
                Integer color = parseColor(value);
                return color == null ? null : (style, spanner) -> style.setColor(color);
            }
            case "background-color": {
                Integer color = parseColor(value);
                return color == null ? null : (style, spanner) -> style.setBackgroundColor(color);
            }
            case "font-size": {
                StyleValue size = parseLength(value);
                return size == null ? null : (style, spanner) -> style.setFontSize(size);
            }
            case "font-weight":
                // "bold", "bolder" and exactly 600, 700, 800 or 900 count as bold. Every other
                // value, such as "500" or "lighter", sets normal, so this property never gives
                // null.
                if ("bold".equals(value) || "bolder".equals(value) || value.matches("[6-9]00")) {
                    return (style, spanner) -> style.setFontWeight(Style.FontWeight.BOLD);
                }
                return (style, spanner) -> style.setFontWeight(Style.FontWeight.NORMAL);
            case "font-style":
                // Any value other than italic or oblique, "inherit" included, resets to normal.
                if ("italic".equals(value) || "oblique".equals(value)) {
                    return (style, spanner) -> style.setFontStyle(Style.FontStyle.ITALIC);
                }
                return (style, spanner) -> style.setFontStyle(Style.FontStyle.NORMAL);
            case "font-family": {
                // Only the first family in the list is kept, with its quotes removed: "'My Font',
                // serif" gives My Font. An empty value leaves an empty name, which gives null.
                String family = value.split(",")[0].replace("\"", "").replace("'", "").trim();
                return family.isEmpty() ? null : (style, spanner) -> style.setFontFamily(family);
            }
            case "text-align":
                if ("center".equals(value)) {
                    return (style, spanner) -> style.setTextAlignment(Style.TextAlignment.CENTER);
                } else if ("right".equals(value)) {
                    return (style, spanner) -> style.setTextAlignment(Style.TextAlignment.RIGHT);
                } else if ("left".equals(value)) {
                    return (style, spanner) -> style.setTextAlignment(Style.TextAlignment.LEFT);
                }
                // Other alignments, such as justify, give no rule.
                return null;
            case "display":
                if ("block".equals(value)) {
                    return (style, spanner) -> style.setDisplayStyle(Style.DisplayStyle.BLOCK);
                } else if ("inline".equals(value)) {
                    return (style, spanner) -> style.setDisplayStyle(Style.DisplayStyle.INLINE);
                }
                return null;
            case "text-indent":
            case "margin-top":
            case "margin-bottom":
            case "margin-left":
            case "margin-right": {
                StyleValue length = parseLength(value);
                if (length == null) {
                    return null;
                }
                // The length is parsed once for all five properties, and this switch only picks
                // the setter. The default branch can only be margin-right.
                switch (property) {
                    case "text-indent":
                        return (style, spanner) -> style.setTextIndent(length);
                    case "margin-top":
                        return (style, spanner) -> style.setMarginTop(length);
                    case "margin-bottom":
                        return (style, spanner) -> style.setMarginBottom(length);
                    case "margin-left":
                        return (style, spanner) -> style.setMarginLeft(length);
                    default:
                        return (style, spanner) -> style.setMarginRight(length);
                }
            }
            default:
                return null;
        }
    }

    /** "12px", "1.5em", "80%", "9pt" or a plain number of pixels; null when unreadable. */
    public static StyleValue parseLength(String value) {
        try {
            String v = value.trim().toLowerCase(Locale.ROOT);
            if (v.endsWith("px")) {
                // Pixels are rounded to whole numbers, so "12.6px" gives 13.
                return new StyleValue(Math.round(Float.parseFloat(v.substring(0, v.length() - 2).trim())));
            } else if (v.endsWith("em")) {
                // The suffixes are checked in this order, so "2rem" is taken as em; its number
                // "2r" then fails to parse and gives null.
                return new StyleValue(Float.parseFloat(v.substring(0, v.length() - 2).trim()), StyleValue.Unit.EM);
            } else if (v.endsWith("%")) {
                return new StyleValue(Float.parseFloat(v.substring(0, v.length() - 1).trim()), StyleValue.Unit.PERCENTAGE);
            } else if (v.endsWith("pt")) {
                // Points become pixels at 4/3, so "9pt" gives 12.
                return new StyleValue(Math.round(Float.parseFloat(v.substring(0, v.length() - 2).trim()) * 4f / 3f));
            }
            // A bare number is read as pixels. A word such as "auto" throws NumberFormatException
            // and gives null.
            return new StyleValue(Math.round(Float.parseFloat(v)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "#rgb", "#rrggbb", "rgb(r, g, b)", "transparent" or a colour name; null when unreadable. */
    public static Integer parseColor(String value) {
        String v = value.trim().toLowerCase(Locale.ROOT);
        try {
            if ("transparent".equals(v)) {
                return Color.TRANSPARENT;
            }
            if (v.startsWith("#") && v.length() == 4) {
                // Short hex is doubled digit by digit: "#f80" becomes "#ff8800".
                v = "#" + v.charAt(1) + v.charAt(1) + v.charAt(2) + v.charAt(2) + v.charAt(3) + v.charAt(3);
            }
            if (v.startsWith("rgb(") && v.endsWith(")")) {
                // "rgb(255, 0, 0)" splits into three parts. Fewer parts throw
                // IndexOutOfBoundsException and non-numbers throw NumberFormatException, and both
                // give null.
                String[] parts = v.substring(4, v.length() - 1).split(",");
                return Color.rgb(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()));
            }
            // Color.parseColor reads hex forms and the colour names it knows. Anything else,
            // "rgba(...)" included, throws IllegalArgumentException and gives null.
            return Color.parseColor(v);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return null;
        }
    }
}
