/*
 * Page indicator that shows the position as text; for example, the second of five pages reads 2/5.
 * update stores the page count, sets white text and the alignment, then shows page 1. The margin
 * argument is not read.
 */
package com.ralnevex.widget.viewpager.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.ralnevex.insurance.customer.ProgressListener;

public class TextHintView extends TextView implements ProgressListener {

	public int pageCount;

	public TextHintView(Context context) {
		super(context);
	}

	public TextHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrent(int current) {
		// The index is zero-based, hence the +1. There is no range check, so an out-of-range index
		// is printed as it is.
		setText((current + 1) + "/" + pageCount);
	}

	@Override
	public void update(int count, int gravity, int magrinPx) {
		pageCount = count;
		setTextColor(Color.WHITE);
		// gravity: 0 = left, 1 = center, 2 = right
		switch (gravity) {
		case 1:
			setGravity(Gravity.CENTER);
			break;
		case 0:
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			break;
		case 2:
			setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			break;
		}
		setCurrent(0);
	}
}
