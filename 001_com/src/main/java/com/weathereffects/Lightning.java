package com.weathereffects;

import android.graphics.Bitmap;

import java.util.Random;

/**
 * A lightning bolt: its picture, where it strikes (in units scaled by scale * 0.8, as it is drawn)
 * and how bright it is now (alpha 0..1).
 */
public class Lightning {

    private static final Random RANDOM = new Random();

    public Bitmap bitmap;
    public double x;
    public double y;
    public float alpha;
    public double scale;

    private final int viewWidth;
    private final int viewHeight;

    public Lightning(Bitmap bitmap, int viewWidth, int viewHeight, double scale) {
        this.bitmap = bitmap;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.scale = scale;
    }

    /** Picks where the bolt strikes: somewhere across the width, from the top third. */
    public Lightning build() {
        double drawScale = scale * 0.8;
        int bitmapWidth = bitmap == null ? 0 : bitmap.getWidth();
        double maxX = Math.max(0, viewWidth / drawScale - bitmapWidth);
        x = RANDOM.nextDouble() * maxX;
        y = RANDOM.nextDouble() * (viewHeight / drawScale / 3);
        alpha = 0f;
        return this;
    }
}
