/*
 * Draws a chart's vertical value axis on a Canvas: its labels, axis line, horizontal grid lines,
 * an optional zero line and limit lines. Axis values become pixel y positions through the
 * inherited transformer, while horizontal extents come from the view port handler's content and
 * offset edges. Paths, clip rects and position arrays are reused fields, so each drawing step
 * resets its path and restores its canvas save before the next one. Arrays returned from
 * computeGridPositions are overwritten by the next call.
 */
package com.ralnevex.insurance.customer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.ralnevex.charting.components.LimitLine;
import com.ralnevex.charting.components.YAxis;

import java.util.List;

public class YAxisRenderer extends AxisRenderer {
    public YAxis yAxis;

    /** paint used to draw the zero-line */
    public Paint zeroLinePaint;

    /** internal buffer used for the grid line and label positions */
    public float[] gridPositions = new float[2];

    public Path gridPath = new Path();
    public Path zeroLinePath = new Path();
    public Path limitLinePath = new Path();
    public RectF clipRectBuffer;
    public RectF limitClipRect = new RectF();
    public RectF zeroClipRect = new RectF();
    public float[] limitLinePositions = new float[2];

    /**
     * The label size and zeroLinePaint are set up only when viewPortHandler is non-null after the
     * super call; otherwise zeroLinePaint stays null.
     */
    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, AxisTransformer trans) {
        super(viewPortHandler, trans, yAxis);

        this.clipRectBuffer = new RectF();
        this.yAxis = yAxis;

        if (this.viewPortHandler != null) {

            labelPaint.setColor(Color.BLACK);
            labelPaint.setTextSize(DimensionUtils.convertDpToPixel(10f));

            zeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            zeroLinePaint.setColor(Color.GRAY);
            zeroLinePaint.setStrokeWidth(1f);
            zeroLinePaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * draws the y-axis labels to the screen
     */
    public void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        // from and to drop the bottom or top entry when it is disabled; with 5 entries, bottom off
        // and top on, labels 1 through 4 are drawn. Positions hold x,y pairs, so entry i's y is at
        // index i*2+1.
        final int from = yAxis.isDrawBottomYLabelEntryEnabled()
                ? 0 : 1;
        final int to = yAxis.isDrawTopYLabelEntryEnabled()
                ? yAxis.entryCount : (yAxis.entryCount - 1);

        for (int i = from; i < to; i++) {

            String text = yAxis.getFormattedLabel(i);
            c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, labelPaint);
        }
    }

    @Override
    public void renderAxisLabels(Canvas c) {

        if (!yAxis.isEnabled() || !yAxis.isDrawLabelsEnabled())
            return;

        float[] positions = computeGridPositions();

        labelPaint.setTypeface(yAxis.getTypeface());
        labelPaint.setTextSize(yAxis.getTextSize());
        labelPaint.setColor(yAxis.getTextColor());

        float xOffset = yAxis.getXOffset();
        // Canvas text is drawn from its baseline, so adding a fraction of a capital letter's
        // height moves each label down to sit roughly centered on its grid line.
        float yOffset = yAxis.getYOffset() + (DimensionUtils.calcTextHeight(labelPaint,
                "A") / 2.5f);

        final YAxis.AxisDependency dependency = yAxis.getAxisDependency();
        final YAxis.YAxisLabelPosition labelPosition = yAxis.getLabelPosition();

        float xPos = 0f;

        // Text grows away from the axis position in every case: a left axis with outside labels
        // ends xOffset left of contentLeft, and with inside labels starts xOffset right of it; the
        // right axis mirrors this around offsetRight.
        if (dependency == YAxis.AxisDependency.LEFT) {

            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                xPos = viewPortHandler.contentLeft() - xOffset;
            } else {
                labelPaint.setTextAlign(Paint.Align.LEFT);
                xPos = viewPortHandler.contentLeft() + xOffset;
            }

        } else {

            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                labelPaint.setTextAlign(Paint.Align.LEFT);
                xPos = viewPortHandler.offsetRight() + xOffset;
            } else {
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                xPos = viewPortHandler.offsetRight() - xOffset;
            }
        }

        drawYLabels(c, xPos, positions, yOffset);
    }

    @Override
    public void renderAxisLine(Canvas c) {

        if (!yAxis.isEnabled() || !yAxis.isDrawAxisLineEnabled())
            return;

        axisLinePaint.setColor(yAxis.getAxisLineColor());
        axisLinePaint.setStrokeWidth(yAxis.getAxisLineWidth());

        // Left-dependent axes draw at offsetLeft and all others at offsetRight, spanning
        // contentTop to contentBottom.
        if (yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            c.drawLine(viewPortHandler.offsetLeft(), viewPortHandler.contentTop(),
                    viewPortHandler.offsetLeft(), viewPortHandler.contentBottom(),
                    axisLinePaint);
        } else {
            c.drawLine(viewPortHandler.offsetRight(), viewPortHandler.contentTop(),
                    viewPortHandler.offsetRight(), viewPortHandler.contentBottom(),
                    axisLinePaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {

        if (!yAxis.isEnabled())
            return;

        if (yAxis.isDrawGridLinesEnabled()) {

            // The save count is kept so restoreToCount removes this clip before the zero line is
            // drawn with its own clip.
            int clipRestoreCount = c.save();
            c.clipRect(getGridClipRect());

            // calculate the position for each grid line
            float[] positions = computeGridPositions();

            gridPaint.setColor(yAxis.getGridColor());
            gridPaint.setStrokeWidth(yAxis.getGridLineWidth());
            gridPaint.setPathEffect(yAxis.getGridDashPathEffect());

            Path gridPath = this.gridPath;
            gridPath.reset();

            // Resetting after each draw keeps every path a single segment; without it each draw
            // would repaint all earlier lines as well.
            for (int i = 0; i < positions.length; i += 2) {

                c.drawPath(buildGridPath(gridPath, i, positions), gridPaint);
                gridPath.reset();
            }

            c.restoreToCount(clipRestoreCount);
        }

        // The zero line does not depend on the grid-line switch; it only needs the axis to be
        // enabled.
        if (yAxis.isDrawZeroLineEnabled())
            drawZeroLine(c);
    }

    /**
     * Appends one horizontal segment at pair i's y to the given path without resetting it, so the
     * caller must clear the path between uses.
     */
    public Path buildGridPath(Path gridPath, int i, float[] positions) {
        gridPath.moveTo(viewPortHandler.contentLeft(), positions[i + 1]);
        gridPath.lineTo(viewPortHandler.offsetRight(), positions[i + 1]);
        return gridPath;
    }

    public RectF getGridClipRect() {
        clipRectBuffer.set(viewPortHandler.contentRect());
        // A negative inset grows the rect: with a 1px grid width it reaches 1px above and below
        // the content, so lines on the top and bottom edges are not cut off.
        clipRectBuffer.inset(0.f, -axis.getGridLineWidth());
        // The same buffer instance is returned on every call.
        return clipRectBuffer;
    }

    /**
     * Calculates the positions for the grid lines.
     */
    public float[] computeGridPositions() {

        // The buffer is reallocated only when the entry count changes. Only odd slots are filled,
        // so x slots keep their old values, or 0 on a fresh array. Example: entries 0, 50, 100
        // give a six-float array holding 0, 50, 100 at indices 1, 3, 5 before pixel conversion.
        if (gridPositions.length != yAxis.entryCount * 2) {
            gridPositions = new float[yAxis.entryCount * 2];
        }
        float[] positions = gridPositions;

        for (int i = 0; i < positions.length; i += 2) {
            // only fill y values
            positions[i + 1] = yAxis.entries[i / 2];
        }
        // Conversion happens in place, so the returned array is the shared buffer and the next
        // call overwrites it.
        transformer.pointValuesToPixel(positions);
        return positions;
    }

    /**
     * Draws the zero line.
     */
    public void drawZeroLine(Canvas c) {

        // The clip grows by the zero line width above and below, as the grid clip does.
        int clipRestoreCount = c.save();
        zeroClipRect.set(viewPortHandler.contentRect());
        zeroClipRect.inset(0, -yAxis.getZeroLineWidth());
        c.clipRect(zeroClipRect);

        // draw zero line
        PointD pos = transformer.getPixelForValues(0, 0);

        zeroLinePaint.setColor(yAxis.getZeroLineColor());
        zeroLinePaint.setStrokeWidth(yAxis.getZeroLineWidth());

        Path zeroLinePath = this.zeroLinePath;
        zeroLinePath.reset();

        // The pixel y of value 0 from the transformer sets the line's height; the line spans
        // offsetLeft to offsetRight.
        zeroLinePath.moveTo(viewPortHandler.offsetLeft(), (float) pos.y);
        zeroLinePath.lineTo(viewPortHandler.offsetRight(), (float) pos.y);

        c.drawPath(zeroLinePath, zeroLinePaint);

        c.restoreToCount(clipRestoreCount);
    }

    /**
     * Draws the LimitLines associated with this axis to the screen.
     */
    @Override
    public void drawLimitLines(Canvas c) {

        List<LimitLine> limitLines = yAxis.getLimitLines();

        if (limitLines == null || limitLines.size() <= 0)
            return;

        // Only the y slot carries a value. pts is reused for every line, and pts[1] is set fresh
        // each iteration before conversion.
        float[] pts = limitLinePositions;
        pts[0] = 0;
        pts[1] = 0;

        Path limitLinePath = this.limitLinePath;
        limitLinePath.reset();

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            if (!l.isEnabled())
                continue;

            // Each enabled line gets its own save and a clip grown by its own width, restored at
            // the end of the iteration.
            int clipRestoreCount = c.save();
            limitClipRect.set(viewPortHandler.contentRect());
            limitClipRect.inset(0, -l.getLineWidth());
            c.clipRect(limitClipRect);

            pts[1] = l.getLimit();

            transformer.pointValuesToPixel(pts);

            String label = l.getLabel();

            // if the limit line has a label
            if (label != null && !"".equals(label)) {

                // The label style is applied before measuring, so height and width use the label's
                // text size. Example: line width 1, label height 12 and a line yOffset of 2 give a
                // total yOffset of 15.
                applyLimitLabelPaint(l);
                final float labelLineHeight = DimensionUtils.calcTextHeight(limitLinePaint, label);
                final float xOffset = DimensionUtils.convertDpToPixel(4f) + l.getXOffset();
                final float yOffset = l.getLineWidth() + labelLineHeight + l.getYOffset();

                final LimitLine.LimitLabelPosition position = l.getLabelPosition();

                if (position == LimitLine.LimitLabelPosition.RIGHT_TOP) {

                    // drawLimitLine switches the paint to line style, so the label style must be
                    // applied again before the text. A baseline of pts[1] - yOffset +
                    // labelLineHeight places the text line width plus the line's y offset above
                    // the line.
                    drawLimitLine(c,l,limitLinePath,pts[1]);
                    applyLimitLabelPaint(l);

                    limitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, viewPortHandler.offsetRight() - xOffset, pts[1] - yOffset + labelLineHeight, limitLinePaint);
                } else if (position == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {

                    drawLimitLine(c,l,limitLinePath,pts[1]);
                    applyLimitLabelPaint(l);

                    limitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    // The baseline sits yOffset below the line, so the whole text height lies
                    // under it.
                    c.drawText(label, viewPortHandler.offsetRight() - xOffset, pts[1] + yOffset, limitLinePaint);
                } else if (position == LimitLine.LimitLabelPosition.LEFT_TOP) {

                    drawLimitLine(c,l,limitLinePath,pts[1]);
                    applyLimitLabelPaint(l);

                    limitLinePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, viewPortHandler.offsetLeft() + xOffset, pts[1] - yOffset + labelLineHeight, limitLinePaint);
                }else if (position == LimitLine.LimitLabelPosition.RIGHT_CENTER){

                    // applyLimitLinePaint keeps the text size from the label style, so
                    // calcTextWidth below still measures the label.
                    applyLimitLinePaint(l);
                    limitLinePath.moveTo(viewPortHandler.offsetLeft(), pts[1]);

                    float textWidth = DimensionUtils.calcTextWidth(limitLinePaint, label);
                    float interval = DimensionUtils.convertDpToPixel(2f);
                    // The line is split around the label with a 2dp gap on each side: offsetRight
                    // 300, xOffset 8, text width 40 and interval 2 give a first segment ending at
                    // 250 and a second resuming at 294, while the label spans 252 to 292.
                    float lineRight = viewPortHandler.offsetRight() - xOffset - textWidth - interval;
                    float lineLeft = viewPortHandler.offsetRight() - xOffset + interval;

                    limitLinePath.lineTo(lineRight,pts[1]);
                    limitLinePath.moveTo(lineLeft,pts[1]);
                    limitLinePath.lineTo(viewPortHandler.offsetRight(),pts[1]);
                    c.drawPath(limitLinePath,limitLinePaint);
                    limitLinePath.reset();

                    applyLimitLabelPaint(l);
                    limitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    // Adding half the text height to the baseline centers the label vertically on
                    // the line.
                    c.drawText(label, viewPortHandler.offsetRight() - xOffset, pts[1] + labelLineHeight/2, limitLinePaint);

                }else {

                    // Every other position draws the label left-aligned below the line, starting
                    // from contentLeft rather than offsetLeft.
                    drawLimitLine(c,l,limitLinePath,pts[1]);
                    applyLimitLabelPaint(l);

                    limitLinePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, viewPortHandler.contentLeft() + xOffset, pts[1] + yOffset, limitLinePaint);
                }

            } else {

                // Lines without a label get only the line style, and no text is drawn.
                drawLimitLine(c,l,limitLinePath,pts[1]);
            }

            c.restoreToCount(clipRestoreCount);
        }
    }

    /**
     * Applies the label style of the given limit line to the limit-line paint.
     */
    public final void applyLimitLabelPaint(LimitLine l) {
        // Clearing the path effect keeps a dashed line effect off the text.
        limitLinePaint.setStyle(l.getStyle());
        limitLinePaint.setPathEffect(null);
        limitLinePaint.setColor(l.getTextColor());
        limitLinePaint.setTypeface(l.getTypeface());
        limitLinePaint.setStrokeWidth(0.5f);
        limitLinePaint.setTextSize(l.getTextSize());
    }

    public final void drawLimitLine(Canvas c, LimitLine l, Path limitLinePath, float yPoint){

        // Appends, draws and then resets the shared path, so it is empty again for the next line.
        applyLimitLinePaint(l);

        limitLinePath.moveTo(viewPortHandler.offsetLeft(), yPoint);
        limitLinePath.lineTo(viewPortHandler.offsetRight(), yPoint);

        c.drawPath(limitLinePath, limitLinePaint);

        limitLinePath.reset();
    }

    public final void applyLimitLinePaint(LimitLine l) {
        // STROKE is forced because the label style may have set a different paint style.
        limitLinePaint.setStyle(Paint.Style.STROKE);
        limitLinePaint.setColor(l.getLineColor());
        limitLinePaint.setStrokeWidth(l.getLineWidth());
        limitLinePaint.setPathEffect(l.getDashPathEffect());
    }
}
