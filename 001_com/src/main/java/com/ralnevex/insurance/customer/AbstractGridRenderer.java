/*
 * Draws highlight crosshair lines across the chart's content area. It first applies the style's
 * color, width and dash effect to the inherited highlight paint. Then it draws a vertical line at
 * x from content top to bottom and a horizontal line at y from content left to right, each only if
 * the style enables it. One Path object is reused for every line.
 */
package com.ralnevex.insurance.customer;

import android.graphics.Canvas;
import android.graphics.Path;

public abstract class AbstractGridRenderer extends BaseDataRenderer {
    public Path path;

    public AbstractGridRenderer(ChartAnimation animation, ViewPortHandler viewportBounds) {
        super(animation, viewportBounds);
        this.path = new Path();
    }

    public void drawGridLines(Canvas canvas, float x, float y, LineHighlightStyle style) {
        this.highlightPaint.setColor(style.getHighlightColor());
        this.highlightPaint.setStrokeWidth(style.getHighlightLineWidth());
        this.highlightPaint.setPathEffect(style.getDashPathEffectHighlight());
        if (style.isVerticalHighlightIndicatorEnabled()) {
            // The path is shared across calls, so it is reset here to drop segments left over from
            // earlier drawing.
            this.path.reset();
            this.path.moveTo(x, this.viewport.contentTop());
            this.path.lineTo(x, this.viewport.contentBottom());
            canvas.drawPath(this.path, this.highlightPaint);
        }
        if (style.isHorizontalHighlightIndicatorEnabled()) {
            // Without this reset, the vertical segment just drawn would be stroked again along
            // with the horizontal one.
            this.path.reset();
            this.path.moveTo(this.viewport.contentLeft(), y);
            this.path.lineTo(this.viewport.contentRight(), y);
            canvas.drawPath(this.path, this.highlightPaint);
        }
    }
}
