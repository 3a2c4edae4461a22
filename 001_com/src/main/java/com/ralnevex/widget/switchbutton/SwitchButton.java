/*
 * Draws a rounded track and a round white thumb whose colour and position follow thumbPosition, a
 * value from 0 (off, thumb left) to 1 (on, thumb right). setChecked changes the state only when it
 * differs, animates thumbPosition toward the new end over 200 ms, and then tells the listener;
 * toggle and the click listener both go through it. onDraw reads thumbPosition for both the
 * thumb's x and the blended track colour, so frames mid-animation show an in-between colour.
 */
package com.ralnevex.widget.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * An on/off switch: a rounded track with a round thumb that slides to the right when checked.
 * A tap toggles it while it is enabled; the listener hears every change of state.
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private static final int COLOR_ON = Color.parseColor("#335DFF");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    /**
     * A 0..1 mix between off and on, set by animateThumb and read by onDraw.
     */
    private float thumbPosition;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the view clickable so it receives taps.
        setClickable(true);
        setOnClickListener(v -> {
            if (isEnabled()) {
                toggle();
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // A call with the current state returns early, so the listener never hears a repeat and a
        // running animation is left alone.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        animateThumb(checked ? 1f : 0f);
        if (listener != null) {
            // Called after the state is stored and the animation has started, so isChecked inside
            // the listener already returns the new value.
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled switch draws at half opacity, and the click listener's isEnabled check
        // ignores its taps.
        setAlpha(enabled ? 1f : 0.5f);
    }

    private void animateThumb(float target) {
        if (animator != null) {
            // Cancelling the running animator, then starting the new one from the current
            // thumbPosition, makes a quick second tap reverse from mid-way instead of jumping.
            animator.cancel();
        }
        // A detached view runs no animation frames, so the thumb is placed at its end at once.
        if (!isAttachedToWindow()) {
            thumbPosition = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(thumbPosition, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            thumbPosition = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 50 by 30 dp when the parent leaves the size free.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the height, so the ends of the track are semicircles.
        float radius = h / 2f;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(blend(COLOR_OFF, COLOR_ON, thumbPosition));
        canvas.drawRoundRect(track, radius, radius, paint);
        float inset = h * 0.08f;
        // The thumb centre runs from left + radius to right - radius: with w 100 and h 60 the
        // radius is 30, so it moves from 30 to 70 px past the left padding.
        float cx = track.left + radius + (w - 2 * radius) * thumbPosition;
        paint.setColor(Color.WHITE);
        // The thumb is 8% of the height smaller than the track radius, leaving a rim of track
        // visible around it.
        canvas.drawCircle(cx, track.centerY(), radius - inset, paint);
    }

    /**
     * Mixes the two colours channel by channel: ratio 0 gives from, 1 gives to, and 0.5 the
     * midpoint of each channel. Alpha is not mixed, because Color.rgb returns an opaque colour.
     */
    private static int blend(int from, int to, float ratio) {
        float inverse = 1f - ratio;
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.rgb(r, g, b);
    }
}
