/*
 * Shows a row of five star images whose lit count is the rating. The constructor adds exactly five
 * ImageViews and then calls setStar with zero, so each child index from 0 to 4 is a star that
 * setStar can cast and update. A tap listener on each star passes its 1-based position to setStar,
 * but only while this row itself is clickable.
 */
package com.ralnevex.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars, the first ones lit. While clickable, a tap on a star lights the stars up to
 * it.
 */
public class RatingBarView extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private int star;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView view = new ImageView(context);
            final int index = i;
            view.setOnClickListener(v -> {
                if (isClickable()) {
                    setStar(index + 1, true);
                }
            });
            addView(view, new LayoutParams(size, size));
        }
        // Sets the off image on every star before the first draw.
        setStar(0, false);
    }

    public int getStar() {
        return star;
    }

    /** Lights the first count stars; animated, the newly lit ones pop. */
    public void setStar(int count, boolean animated) {
        int old = star;
        // Clamped to 0..5, so 7 lights all five stars.
        star = Math.max(0, Math.min(STAR_COUNT, count));
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView view = (ImageView) getChildAt(i);
            boolean on = i < star;
            view.setImageResource(on ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
            // Only stars that are lit now and were not lit before pop: going from 2 to 4 animates
            // indexes 2 and 3. Lowering the rating, or tapping the current star, animates none.
            if (animated && on && i >= old) {
                ScaleAnimation pop = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                pop.setDuration(200);
                view.startAnimation(pop);
            }
        }
    }
}
