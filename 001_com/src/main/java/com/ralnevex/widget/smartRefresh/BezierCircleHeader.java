/*
 * Draws a pull-to-refresh header entirely on the canvas: a filled background whose lower edge
 * bulges as a quadratic Bezier wave, a circle ringed by a sweep arc that grows with the pull, a
 * spinning loading arc, a hint line and a result icon. The refresh layout drives it through
 * callbacks: onMoving tracks the drag, onReleased runs a damped wave bounce and switches to the
 * loading arc, onStateChanged picks the hint and re-shows circle and sweep arc, and onFinish hides
 * them and shows the icon for 800 ms. These callbacks only update shared public fields and request
 * redraws; dispatchDraw reads those fields and paints the layers in a fixed order.
 */
package com.ralnevex.widget.smartRefresh;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ralnevex.widget.R;
import com.ralnevex.insurance.customer.Logger;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import java.lang.ref.SoftReference;

public class BezierCircleHeader extends InternalAbstract implements RefreshHeader {
    /**
     * bgPaint fills the wave area and circlePaint fills the circle; setPrimaryColors can replace
     * the colours set in initPaints.
     */
    public Paint bgPaint;
    public Paint circlePaint;

    /**
     * Stroke paint shared by the drag sweep arc and the loading arc, so both take the same colour
     * and width; its stroke width also enlarges the square both arcs are drawn in.
     */
    public Paint arcPaint;

    /**
     * Reused for every wave frame: drawWave resets it before rebuilding, so no Path is allocated
     * per draw.
     */
    public Path wavePath;
    //圆心Y
    public float circleY;
    //当前刷新状态
    public RefreshState refreshState;
    //回弹偏移量的比例
    public float bounceOffset;
    //当前头部的高度
    public float headerHeight;
    //波浪的高度
    public float waveHeight;
    //箭头扫过的角度。
    public float arcSweep;
    //加载圆弧是否在增长
    public boolean arcGrowing = true;
    //箭头圆环扫过的范围
    public int arcEnd = 90;
    /**
     * Loading arc angles in degrees, kept within 0..359 by drawLoading; both starting at 90 gives
     * an empty arc that opens from the bottom of the circle.
     */
    public int arcStart = 90;
    //圆的半径
    public float circleRadius;
    //圆心的基准位置
    public float circleBaseY;
    /**
     * Fixed top edge of the result icon, read from a dimension in initPaints; unlike the circle it
     * does not follow the drag.
     */
    public float doneBitmapY;
    //文字的基准位置
    public float textOffset;
    //用户下拉时的状态标记
    public boolean moving = false;
    //是否需要继续绘制圆形。
    public boolean showCircle = true;
    //是否绘制加载动画
    public boolean showLoading;
    //是否显示箭头动画。
    public boolean showArc;
    //文字的Y坐标，下拉时动态设置
    public float textY;
    /**
     * onStateChanged only assigns non-empty strings and onFinish assigns resource strings, so the
     * hint drawn on every frame stays non-null.
     */
    public String hintText = "";
    /**
     * Progress of the finish animation, 0..1; any value above 0 makes drawDoneBitmap paint the
     * icon, and the animation end puts it back to 0.
     */
    public float doneProgress;
    public Paint textPaint;
    /**
     * Soft reference so the icon bitmap can be reclaimed under memory pressure; getDoneBitmap
     * decodes it again once cleared.
     */
    public SoftReference<Bitmap> doneBitmapRef;
    /**
     * Result of the last onFinish; chooses which icon getDoneBitmap decodes when the cached one is
     * gone.
     */
    private boolean doneSuccess = true;

