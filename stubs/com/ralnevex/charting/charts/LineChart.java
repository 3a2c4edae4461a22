// Stand-in for the vendored charting library com.ralnevex.charting (an MPAndroidChart-like library, not
// served): a line chart. Each data set is drawn as straight segments in its colour, with circles if asked.
package com.ralnevex.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.ralnevex.insurance.customer.ChartEntry;
import com.ralnevex.insurance.customer.ChartLineData;
import com.ralnevex.insurance.customer.ChartLineStyle;
import com.ralnevex.insurance.customer.DimensionUtils;

/**
 * Draws each non-empty data set as straight segments and optional filled circles. All circles take
 * the colour of entry 0, whereas the library colours circles per entry. The stub draws no values
 * or fills.
 */
public class LineChart extends BarLineChartBase<ChartLineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChartLineData getLineData() {
        return data;
    }

    @Override
    protected void drawData(Canvas canvas) {
        Path path = new Path();
        for (ChartLineStyle set : data.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            path.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                ChartEntry e = set.getEntryForIndex(i);
                if (i == 0) path.moveTo(pixelX(e.getX()), pixelY(e.getY()));
                else path.lineTo(pixelX(e.getX()), pixelY(e.getY()));
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(set.getDashPathEffect());
            paint.setColor(set.getColor());
            paint.setStrokeWidth(DimensionUtils.convertDpToPixel(set.getLineWidth()));
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            if (set.isDrawCircles()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getEntryColor(0));
                float radius = DimensionUtils.convertDpToPixel(set.getCircleRadius());
                for (int i = 0; i < set.getEntryCount(); i++) {
                    ChartEntry e = set.getEntryForIndex(i);
                    canvas.drawCircle(pixelX(e.getX()), pixelY(e.getY()), radius, paint);
                }
            }
        }
    }
}
