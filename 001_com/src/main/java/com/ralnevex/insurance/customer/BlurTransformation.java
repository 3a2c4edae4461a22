/*
 * Glide bitmap transformation that shrinks the source by the sampling factor into a pooled
 * ARGB_8888 bitmap, draws the source into it scaled down, and returns the result of
 * BitmapUtils.fastBlur with the configured radius. equals, hashCode and the disk cache key all
 * combine radius and sampling, so two instances with equal values map to the same cached output.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation2 {

  public static int DEFAULT_RADIUS = 25;
  public static int DEFAULT_SAMPLING = 1;

  public int radius;
  public int sampling;

  public BlurTransformation() {
    this(DEFAULT_RADIUS, DEFAULT_SAMPLING);
  }

  public BlurTransformation(int radius) {
    this(radius, DEFAULT_SAMPLING);
  }

  public BlurTransformation(int radius, int sampling) {
    this.radius = radius;
    this.sampling = sampling;
  }

  @Override public Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform,
      int outWidth, int outHeight) {
    int width = toTransform.getWidth();
    int height = toTransform.getHeight();
    // Integer division: a 400x300 source with sampling 4 gives a 100x75 target, and sampling 0
    // throws ArithmeticException here.
    int scaledWidth = width / sampling;
    int scaledHeight = height / sampling;

    Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

    blur(toTransform, bitmap);

    Canvas canvas = new Canvas(bitmap);
    // Scaling by 1/sampling (0.25 for sampling 4) makes the full-size source fit the reduced
    // bitmap, and the filter flag smooths that downscale.
    canvas.scale(1 / (float) sampling, 1 / (float) sampling);
    Paint paint = new Paint();
    paint.setFlags(Paint.FILTER_BITMAP_FLAG);
    canvas.drawBitmap(toTransform, 0, 0, paint);

    return BitmapUtils.fastBlur(bitmap, radius, true);
  }

  @Override public String toString() {
    return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
  }

  @Override public boolean equals(Object o) {
    return o instanceof BlurTransformation &&
        ((BlurTransformation) o).radius == radius &&
        ((BlurTransformation) o).sampling == sampling;
  }

  @Override public int hashCode() {
    return 737513610 + radius * 1000 + sampling * 10;
  }


  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Radius and sampling are appended after the fixed prefix, so changing either value produces a
    // different disk cache entry.
    messageDigest.update(("jp.wasabeef.glide.transformations.BlurTransformation.1" + radius + "," + sampling)
        .getBytes(Key.CHARSET));
  }
}
