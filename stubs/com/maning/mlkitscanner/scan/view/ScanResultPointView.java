// Stand-in for com.maning.mlkitscanner.scan.view.ScanResultPointView of MNMLKitScanner (not served by Maven Central):
// shows the frame in which several codes were found. Marking each code to pick is not rebuilt: a tap cancels.
package com.maning.mlkitscanner.scan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.maning.mlkitscanner.scan.model.MNScanConfig;

import java.util.ArrayList;
import java.util.List;

public class ScanResultPointView extends FrameLayout {
    public interface OnResultPointClickListener {
        /** The view was dismissed. */
        void onCancel();

        /** A code was picked. */
        void onPointClick(String result);
    }

    private final ImageView imageView;
    private final List<Object> results = new ArrayList<>();
    private MNScanConfig config;
    private OnResultPointClickListener listener;

    public ScanResultPointView(Context context) {
        this(context, null);
    }

    public ScanResultPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setScanConfig(MNScanConfig config) {
        this.config = config;
    }

    public void setOnResultPointClickListener(OnResultPointClickListener listener) {
        this.listener = listener;
    }

    /** Shows the frame and keeps its results. */
    public void setDatas(List<?> results, Bitmap bitmap) {
        this.results.clear();
        if (results != null) {
            this.results.addAll(results);
        }
        imageView.setImageBitmap(bitmap);
    }

    /** Drops the frame and its results. */
    public void removeAllPoints() {
        results.clear();
        imageView.setImageBitmap(null);
    }
}