    /**
     * If the soft reference is null or its bitmap was cleared, the icon of the last finish is
     * decoded again and cached.
     */
    private Bitmap getDoneBitmap() {
        Bitmap bitmap = null;
        if (doneBitmapRef != null) {
            bitmap = doneBitmapRef.get();
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), doneSuccess
                    ? R.mipmap.br_lib_widget_ic_refresh_success : R.mipmap.br_lib_widget_ic_refresh_failed);
            doneBitmapRef = new SoftReference<>(bitmap);
        }
        return bitmap;
    }

    /**
     * Each constructor hands its arguments to the base view and then calls initPaints, so paints,
     * path and dimensions exist before the first draw.
     */
    public BezierCircleHeader(Context context) {
        super(context, null, 0);
        initPaints(context, null);
    }

    public BezierCircleHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPaints(context, attrs);
    }

    public BezierCircleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    /**
     * Paints back to front: wave background, circle, loading arc, sweep arc, text, icon, then any
     * child views. In the layout editor no refresh callbacks run, so it forces the loading arc on,
     * stretched to end at 270, over the full view height.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (isInEditMode()) {
            showLoading = true;
            showArc = false;
            headerHeight = getHeight();
            arcEnd = 270;
        }
        drawWave(canvas, width, height);
        drawCircle(canvas, width);
        drawLoading(canvas, width);
        drawArc(canvas, width);
        drawText(canvas, width);
        drawDoneBitmap(canvas, width);
        super.dispatchDraw(canvas);
    }

    /**
     * Hides the circle and both arcs, then animates doneProgress from 0 to 1 over 800 ms with an
     * accelerating curve so the icon stays up for that time; the returned 800 matches that length.
     * The hint is set here because onStateChanged has no case for the finished state and leaves
     * the text alone.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        showCircle = false;
        showLoading = false;
        showArc = false;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                doneProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Back to 0 so drawDoneBitmap stops painting the icon after the animation.
                doneProgress = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(800);
        animator.start();
        // Stored so getDoneBitmap can decode the matching icon again if the soft reference below
        // is cleared.
        doneSuccess = success;
        if (success) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.br_lib_widget_ic_refresh_success);
            doneBitmapRef = new SoftReference<>(bitmap);
            hintText = getContext().getString(R.string.br_lib_widget_refresh_header_finish);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.br_lib_widget_ic_refresh_failed);
            doneBitmapRef = new SoftReference<>(bitmap);
            hintText = getContext().getString(R.string.br_lib_widget_refresh_header_failed);
        }
        return 800;
    }

    /**
     * Takes the size the parent imposes: an exact spec is used as is, an at-most spec caps the
     * suggested minimum, and an unspecified spec falls back to that minimum.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Acts only while the user drags, or after a drag until onReleased clears moving, so offsets
     * reported during the layout's own scrolling are ignored. Within the header height the circle
     * and text slide with the offset; beyond it they stay at their base positions and the surplus
     * becomes wave depth.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging || moving) {
            moving = true;
            headerHeight = height;
            // Example: height 200 and offset 250 give waveHeight (250 - 200) * 0.8 = 40; any
            // offset up to 200 gives 0.
            waveHeight = Math.max(offset - height, 0) * (0.8f);
            if (offset <= height) {
                // Example: height 200, offset 150 and circleBaseY 62 put the circle at 12, so it
                // moves down into place as the header opens.
                circleY = offset - height + circleBaseY;
                textY = offset - height + textOffset;
            } else if (circleY != circleBaseY) {
                circleY = circleBaseY;
                textY = textOffset;
            }
            // Sweep in degrees proportional to the pull: offset 100 of height 200 gives 180, and
            // it reaches a full ring when offset equals height.
            arcSweep = 360f / height * offset;
        }
    }

    /**
     * Ends drag tracking, parks the circle at its base and swaps the sweep arc for the loading
     * arc. The wave then eases out over 1000 ms through the keyframes waveHeight, 0, -v, 0, -0.4v,
     * 0; a negative value bends the bottom edge upward, giving two shrinking bounces.
     */
    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Logger.withTag("BezierCircleHeader").d("onRefreshReleased headerHeight：" + height + " extendHeight:" + maxDragHeight);
        moving = false;
        headerHeight = height;
        circleY = circleBaseY;
        showLoading = true;
        showArc = false;
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        // Bounce depth: with waveHeight 40 and a 200 px header, v = min(32, 100) = 32, so the edge
        // overshoots 32 px up, then 12.8 px.
        float v = Math.min(waveHeight * (0.8f), headerHeight / 2f);
        ValueAnimator animator = ValueAnimator.ofFloat(waveHeight, 0, -1f * v, 0, -0.4f * v, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Per-release state kept in the listener: phase 0 is the first fall to the baseline,
            // phase 1 the first upward overshoot, phase 2 everything after.
            public float circleYAtStop;
            public int phase = 0;
            public float ratio = 0;
            public float startOffset = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                if (phase == 0) {
                    // The first value at or below zero marks reaching the baseline; startOffset
                    // records how far the value has moved from the starting wave height.
                    if (animatedValue <= 0) {
                        phase++;
                        startOffset = Math.abs(animatedValue - waveHeight);
                    }
                }
                if (phase == 1) {
                    // ratio is the overshoot as a fraction of v; bounceOffset follows it while it
                    // grows, and once it falls bounceOffset is cleared and the circle position at
                    // that moment is saved.
                    ratio = -animatedValue / v;
                    if (ratio >= bounceOffset) {
                        bounceOffset = ratio;
                        startOffset = Math.abs(animatedValue - waveHeight);
                    } else {
                        phase++;
                        bounceOffset = 0;
                        circleYAtStop = circleY;
                    }
                }

                // A new drag has begun; leaving waveHeight alone lets onMoving own it while this
                // animator runs on.
                if (moving) return;
                waveHeight = animatedValue;
                invalidate();
            }
        });
        animator.setInterpolator(interpolator);
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Scale asks the layout to resize the header with the pull rather than slide it.
        return SpinnerStyle.Scale;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Only the idle and pull states re-enable the circle and sweep arc that onFinish and
     * onReleased hide. States without a case leave text null, so the current hint, such as the
     * finish text from onFinish, stays on screen.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        refreshState = newState;
        String text = null;
        switch (newState) {
            case PullDownToRefresh:
            case None:
                text = getContext().getResources().getString(R.string.br_lib_widget_refresh_header_hint_normal);
                showCircle = true;
                showArc = true;
                break;
            case Refreshing:
                text = getContext().getString(R.string.br_lib_widget_refresh_header_hint_loading);
                break;
            case ReleaseToRefresh:
                text = getContext().getString(R.string.br_lib_widget_refresh_header_hint_release);
                break;
        }
        if (!TextUtils.isEmpty(text)) {
            hintText = text;
        }
    }

    /**
     * The first colour fills the background and the second recolours the circle and both arcs; an
     * empty array changes nothing and the text colour is never touched.
     */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            bgPaint.setColor(colors[0]);
            if (colors.length > 1) {
                circlePaint.setColor(colors[1]);
                arcPaint.setColor(colors[1]);
            }
        }
    }

    /**
     * Fills from the top down to the smaller of headerHeight and the view height. With a non-zero
     * wave the bottom edge is a quadratic curve from right to left whose control point lies 2 *
     * waveHeight below that edge; such a curve reaches half its control offset at its midpoint, so
     * waveHeight 40 bulges the centre 40 px down.
     */
    public final void drawWave(Canvas canvas, int width, int height) {
        float min = Math.min(headerHeight, height);
        if (waveHeight != 0) {
            // After reset the pen is at (0,0), the top-left corner, which the first lineTo starts
            // from.
            wavePath.reset();
            wavePath.lineTo(width, 0);//header的Right Top角
            wavePath.lineTo(width, min);//header的右下角
            wavePath.quadTo(width / 2, min + 2 * waveHeight, 0, min);//Bezier

            wavePath.close();
            canvas.drawPath(wavePath, bgPaint);
        } else {
            canvas.drawRect(0, 0, width, min, bgPaint);
        }
    }

    /**
     * The sweep starts at 0 degrees, the right side of the circle, and turns clockwise by
     * arcSweep; the square around circleY exceeds the radius by twice the stroke width so the ring
     * clears the filled circle.
     */
    public final void drawArc(Canvas canvas, int width) {
        if (showArc) {
            float arcHalfRadius = circleRadius + 2 * arcPaint.getStrokeWidth();
            canvas.drawArc(new RectF(width / 2 - arcHalfRadius, circleY - arcHalfRadius, width / 2 + arcHalfRadius, circleY + arcHalfRadius),
                    0, arcSweep, false, arcPaint);
        }
    }

    /**
     * textPaint is centre-aligned, so width / 2 centres the hint; textY is its baseline.
     */
    public final void drawText(Canvas canvas, int width) {
        canvas.drawText(hintText, width / 2, textY, textPaint);
    }

    /**
     * Drawn only during the finish animation, horizontally centred at a fixed height; doneProgress
     * gates it but does not scale or fade it.
     */
    public final void drawDoneBitmap(Canvas canvas, int width) {
        if (doneProgress > 0) {
            Bitmap bitmap = getDoneBitmap();
            canvas.drawBitmap(bitmap, width / 2f - bitmap.getWidth() / 2f, doneBitmapY, null);
        }
    }

    /**
     * Each frame advances both ends: while growing the end gains 10 and the start 3, lengthening
     * the arc by 7 degrees; while shrinking the gains swap and it shortens by 7. The direction
     * flips at 270 or more and at 10 or less. The trailing invalidate keeps frames coming for as
     * long as showLoading is true, with no animator.
     */
    public final void drawLoading(Canvas canvas, int width) {
        if (showLoading) {
            float arcHalfRadius = circleRadius + 2 * arcPaint.getStrokeWidth();
            arcStart = arcStart + (arcGrowing ? 3 : 10);
            arcEnd = arcEnd + (arcGrowing ? 10 : 3);
            // The modulo keeps both angles in 0..359 so they never grow without bound during a
            // long load.
            arcStart = arcStart % 360;
            arcEnd = arcEnd % 360;
            int arcOffset = arcEnd - arcStart;
            // Wrap-around case: start 350 and end 20 give -330, corrected to a 30 degree arc.
            if (arcOffset < 0) {
                arcOffset = arcOffset + 360;
            }
            canvas.drawArc(new RectF(width / 2 - arcHalfRadius, circleY - arcHalfRadius, width / 2 + arcHalfRadius, circleY + arcHalfRadius), arcStart, arcOffset, false, arcPaint);
            if (arcOffset >= 270) {
                arcGrowing = false;
            } else if (arcOffset <= 10) {
                arcGrowing = true;
            }
            invalidate();
        }
    }

    public final void drawCircle(Canvas canvas, int width) {
        if (showCircle) {
            canvas.drawCircle(width / 2, circleY, circleRadius, circlePaint);
        }
    }

    /**
     * Sizes come from dimension resources and colours from fixed defaults; arcPaint is a stroke so
     * both arcs are outlined rather than filled.
     */
    public final void initPaints(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        circleRadius = resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x21);
        circleBaseY = resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x62);
        textOffset = resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x132);
        doneBitmapY = resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x37);
        //bg
        bgPaint = new Paint();
        bgPaint.setColor(0xff11bbff);
        bgPaint.setAntiAlias(true);
        //circle
        circlePaint = new Paint();
        circlePaint.setColor(0xffffffff);
        circlePaint.setAntiAlias(true);
        //arc
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(0xffffffff);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x3));
        //path
        wavePath = new Path();

        //text
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x28));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
    }
}
