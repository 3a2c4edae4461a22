// Stand-in for the vendored charting library (com.ralnevex.charting, not served): the base of the axis
// renderers (the app's YAxisRenderer extends it), shipped under the app's package and name.
package com.ralnevex.insurance.customer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralnevex.charting.components.AxisBase;

public abstract class AxisRenderer {
    protected ViewPortHandler viewPortHandler;
    protected AxisTransformer transformer;
    protected AxisBase axis;
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint axisLinePaint = new Paint();
    protected final Paint gridPaint = new Paint();
    protected final Paint limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AxisRenderer(ViewPortHandler viewPortHandler, AxisTransformer transformer, AxisBase axis) {
        this.viewPortHandler = viewPortHandler;
        this.transformer = transformer;
        this.axis = axis;
        gridPaint.setStyle(Paint.Style.STROKE);
        axisLinePaint.setStyle(Paint.Style.STROKE);
        limitLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Lays the axis labels out evenly from min to max (labelCount entries). */
    public void computeAxis(float min, float max) {
        int count = Math.max(2, axis.getLabelCount());
        float[] entries = new float[count];
        for (int i = 0; i < count; i++) {
            entries[i] = min + (max - min) * i / (count - 1);
        }
        axis.entries = entries;
        axis.entryCount = count;
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);

    public abstract void drawLimitLines(Canvas c);
}
