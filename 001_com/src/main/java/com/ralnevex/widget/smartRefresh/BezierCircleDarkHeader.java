/*
 * Draws a pull-to-refresh header for a SmartRefresh layout: a translucent dark background whose
 * bottom edge bulges with the pull, a white disc with a progress arc, a spinning arc while
 * refreshing, a hint text and a result icon. The layout drives it through callbacks. onMoving sets
 * pullOffset, circleY, textY and sweepAngle during a drag, and onReleased starts a bounce animator
 * on pullOffset and turns on the spinner. onStateChanged picks the hint text, and onFinish hides
 * the disc and arcs and shows the icon. dispatchDraw reads these shared fields every frame and
 * draws them as layers in a fixed order.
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

public class BezierCircleDarkHeader extends InternalAbstract implements RefreshHeader {

    /**
     * 背景
     */
    public Paint backgroundPaint;
    /**
     * 圆环
     */
    public Paint circlePaint;
    /**
     * 加载动画
     */
    public Paint arcPaint;
    /**
     * 拖拽路径
     */
    public Path path;
    /**
     * 显示文本
     */
    public Paint textPaint;
    /**
     * 圆环半径
     */
    public float circleRadius;
    /**
     * 拉动距离
     */
    public float pullOffset;
    /**
     * 圆环Y坐标
     */
    public float circleY;
    /**
     * Circle centre Y once the header is fully pulled out; onMoving slides the circle toward it.
     */
    public float circleBaseY;
    /**
     * 文字Y坐标
     */
    public float textY;
    /**
     * Resting text baseline Y, used the same way as circleBaseY.
     */
    public float textOffset;
    /**
     * 绘制中心圆
     */
    public boolean showCircle = true;
    /**
     * 绘制加载动画
     */
    public boolean spinnerActive;
    /**
     * Whether drawPullArc draws the drag-progress arc; onStateChanged turns it on and onReleased
     * and onFinish turn it off.
     */
    public boolean arcVisible;
    /**
     * 控制加载动画
     */
    public int arcEnd = 90;
    /**
     * Spinner arc start and end angles in degrees, advanced on every drawLoading call.
     */
    public int arcStart = 90;
    /**
     * True while the arc end moves faster than the start, so the arc lengthens.
     */
    public boolean arcGrowing = true;
    /**
     * Header高度
     */
    public float headerHeight;
    /**
     * Set by onMoving once a drag is seen and cleared by onReleased. The bounce animator only
     * writes pullOffset while it is false, so a new drag stops the animation from driving the
     * curve.
     */
    public boolean released = false;
    public RefreshState state;
    public String hintText = "";
    /**
     * Largest bounce tension reached in the current rebound phase; the onReleased listener resets
     * it when the tension starts to fall.
     */
    public float reboundProgress;
    /**
     * 刷新完成动画
     */
    public float doneProgress;
    /**
     * Fixed Y of the top edge of the result icon.
     */
    public float doneY;
    /**
     * Soft reference, so the icon bitmap may be reclaimed and is then decoded again by
     * getDoneBitmap.
     */
    public SoftReference<Bitmap> doneBitmapRef;
    /**
     * Chooses which icon getDoneBitmap decodes again after the soft reference is cleared.
     */
    private boolean doneSuccess = true;

    /**
     * Each constructor calls initCustomize after super, because every draw method uses the paints
     * without a null check.
     */
    public BezierCircleDarkHeader(Context context) {
        super(context, null, 0);
        initCustomize(context, null);
    }

    public BezierCircleDarkHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initCustomize(context, attrs);
    }

    public BezierCircleDarkHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCustomize(context, attrs);
    }

    /**
     * Reads sizes from dimension resources and builds the paints and the path.
     */
    public final void initCustomize(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        circleRadius = resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x21);
        circleBaseY = resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x62);
        textOffset = resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x132);
        doneY = resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x37);

        /* 背景 */
        backgroundPaint = new Paint();
        // Translucent black, ARGB with a partial alpha.
        backgroundPaint.setColor(0x99000000);
        backgroundPaint.setAntiAlias(true);

        /* 圆环 */
        circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAntiAlias(true);

        /* 圆弧 */
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);
        // The stroke width also sets the arc radius, which is circleRadius plus twice this width,
        // so the arcs ring outside the disc.
        arcPaint.setStrokeWidth(resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x3));

        /* 路径 */
        path = new Path();

        /* 文字 */
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x28));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);

    }

    /**
     * Layers are drawn in order, each over the previous one: background, disc, spinner, pull arc,
     * text, icon, then children.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        // In the layout editor the spinner is forced on so the preview shows something.
        if (isInEditMode()) {
            spinnerActive = true;
            arcVisible = false;
            headerHeight = getHeight();
            arcEnd = 270;
        }

        drawWave(canvas, width, height);
        drawBaseCircle(canvas, width);
        drawLoading(canvas, width);
        drawPullArc(canvas, width);
        drawHint(canvas, width);
        drawDoneIcon(canvas, width);

        super.dispatchDraw(canvas);
    }

    /**
     * Hides the disc and both arcs. It then runs doneProgress from 0 to 1 over 800 ms, redrawing
     * on each step, while the icon is shown. The returned 800 matches that duration.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        showCircle = false;
        spinnerActive = false;
        arcVisible = false;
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
                // Resetting to 0 makes drawDoneIcon's doneProgress > 0 check skip the icon on the
                // next draw.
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
        String text;
        doneSuccess = success;
        if (success) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.br_lib_widget_ic_refresh_success);
            doneBitmapRef = new SoftReference<>(bitmap);
            text = getContext().getString(R.string.br_lib_widget_refresh_header_finish);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.br_lib_widget_ic_refresh_failed);
            doneBitmapRef = new SoftReference<>(bitmap);
            text = getContext().getString(R.string.br_lib_widget_refresh_header_failed);
        }
        hintText = text;
        return 800;
    }

    /**
     * resolveSize uses the spec size when it is EXACTLY, the smaller of the minimum and the spec
     * size when it is AT_MOST, and the minimum when it is UNSPECIFIED.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w =
                View.resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h =
                View.resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    /**
     * Updates only during a drag, or until onReleased, after a drag has been seen. Example with
     * height 200: offset 250 gives pullOffset (250-200)*0.8 = 40. Offset 100 puts circleY at
     * circleBaseY-100, so the circle slides in with the header, and gives sweepAngle 360/200*100 =
     * 180 degrees, which becomes a full circle at offset 200.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging || released) {
            released = true;
            headerHeight = height;
            pullOffset = Math.max(offset - height, 0) * 0.8f;
            if (offset <= headerHeight) {
                circleY = offset - headerHeight + circleBaseY;
                textY = offset - headerHeight + textOffset;
            } else {
                if (circleY != circleBaseY) {
                    circleY = circleBaseY;
                    textY = textOffset;
                }
            }
            sweepAngle = 360f / headerHeight * offset;
        }
    }

    /**
     * Starts the spinner and bounces the curve. Example: pullOffset 40 with header 200 gives
     * maxReboundHeight min(32, 100) = 32, and the keyframes run 40, 0, -32, 0, -12.8, 0 over 1000
     * ms. Negative values bend the bottom edge upward.
     */
    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Logger.withTag("BezierCircleHeader").d("onRefreshReleased headerHeight：" + height + " extendHeight:" + maxDragHeight);
        released = false;
        headerHeight = height;
        circleY = circleBaseY;
        spinnerActive = true;
        arcVisible = false;

        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        final float maxReboundHeight = Math.min(pullOffset * 0.8f, headerHeight / 2f);
        ValueAnimator animator = ValueAnimator.ofFloat(pullOffset, 0,
                -maxReboundHeight * 1f,
                0,
                -maxReboundHeight * 0.4f,
                0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public float reboundEndY;
            public float offset = 0f;
            public float tension = 0f;
            public int step = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float value = (float) animation.getAnimatedValue();
                // Step 0 lasts until the value first reaches 0. Step 1 follows the tension
                // -value/maxReboundHeight while it grows, and step 2 starts once the first upward
                // peak has passed.
                if (step == 0 && value <= 0) {
                    step = 1;
                    offset = Math.abs(value - pullOffset);
                }
                if (step == 1) {
                    tension = -value / maxReboundHeight;
                    if (tension >= reboundProgress) {
                        reboundProgress = tension;
                        offset = Math.abs(value - pullOffset);
                    } else {
                        step = 2;
                        reboundProgress = 0;
                        reboundEndY = circleY;
                    }
                }
                // A new drag sets released again, which stops this animator from overwriting the
                // pullOffset that onMoving controls.
                if (!released) {
                    pullOffset = value;
                    invalidate();
                }
            }
        });
        animator.setInterpolator(interpolator);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * The None and PullDownToRefresh states bring back the disc and pull arc that onFinish hid.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        String text;
        state = newState;
        switch (newState) {
            case None:
            case PullDownToRefresh:
                text = getContext().getResources().getString(R.string.br_lib_widget_refresh_header_hint_normal);
                showCircle = true;
                arcVisible = true;
                break;
            case Refreshing:
                text = getContext().getString(R.string.br_lib_widget_refresh_header_hint_loading);
                break;
            case ReleaseToRefresh:
                text = getContext().getString(R.string.br_lib_widget_refresh_header_hint_release);
                break;
            default:
                text = "";
                break;
        }
        // States that produce no text keep the previous hint, so the result text set in onFinish
        // stays visible after it.
        if (!TextUtils.isEmpty(text)) {
            hintText = text;
        }
    }

    /**
     * colors[0] sets the background and colors[1] sets the disc and both arcs; an empty array
     * changes nothing and further entries are ignored.
     */
    @Deprecated
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            backgroundPaint.setColor(colors[0]);
            if (colors.length > 1) {
                circlePaint.setColor(colors[1]);
                arcPaint.setColor(colors[1]);
            }
        }
    }

    /**
     * Pull arc sweep in degrees, written by onMoving and read by drawPullArc.
     */
    public float sweepAngle;

    /**
     * top is limited to the view height. With an offset, the bottom edge is a quadratic curve
     * whose control point is 2*pullOffset below top, so the midpoint of the edge sits exactly
     * pullOffset below top; a negative offset bulges it upward.
     */
    public final void drawWave(Canvas canvas, int width, int height) {
        float top = Math.min(headerHeight, height);
        if (pullOffset != 0) {
            path.reset();
            path.lineTo(width, 0);
            path.lineTo(width, top);
            path.quadTo(width / 2, top + 2 * pullOffset, 0, top);
            path.close();
            canvas.drawPath(path, backgroundPaint);
        } else {
            canvas.drawRect(0, 0, width, top, backgroundPaint);
        }
    }

    /**
     * The arc starts at angle 0, the right side of the circle, and sweeps clockwise by sweepAngle.
     */
    public final void drawPullArc(Canvas canvas, int width) {
        if (arcVisible) {
            float angle = sweepAngle;
            float arcRadius = circleRadius + arcPaint.getStrokeWidth() * 2;
            RectF oval = new RectF(width / 2 - arcRadius, circleY - arcRadius, width / 2 + arcRadius, circleY + arcRadius);
            canvas.drawArc(oval, 0, angle, false, arcPaint);
        }
    }

    /**
     * textPaint is centre-aligned, so width/2 centres the text and textY is its baseline.
     */
    public final void drawHint(Canvas canvas, int width) {
        canvas.drawText(hintText, width / 2, textY, textPaint);
    }

    /**
     * The icon is centred horizontally; it is only drawn while the finish animation is in
     * progress.
     */
    public final void drawDoneIcon(Canvas canvas, int width) {
        if (doneProgress > 0) {
            Bitmap bitmap = getDoneBitmap();
            canvas.drawBitmap(bitmap, width/2f - bitmap.getWidth()/2f, doneY, null);
        }
    }

    private Bitmap getDoneBitmap() {
        Bitmap ret = doneBitmapRef != null ? doneBitmapRef.get() : null;
        if (ret == null) {
            ret = BitmapFactory.decodeResource(this.getResources(), doneSuccess
                    ? R.mipmap.br_lib_widget_ic_refresh_success : R.mipmap.br_lib_widget_ic_refresh_failed);
            this.doneBitmapRef = new SoftReference<>(ret);
        }

        return ret;
    }

    /**
     * While growing, the start advances 3 and the end 10 each frame, so the sweep gains 7. From
     * 270 degrees the rates swap until the sweep is 10 or less. From 90/90 the first frame gives
     * start 93, end 100 and sweep 7. Angles wrap mod 360, and a negative difference gets 360
     * added. invalidate keeps frames coming while spinnerActive is true, so the spin speed follows
     * the frame rate.
     */
    public final void drawLoading(Canvas canvas, int width) {
        if (spinnerActive) {
            float arcRadius = circleRadius + arcPaint.getStrokeWidth() * 2;
            arcStart += arcGrowing ? 3 : 10;
            arcEnd += arcGrowing ? 10 : 3;
            arcStart %= 360;
            arcEnd %= 360;
            int sweepAngle = arcEnd - arcStart;
            if (sweepAngle < 0) {
                sweepAngle += 360;
            }
            RectF oval = new RectF(width / 2 - arcRadius, circleY - arcRadius, width / 2 + arcRadius, circleY + arcRadius);
            canvas.drawArc(oval, arcStart, sweepAngle, false, arcPaint);
            if (sweepAngle >= 270) {
                arcGrowing = false;
            } else if (sweepAngle <= 10) {
                arcGrowing = true;
            }
            invalidate();
        }
    }

    /**
     * The white disc sits at circleY, the same centre the spinner and pull arc use.
     */
    public final void drawBaseCircle(Canvas canvas, int width) {
        if (showCircle) {
            canvas.drawCircle(width / 2, circleY, circleRadius, circlePaint);
        }
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Intentionally empty; the spinner and bounce are started in onReleased.
     */
    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }
}
