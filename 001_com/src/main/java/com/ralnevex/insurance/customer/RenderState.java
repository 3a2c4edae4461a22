/*
 * setSpan and addStyle record each mark with its range, treating Style objects like any other
 * span. apply walks the marks in the order recorded, clamps each range to the finished text and
 * skips empty ranges. Ready-made spans are set directly, while applyStyle turns a Style into
 * Android spans. Character styles cover the range with leading line breaks trimmed, and toPixels
 * converts margin and indent sizes.
 */
package com.ralnevex.insurance.customer;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;

import com.app.HtmlSpanner;
import com.ralnevex.htmlspanner.style.Style;
import com.ralnevex.htmlspanner.style.StyleValue;

import java.util.ArrayList;
import java.util.List;

/**
 * What rendering collects: the spans and styles the tags asked for, in the order asked. apply sets
 * them on the text once it is complete; alignment and indents cover whole lines.
 */
public class RenderState {
    /** One em of an indent or margin: the 16sp of a plain text line. */
    private static final float EM_SP = 16f;

    /**
     * Entry i of marks belongs to entry i of ranges.
     */
    private final List<Object> marks = new ArrayList<>();
    private final List<int[]> ranges = new ArrayList<>();

    public void setSpan(Object span, int start, int end) {
        marks.add(span);
        ranges.add(new int[]{start, end});
    }

    public void addStyle(Style style, int start, int end) {
        setSpan(style, start, end);
    }

    public void apply(HtmlSpanner spanner, SpannableStringBuilder builder) {
        for (int i = 0; i < marks.size(); i++) {
            // Clamps to the text, so [-2, 50] on a 30-character text becomes [0, 30]; an empty or
            // reversed range adds nothing.
            int start = Math.max(0, ranges.get(i)[0]);
            int end = Math.min(builder.length(), ranges.get(i)[1]);
            if (start >= end) {
                continue;
            }
            Object mark = marks.get(i);
            if (mark instanceof Style) {
                applyStyle(spanner, builder, (Style) mark, start, end);
            } else {
                builder.setSpan(mark, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private void applyStyle(HtmlSpanner spanner, SpannableStringBuilder builder, Style style, int start, int end) {
        // A block's range starts with the line break that ended the text before it.
        while (start < end && builder.charAt(start) == '\n') {
            start++;
        }
        // A range that holds only line breaks gets no spans.
        if (start >= end) {
            return;
        }
        if (style.getFontFamily() != null) {
            FontFamily family = spanner.getFontFamily(style.getFontFamily());
            // A family the spanner does not know adds no typeface.
            if (family != null) {
                set(builder, new TypefaceSpan(family.getName()), start, end);
            }
        }
        StyleValue size = style.getFontSize();
        if (size != null) {
            if (size.getUnit() == StyleValue.Unit.PX) {
                if (size.getIntValue() > 0) {
                    set(builder, new AbsoluteSizeSpan(size.getIntValue()), start, end);
                }
            } else {
                // Any unit other than PX or EM is read as a percentage, so 150 gives a factor of
                // 1.5.
                float factor = size.getUnit() == StyleValue.Unit.EM ? size.getFloatValue() : size.getFloatValue() / 100f;
                set(builder, new RelativeSizeSpan(factor), start, end);
            }
        }
        // Bold and italic are separate spans, so text can carry both.
        if (style.getFontWeight() == Style.FontWeight.BOLD) {
            set(builder, new StyleSpan(Typeface.BOLD), start, end);
        }
        if (style.getFontStyle() == Style.FontStyle.ITALIC) {
            set(builder, new StyleSpan(Typeface.ITALIC), start, end);
        }
        if (style.getColor() != null) {
            set(builder, new ForegroundColorSpan(style.getColor()), start, end);
        }
        if (style.getBackgroundColor() != null) {
            set(builder, new BackgroundColorSpan(style.getBackgroundColor()), start, end);
        }
        int lineStart = start;
        // Moves back to just after the previous line break, or to the start of the text.
        while (lineStart > 0 && builder.charAt(lineStart - 1) != '\n') {
            lineStart--;
        }
        int lineEnd = end;
        // Moves forward until the character before lineEnd is a line break, or to the end of the
        // text. In "ab\ncd\nef" the range [4, 5] widens to [3, 6], the whole line "cd" with its
        // break.
        while (lineEnd < builder.length() && builder.charAt(lineEnd - 1) != '\n') {
            lineEnd++;
        }
        if (style.getTextAlignment() != null) {
            // CENTER centres the line, RIGHT aligns it to the opposite side, and any other value
            // aligns it normally.
            Layout.Alignment alignment = style.getTextAlignment() == Style.TextAlignment.CENTER ? Layout.Alignment.ALIGN_CENTER
                    : style.getTextAlignment() == Style.TextAlignment.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE
                    : Layout.Alignment.ALIGN_NORMAL;
            set(builder, new AlignmentSpan.Standard(alignment), lineStart, lineEnd);
        }
        int left = toPixels(style.getMarginLeft());
        int indent = toPixels(style.getTextIndent());
        // The first line is indented by left + indent and the rest by left, so left 10 and indent
        // 20 give 30 and 10 pixels.
        if (left > 0 || indent > 0) {
            set(builder, new LeadingMarginSpan.Standard(left + indent, left), lineStart, lineEnd);
        }
    }

    private static void set(SpannableStringBuilder builder, Object span, int start, int end) {
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * PX is taken as is, EM multiplies 16sp, and other units are a percentage of 16sp. So 2em is
     * 32sp and 50 is 8sp, converted with the system's scaled density.
     */
    private static int toPixels(StyleValue value) {
        if (value == null) {
            return 0;
        }
        if (value.getUnit() == StyleValue.Unit.PX) {
            return value.getIntValue();
        }
        float ems = value.getUnit() == StyleValue.Unit.EM ? value.getFloatValue() : value.getFloatValue() / 100f;
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, ems * EM_SP,
                Resources.getSystem().getDisplayMetrics()));
    }
}
