// Stand-in for the vendored charting library com.ralnevex.charting (an MPAndroidChart-like library, not
// served): a view from a layout that a chart draws over a highlighted value.
package com.ralnevex.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ralnevex.charting.charts.Chart;
import com.ralnevex.insurance.customer.ChartEntry;
import com.ralnevex.insurance.customer.Highlight;
import com.ralnevex.insurance.customer.OffsetPoint;

import java.lang.ref.WeakReference;

public class MarkerView extends RelativeLayout {
    private WeakReference<Chart<?>> chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
        measureAndLayout();
    }

    private void measureAndLayout() {
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setChartView(Chart<?> chart) {
        chartView = new WeakReference<Chart<?>>(chart);
    }

    public Chart<?> getChartView() {
        return chartView == null ? null : chartView.get();
    }

    public OffsetPoint getOffset() {
        return new OffsetPoint(0f, 0f);
    }

    /** Called with the entry the marker shows before it is drawn; re-measures the content. */
    public void refreshContent(ChartEntry e, Highlight highlight) {
        measureAndLayout();
    }

    /** Draws the marker with its offset at the given point of the chart. */
    public void draw(Canvas canvas, float posX, float posY) {
        OffsetPoint offset = getOffset();
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
