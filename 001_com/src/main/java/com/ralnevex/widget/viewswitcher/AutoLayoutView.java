/*
 * ViewSwitcher that flips between two children with a rotation around its own center. The layout
 * attribute names the resource that makeView inflates for both children; without it no factory is
 * set. Four animations are built once: the forward pair is installed by default, and the backward
 * pair rotates the opposite way and is only stored in fields.
 */
package com.ralnevex.widget.viewswitcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ViewSwitcher;

import com.ralnevex.widget.R;
import com.support.FlipAnimation;

/**
 * 垂直滚动的layout
 */
public class AutoLayoutView extends ViewSwitcher implements ViewSwitcher.ViewFactory {

    public FlipAnimation inAnimForward;
    public FlipAnimation outAnimForward;
    public FlipAnimation inAnimBackward;
    public FlipAnimation outAnimBackward;
    public final int layoutResId;

    public AutoLayoutView(Context context) {
        this(context, null);
    }

    public AutoLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.br_lib_widget_auto_layout);
        // 0 means the attribute is absent; the TypedArray is recycled straight after reading.
        layoutResId = ta.getResourceId(R.styleable.br_lib_widget_auto_layout_layout, 0);
        ta.recycle();

        initAnimations();
    }

    public final void initAnimations() {
        // setFactory makes the switcher create its children at once through makeView, so
        // layoutResId must already be read. It is final and assigned in the constructor before
        // this call.
        if (layoutResId != 0) {
            setFactory(this);
        }
        // Forward, the incoming view turns from -90 to 0 degrees while the outgoing one turns from
        // 0 to 90, so they meet edge-on at the midpoint. Backward mirrors the signs.
        inAnimForward = createFlipAnimation(-90, 0, true, true);
        outAnimForward = createFlipAnimation(0, 90, false, true);

        inAnimBackward = createFlipAnimation(90, 0, true, false);
        outAnimBackward = createFlipAnimation(0, -90, false, false);

        setInAnimation(inAnimForward);
        setOutAnimation(outAnimForward);
    }

    public final FlipAnimation createFlipAnimation(float fromDegrees, float toDegrees, boolean reverse, boolean forward) {
        // The pivot is read from the current size each time it is asked for, so it stays centered
        // after a resize. The >>1 shift halves the value; for example, a width of 300 gives 150.
        FlipAnimation rotation = new FlipAnimation(fromDegrees, toDegrees, reverse, forward, new FlipAnimation.CenterProvider() {
            @Override
            public float getCenterX() {
                return getWidth() >> 1;
            }

            @Override
            public float getCenterY() {
                return getHeight() >> 1;
            }
        });
        // Each flip runs 300 ms, speeds up as it goes, and leaves no transform applied once
        // finished.
        rotation.setDuration(300);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    @Override
    public View makeView() {
        // Inflated without a parent, so the child's layout params come from the switcher's
        // defaults when it is added.
        return LayoutInflater.from(getContext()).inflate(layoutResId, null);
    }
}
