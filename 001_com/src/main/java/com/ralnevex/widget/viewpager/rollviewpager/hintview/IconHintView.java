/*
 * Supplies indicator drawables from two drawable resource ids, optionally resampled to a square of
 * size pixels. Each getter loads its resource anew. When size is positive, the getter draws the
 * resource into a bitmap and scales that bitmap, so the result is a new BitmapDrawable. With size
 * zero or less, the resource drawable is returned as loaded.
 */
package com.ralnevex.widget.viewpager.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class IconHintView extends ShapeHintView {

	public int normalResId;
	public int selectedResId;
	public int size;

	/**
	 * Renders the drawable at its intrinsic size. An opaque drawable gets the 16-bit RGB_565
	 * config, and anything else keeps alpha with ARGB_8888.
	 */
	public final Bitmap drawableToBitmap(Drawable drawable) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;

		Bitmap bitmap = Bitmap.createBitmap(w, h, config);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	public final Drawable scaleDrawable(Drawable drawable, int newW, int newH) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		Bitmap oldBitmap = drawableToBitmap(drawable);
		Matrix matrix = new Matrix();
		// Scale factors are target size over intrinsic size; for example, a 40x20 icon scaled to
		// 10x10 gives 0.25 across and 0.5 down.
		float scaleW = ((float) newW) / w;
		float scaleH = ((float) newH) / h;
		matrix.postScale(scaleW, scaleH);
		Bitmap newBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, w, h, matrix,
				true);
		return new BitmapDrawable(null, newBitmap);
	}

	@Override
	public Drawable getSelectedDrawable() {
		Drawable drawable = getContext().getResources().getDrawable(
				selectedResId);

		// Only a positive size triggers scaling; zero or a negative value leaves the drawable at
		// its intrinsic size.
		if (size > 0) {
			return scaleDrawable(drawable, size, size);
		} else {
			return drawable;
		}

	}

	@Override
	public Drawable getNormalDrawable() {
		Drawable drawable = getContext().getResources().getDrawable(normalResId);

		if (size > 0) {
			return scaleDrawable(drawable, size, size);
		} else {
			return drawable;
		}
	}

	protected IconHintView(Context context) {
		super(context);
	}
}
