package com.ralnevex.sparkbutton;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A like button: shows the active image while checked and the inactive one otherwise, and pops
 * when playAnimation runs.
 */
public class SparkButton extends FrameLayout {

    private final ImageView imageView;
    private int activeImage;
    private int inactiveImage;
    private boolean checked;

    public SparkButton(Context context) {
        this(context, null);
    }

    public SparkButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SparkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setActiveImage(int resId) {
        activeImage = resId;
        updateImage();
    }

    public void setInactiveImage(int resId) {
        inactiveImage = resId;
        updateImage();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateImage();
    }

    public boolean isChecked() {
        return checked;
    }

    private void updateImage() {
        int res = checked ? activeImage : inactiveImage;
        if (res != 0) {
            imageView.setImageResource(res);
        }
    }

    /** The pop of the image: it shrinks and springs back. */
    public void playAnimation() {
        imageView.animate().cancel();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(imageView, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 0.2f, 1f));
        set.setDuration(350);
        set.setInterpolator(new OvershootInterpolator(4f));
        set.start();
    }
}
