/*
 * Declares the styling queries that a line chart data set of ChartEntry values answers on top of
 * DataSetBase, covering drawing mode, line width, per-entry and fill colours, dash effect, circle
 * markers, cubic smoothing and area fill, plus the ScoreCalculator returned as fill formatter.
 */
package com.ralnevex.insurance.customer;

import android.graphics.DashPathEffect;

import com.ralnevex.charting.data.LineDataSet;

public abstract interface ChartLineStyle
        extends DataSetBase<ChartEntry>
{
    public abstract ScoreCalculator getFillFormatter();

    public abstract LineDataSet.Mode getMode();

    public abstract int getEntryColor(int index);

    public abstract DashPathEffect getDashPathEffect();

    public abstract int getCircleSize();

    public abstract float getCircleRadius();

    public abstract float getCubicIntensity();

    public abstract int getFillColor();

    public abstract float getLineWidth();

    public abstract boolean isDrawCircles();

    public abstract boolean isDrawCubic();

    public abstract boolean isDrawFilled();
}
