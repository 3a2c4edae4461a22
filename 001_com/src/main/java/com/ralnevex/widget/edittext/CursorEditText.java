/*
 * Shows the view's hint right-aligned instead of in its usual place: the constructors end in
 * initHint, which moves the hint into hintText and clears the real one. onDraw then paints
 * hintText with hintPaint only while hintText is non-empty and the field holds no text.
 */
package com.ralnevex.widget.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.R;

@SuppressLint("AppCompatCustomView")
public class CursorEditText extends EditText {

	public	  CharSequence hintText;
	public	  int 		   hintColor;
	public	  Paint		   hintPaint;

	public CursorEditText(Context context) {
		this(context, null);
	}

	public CursorEditText(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.editTextStyle);
	}

	public CursorEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHint(context, attrs, defStyle);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!TextUtils.isEmpty(hintText) && TextUtils.isEmpty(getText())) {

			canvas.save();

			ColorStateList colors = getHintTextColors();
			if (colors != null) {
				// The colour for the current drawable state is looked up on every frame, and
				// hintColor caches the last one so the paint is changed only when the colour
				// differs.
				int color = colors.getColorForState(getDrawableState(), 0);
				if (color != hintColor) {
					hintColor = color;
					hintPaint.setColor(color);
				}
			}

			// Draw the hint right-aligned and vertically centred
			Paint.FontMetricsInt fm = hintPaint.getFontMetricsInt();
			// Centres the glyph box vertically: with height 100, top -30 and bottom 10, y = (100 -
			// 10 - 30) / 2 + 30 = 60, so the text spans 30 to 70.
			int y 			  = (getHeight() - fm.bottom + fm.top) / 2 - fm.top;
			// Adding scrollX keeps the anchor at the visible right edge of a scrolled canvas, and
			// with Align.RIGHT this x is where the text ends.
			int right 		  = getWidth() - getPaddingRight() + getScrollX();

			canvas.drawText(hintText, 0, hintText.length(), right, y, hintPaint);

			canvas.restore();
		}
	}

	public final void initHint(Context context, AttributeSet attrs, int defStyle) {
		hintText  = this.getHint();
		// Clearing the hint stops the base class from drawing it a second time; the text size
		// below is copied once, at construction.
		this.setHint("");

		hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		hintPaint.setTextSize(getTextSize());
		hintPaint.setTextAlign(Paint.Align.RIGHT);
	}
}
