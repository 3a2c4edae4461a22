/*
 * A FrameLayout holding one full-size ImageView whose star picture shows the liked flag. Clicks go
 * to its own onClick, which flips the flag, pops the icon when it becomes liked and tells the
 * listener; setLiked changes the flag and picture without either.
 */
package com.ralnevex.widget.likebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A like toggle: a tap likes or unlikes (while enabled) and tells the listener; the icon shows
 * the state and pops when liked.
 */
public class LikeButton extends FrameLayout implements View.OnClickListener {

    private final ImageView icon;
    private boolean liked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(this);
        updateIcon();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }

    public void setLiked(Boolean liked) {
        // A null value counts as not liked; no animation and no listener call happen here.
        this.liked = liked != null && liked;
        updateIcon();
    }

    public boolean isLiked() {
        return liked;
    }

    private void updateIcon() {
        icon.setImageResource(liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        // The flag flips before the listener runs, so isLiked() inside onLiked or onUnliked
        // returns the new state.
        liked = !liked;
        updateIcon();
        if (liked) {
            // Starts at a fifth of full size and overshoots past 1 before settling, over 300 ms.
            icon.setScaleX(0.2f);
            icon.setScaleY(0.2f);
            icon.animate().scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(new OvershootInterpolator(4f)).start();
        }
        if (likeListener != null) {
            if (liked) {
                likeListener.onLiked(this);
            } else {
                likeListener.onUnliked(this);
            }
        }
    }
}
