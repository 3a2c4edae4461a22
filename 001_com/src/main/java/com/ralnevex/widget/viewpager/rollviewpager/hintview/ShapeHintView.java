/*
 * Page indicator that shows one ImageView per page in a horizontal row and swaps backgrounds to
 * mark the current page. update must run before setCurrent: it rebuilds the views, fetches the two
 * drawables from the subclass and gives every view the normal one before selecting page 0.
 * setCurrent then only swaps the backgrounds of the previous index, kept in currentIndex, and the
 * new one.
 */
package com.ralnevex.widget.viewpager.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevex.lib_dimens.R;
import com.ralnevex.insurance.customer.ProgressListener;

public abstract class ShapeHintView extends LinearLayout implements
		ProgressListener {

	public int count = 0;
	public ImageView[] hintViews;
	public int currentIndex = 0;
	public Drawable selectedDrawable;
	public Drawable normalDrawable;
    public Context context;

	public ShapeHintView(Context context) {
		super(context);
        this.context = context;
	}

	public ShapeHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
	}

	@Override
	public void setCurrent(int index) {
		// Out-of-range indices are ignored. With count zero every index is rejected, so the
		// setCurrent(0) call at the end of update does nothing.
		if (index < 0 || index > count - 1) {
			return;
		}
		// Only the previously selected view is reset, so one view at a time carries the selected
		// drawable.
		hintViews[currentIndex].setBackgroundDrawable(normalDrawable);
		hintViews[index].setBackgroundDrawable(selectedDrawable);
		currentIndex = index;
	}

	@Override
	public void update(int count, int gravity, int marginPx) {
		removeAllViews();
		setOrientation(HORIZONTAL);
		// gravity: 0 = left, 1 = center, 2 = right
		switch (gravity) {
		// Gravity codes other than 0, 1 and 2 leave the layout's current gravity in place.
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
		ShapeHintView.this.count = count;
		hintViews = new ImageView[count];
		// Drawables are fetched once per update and shared by all views, so subclass changes to
		// colors or icons show only after the next update.
		selectedDrawable = getSelectedDrawable();
		normalDrawable = getNormalDrawable();
        int defaultMargin = context.getResources().getDimensionPixelOffset(R.dimen.x5);
		for (int index = 0; index < count; index++) {
			hintViews[index] = new ImageView(getContext());
			@SuppressWarnings("all")
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// A margin of 0 is replaced by the x5 dimension, so 0 means the default spacing, not
			// no margin.
			if (marginPx == 0) {
				marginPx = defaultMargin;
			}
			lp.setMargins(marginPx, 0, marginPx, 0);
			hintViews[index].setLayoutParams(lp);
			hintViews[index].setBackgroundDrawable(normalDrawable);
			addView(hintViews[index]);
		}
		// Reset before setCurrent so that it clears index 0 of the new array rather than an index
		// left over from a previous, possibly longer, one.
		currentIndex = 0;
		setCurrent(0);
	}

	public abstract Drawable getSelectedDrawable();

	public abstract Drawable getNormalDrawable();
}
