// Stand-in for com.maning.mlkitscanner.scan.view.ViewfinderView of MNMLKitScanner (not served by Maven Central): the
// overlay over the camera preview. Its laser animation is not rebuilt: it draws the configured hint text.
package com.maning.mlkitscanner.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.maning.mlkitscanner.scan.model.MNScanConfig;

public class ViewfinderView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MNScanConfig config;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanConfig(MNScanConfig config) {
        this.config = config;
        invalidate();
    }

    /** Stops drawing. */
    public void destroyView() {
        config = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null || config.getScanHintText() == null) {
            return;
        }
        String color = config.getScanHintTextColor();
        textPaint.setColor(color == null ? Color.WHITE : Color.parseColor(color));
        if (config.getScanHintTextSize() > 0) {
            textPaint.setTextSize(config.getScanHintTextSize());
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(config.getScanHintText(), getWidth() / 2f, getHeight() * 3 / 4f, textPaint);
    }
}
