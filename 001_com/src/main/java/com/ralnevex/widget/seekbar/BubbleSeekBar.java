/*
 * Draws a track between min and max, with a dot and an optional number at each section boundary
 * and a round thumb at the progress. Settings live in fields that a ConfigBuilder copies when it
 * is created, lets the caller change, and writes back in build(), which also reclamps progress and
 * asks for a new layout. Dragging moves the thumb freely and only redraws. On release the value
 * snaps to the nearest section mark through setProgress, which calls onProgressChanged, and then
 * onStopTrackingTouch follows. xOf maps values to pixels for drawing, and onTouchEvent applies its
 * inverse.
 */
package com.ralnevex.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal seek bar from min to max, split into sections whose marks the thumb snaps to when
 * released; the section values can be shown under the marks. Set it up with getConfigBuilder().
 */
public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, float progressFloat);

        /** The thumb is touched, and released (after it snapped to its mark). */
        default void onStartTrackingTouch(int progress, float progressFloat) {
        }

        default void onStopTrackingTouch(int progress, float progressFloat) {
        }
    }

    /** Collects the settings; build() applies them. */
    public class ConfigBuilder {
        /**
         * Each field starts from the bar's current setting, so a builder changes only what its
         * caller sets; a builder made before another build() still carries the older values.
         */
        private float min = BubbleSeekBar.this.min;
        private float max = BubbleSeekBar.this.max;
        private int sectionCount = BubbleSeekBar.this.sectionCount;
        private int trackSize = BubbleSeekBar.this.trackSize;
        private int trackColor = BubbleSeekBar.this.trackColor;
        private int thumbColor = BubbleSeekBar.this.thumbColor;
        private int sectionTextColor = BubbleSeekBar.this.sectionTextColor;
        private boolean showSectionText = BubbleSeekBar.this.showSectionText;

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder sectionCount(int count) {
            // At least one section keeps the step (max - min) / sectionCount finite in onDraw and
            // onTouchEvent.
            this.sectionCount = Math.max(1, count);
            return this;
        }

        /** Track height in dp. */
        public ConfigBuilder trackSize(int dp) {
            this.trackSize = dp;
            return this;
        }

        public ConfigBuilder trackColor(int color) {
            this.trackColor = color;
            return this;
        }

        public ConfigBuilder thumbColor(int color) {
            this.thumbColor = color;
            return this;
        }

        public ConfigBuilder sectionTextColor(int color) {
            this.sectionTextColor = color;
            return this;
        }

        public ConfigBuilder showSectionText() {
            this.showSectionText = true;
            return this;
        }

        public void build() {
            BubbleSeekBar bar = BubbleSeekBar.this;
            bar.min = min;
            // A max not above min becomes min + 1, so min 5 and max 5 give a range of 5 to 6, and
            // xOf never divides by zero.
            bar.max = max > min ? max : min + 1;
            bar.sectionCount = sectionCount;
            bar.trackSize = trackSize;
            bar.trackColor = trackColor;
            bar.thumbColor = thumbColor;
            bar.sectionTextColor = sectionTextColor;
            bar.showSectionText = showSectionText;
            // Progress is pulled into the new range without notifying the listener.
            bar.progress = Math.max(bar.min, Math.min(bar.max, bar.progress));
            // A new layout is needed because showSectionText changes the measured height.
            bar.requestLayout();
            bar.invalidate();
        }
    }

    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    private int sectionCount = 10;
    private int trackSize = 2;
    private int trackColor = Color.LTGRAY;
    private int thumbColor = Color.parseColor("#1BA2EC");
    private int sectionTextColor = Color.DKGRAY;
    private boolean showSectionText;
    private OnProgressChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    /** Applies the settings a SeekBarConfig holds. */
    public void applyConfig(com.ralnevex.insurance.customer.SeekBarConfig config) {
        // Each SeekBarConfig field goes to the matching builder setter; section text is only
        // switched on, never off, by this call.
        ConfigBuilder builder = getConfigBuilder().min(config.minValue).max(config.maxValue)
                .sectionCount(config.sectionCount).trackColor(config.trackColor).thumbColor(config.thumbColor)
                .sectionTextColor(config.textColor);
        if (config.showSections) {
            builder.showSectionText();
        }
        builder.build();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
        // The listener hears every setProgress, including the snap on release, with both the
        // rounded and the exact value.
        notifyProgress();
    }

    public int getProgress() {
        // Rounded to the nearest whole number, so 47.5 gives 48.
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    private void notifyProgress() {
        if (listener != null) {
            listener.onProgressChanged(getProgress(), progress);
        }
    }

    /**
     * Fixed at 8 dp. The track ends are inset by this radius so the thumb at min or max stays
     * fully inside the padding.
     */
    private float thumbRadius() {
        return 8 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float xOf(float value) {
        // Linear map: with min 0, max 100 and the track running from 20 to 220 px, value 25 sits
        // at 20 + 0.25 * 200 = 70.
        return trackLeft() + (value - min) / (max - min) * (trackRight() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Thumb diameter, plus 20 dp for the labels when they are shown, plus padding; at density
        // 2 with labels that is 32 + 40 = 72 px before padding. The width takes whatever the
        // parent offers.
        int height = (int) (thumbRadius() * 2 + (showSectionText ? 20 * density : 0))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + thumbRadius();
        paint.setColor(trackColor);
        paint.setStrokeWidth(trackSize * density);
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, paint);
        // Marks sit at every step from min to max inclusive, so 10 sections draw 11 dots.
        float step = (max - min) / sectionCount;
        for (int i = 0; i <= sectionCount; i++) {
            float value = min + step * i;
            float x = xOf(value);
            paint.setColor(trackColor);
            canvas.drawCircle(x, cy, 2 * density, paint);
            if (showSectionText) {
                paint.setColor(sectionTextColor);
                // Labels are rounded to whole numbers and drawn centred under each mark, using the
                // centre alignment set in the constructor, 14 dp below the thumb's bottom edge.
                canvas.drawText(String.valueOf(Math.round(value)), x, cy + thumbRadius() + 14 * density, paint);
            }
        }
        // The thumb is drawn last so it covers the track and the mark under it.
        paint.setColor(thumbColor);
        canvas.drawCircle(xOf(progress), cy, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Inverse of xOf. The divisor is at least 1 px, so a view narrower than its two thumb
        // insets does not divide by zero, and the ratio is clamped so a finger past either end
        // gives min or max.
        float ratio = (event.getX() - trackLeft()) / Math.max(1f, trackRight() - trackLeft());
        float value = min + Math.max(0f, Math.min(1f, ratio)) * (max - min);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture once a drag starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(getProgress(), progress);
                }
            // ACTION_DOWN falls through into this case, so the thumb also jumps to the finger on
            // the first touch.
            case MotionEvent.ACTION_MOVE:
                // Set directly rather than through setProgress, so no onProgressChanged fires
                // during the drag.
                progress = value;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float step = (max - min) / sectionCount;
                // Snap: with min 0, max 100 and 10 sections the step is 10, and a release at 47
                // gives round(4.7) = 5, which is 50. setProgress then clamps, redraws and
                // notifies.
                setProgress(min + Math.round((value - min) / step) * step);
                if (listener != null) {
                    // Runs after onProgressChanged, so it reports the snapped value.
                    listener.onStopTrackingTouch(getProgress(), progress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
