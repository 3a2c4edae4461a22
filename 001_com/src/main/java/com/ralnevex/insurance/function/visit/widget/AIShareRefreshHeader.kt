/*
 * Draws a pull-to-refresh header for a SmartRefreshLayout: a filled background, a hint line and a
 * "done" bitmap that appears once a refresh ends. The layout drives it through onMoving while the
 * user pulls, onReleased when they let go, onStateChanged for each state change and onFinish when
 * the refresh ends. onMoving and onReleased move the text position and a wave height, and
 * onStateChanged and onFinish pick the hint text and its color. Two ValueAnimators share these
 * fields with the draw methods, and each animation frame calls invalidate() so that dispatchDraw
 * repaints background, text and icon from the current values.
 */
package com.ralnevex.insurance.function.visit.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.ralnevex.lib_dimens.R
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R as InsuranceR
import com.ralnevex.widget.R as WidgetR
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.ParamCallback
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.internal.InternalAbstract
import java.lang.ref.SoftReference
import kotlin.math.max

class AIShareRefreshHeader : InternalAbstract, RefreshHeader {
    companion object {
        /**
         * Length of the finish animation in milliseconds; onFinish also returns it to the refresh
         * layout as the time the finished state is held.
         */
        private const val FINISH_DURATION = 2000
        private const val RELEASE_ANIMATION_DURATION = 1000L
    }

    /**
     * Soft reference, so the decoded done bitmap can be reclaimed under memory pressure; the
     * doneBitmap getter decodes it again when it has been cleared.
     */
    private var doneBitmapRef: SoftReference<Bitmap>? = null

    /**
     * 背景颜色
     */
    private var backgroundPaint: Paint? = null

    /**
     * 白色
     */
    private var whitePaint: Paint? = null
    private var strokePaint: Paint? = null

    /**
     * 文字颜色
     */
    private var textPaint: Paint? = null

    /**
     * 绘制箭头路径
     */
    private var arcPath: Path? = null

    /**
     * 背景部分的高度
     */
    private var headerHeight = 0f

    /**
     * 落下时波的高度
     */
    private var waveHeight = 0f

    /**
     * 箭头的初始角度
     */
    private var arcStartAngle = 90

    /**
     * 箭头的结束角度
     */
    private var arcEndAngle = 90

    /**
     * 箭头移动角度
     */
    private var arcAngle = 0f

    /**
     * 是否正在拖拽
     */
    private var canDrag = true

    /**
     * 是否在释放动画中
     */
    private var isReleasing = false

    /**
     * 是否是空闲拖拽状态
     */
    private var isIdle = false
    private var showHint = true
    private var hintText = ""

    /**
     * 小图标宽高
     */
    private var iconSize: Float = 0f

    /**
     * 刷新图标的Y座标
     */
    private var iconY = 0f
    /**
     * Resting offset of the icon once the pull reaches the full header height, loaded from a
     * dimension resource.
     */
    private var iconMinY = 0f

    /**
     * Baseline Y of the hint text; it stays 0 until onMoving sets it, and onFinish lifts it by a
     * fixed dimension.
     */
    private var textY = 0f

    private var textMinY = 0f

    /**
     * 刷新结束完成图标
     */
    private var doneProgress = 0f
    /**
     * Fixed top Y at which drawDoneIcon places the done bitmap.
     */
    private var doneY = 0f

    /**
     * Set on the first drag move and cleared in onReleased; while it is true, the release animator
     * stops writing waveHeight.
     */
    var mWavePulling = false

    /**
     * 刷新状态
     */
    private var currentState: RefreshState? = null

    /**
     * Largest rebound ratio seen so far by the release animator; it is reset to 0 once the rebound
     * starts shrinking.
     */
    private var waveRatio = 0f

    /**
     * Called with the success flag when the finish animation starts; a non-empty returned string
     * replaces the default finish text.
     */
    var refreshFinish: ParamCallback<in Boolean, String>? = null

    constructor(context: Context) : super(context, null, 0) {
        initResources(context)
    }

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes, 0) {
        initResources(context)
    }

    constructor(context: Context, attributes: AttributeSet?, defStyleAttr: Int) : super(context, attributes, defStyleAttr) {
        initResources(context)
    }

    /**
     * Ends the refresh: it hides the idle hint, loads the done bitmap and runs a 0 to 1 animation
     * that makes drawDoneIcon show the icon until the animation ends.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        showHint = false
        isReleasing = false
        isIdle = false
        // Lifts the text by a fixed dimension so it clears the done icon; onMoving puts it back on
        // the next pull.
        textY -= resources.getDimensionPixelOffset(R.dimen.x10)
        var text: String
        if (success) {
            val bitmap = BitmapFactory.decodeResource(resources, InsuranceR.mipmap.br_m_insurance_bg_refresh_done)
            doneBitmapRef = SoftReference(bitmap)
            text = context.getString(WidgetR.string.br_lib_widget_refresh_header_finish)
        } else {
            val bitmap = BitmapFactory.decodeResource(resources, InsuranceR.mipmap.br_m_insurance_bg_refresh_done)
            doneBitmapRef = SoftReference(bitmap)
            text = context.getString(WidgetR.string.br_lib_widget_refresh_header_failed)
        }
        // doneProgress follows the animated value, so the icon stays visible while it is above 0
        // and disappears when onAnimationEnd sets it back to 0.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener { animation: ValueAnimator ->
            doneProgress = animation.animatedValue as Float
            invalidate()
        }
        animator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {
                refreshFinish?.let {
                    val t = it.invoke(success)
                    if (t?.isNotEmpty() == true)
                        text = t
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                doneProgress = 0f
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.interpolator = AccelerateInterpolator()
        animator.duration = FINISH_DURATION.toLong()
        animator.start()
        // The callback may have replaced text; hintText takes whatever text holds once start()
        // returns.
        hintText = text
        return FINISH_DURATION
    }

    /**
     * Uses the suggested minimum sizes as resolved against the parent's measure specs, so the size
     * the refresh layout supplies wins.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = resolveSize(suggestedMinimumWidth, widthMeasureSpec)
        val measuredHeight = resolveSize(suggestedMinimumHeight, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // Once a drag starts, mWavePulling keeps later non-drag moves updating the header until
        // onReleased clears it.
        if (isDragging || mWavePulling) {
            mWavePulling = true
            headerHeight = height.toFloat()
            // Only the pull beyond the header height makes a wave, at 0.8 of that excess: with
            // height 200 and offset 250, waveHeight is 40.
            waveHeight = (0.8f * Math.max((offset - height).toFloat(), 0f))
            // While the pull is shorter than the header, icon and text move with the finger: with
            // offset 150 and height 200, iconY is iconMinY minus 50.
            if (offset <= headerHeight) {
                iconY = offset - headerHeight + iconMinY
                textY = offset - headerHeight + textMinY
            } else if (iconY != iconMinY) {
                iconY = iconMinY
                textY = textMinY
            }

            //计算箭头的角度
            arcAngle = (360 / headerHeight) * offset
        }
    }

    /**
     * Starts a one-second decelerating rebound of the wave height, from the pulled wave down
     * through two smaller negative dips, each followed by a return to 0.
     */
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        Logger.withTag("AIShareRefreshHeader").logMessage("onRefreshReleased headerHeight：$height extendHeight:$maxDragHeight")
        mWavePulling = false
        headerHeight = height.toFloat()
        iconY = iconMinY
        isReleasing = true
        isIdle = false
        val interpolator = DecelerateInterpolator()

        //height为默认高时，小波纹高度
        val startWaveHeight = minOf(0.8f * waveHeight, headerHeight / 2)
        //回弹动画
        val animator = ValueAnimator.ofFloat(
            waveHeight,
            0f,
            -1 * 1f * startWaveHeight,
            0f,
            -1 * 0.4f * startWaveHeight,
            0f
        )
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            var phase = 0
            var offsetDelta = 0f
            var holdValue = 0f
            var ratio = 0f
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Float
                // Phase 0 lasts until the value first reaches 0, which is the end of the initial
                // drop.
                if (phase == 0 && value <= 0f) {
                    phase = 1
                    offsetDelta = Math.abs(value - waveHeight)
                }
                // During the first dip, the ratio of depth to startWaveHeight rises toward 1; when
                // it starts to fall, the listener enters phase 2 and resets waveRatio.
                if (phase == 1) {
                    ratio = -value / startWaveHeight
                    if (ratio >= waveRatio) {
                        waveRatio = ratio
                        offsetDelta = Math.abs(value - waveHeight)
                    } else {
                        phase = 2
                        waveRatio = 0f
                        holdValue = iconY
                    }
                }
                // A new drag takes over waveHeight, so the animator stops writing it and stops
                // repainting.
                if (!mWavePulling) {
                    waveHeight = value
                    invalidate()
                }
            }
        })
        animator.interpolator = interpolator
        animator.duration = RELEASE_ANIMATION_DURATION
        animator.start()
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        currentState = newState
        val hint = when (newState) {
            // Idle or pulling states restore the grey hint color and mark the header as idle.
            RefreshState.None, RefreshState.PullDownToRefresh -> {
                textPaint?.color = ContextCompat.getColor(context, CommonR.color.br_black_a60)
                val hint = context.resources.getString(WidgetR.string.br_lib_widget_refresh_header_hint_normal)
                showHint = true
                isIdle = true
                hint
            }
            RefreshState.ReleaseToRefresh -> context.getString(WidgetR.string.br_lib_widget_refresh_header_hint_release)
            // The finish state switches the text to white; the empty hint leaves in place the text
            // that onFinish set.
            RefreshState.RefreshFinish -> {
                textPaint?.color = Color.WHITE
                ""
            }
            RefreshState.Refreshing -> context.getString(WidgetR.string.br_lib_widget_refresh_header_hint_loading)
            else -> ""
        }
        // An empty hint never overwrites hintText, so states that map to "" keep the previous
        // message.
        if (!TextUtils.isEmpty(hint)) hintText = hint
    }

    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Scale

    override fun getView(): View = this

    /**
     * The first color fills the background, and a second color, if present, replaces white for the
     * fill and stroke paints.
     */
    override fun setPrimaryColors(vararg colors: Int) {
        if (colors.isNotEmpty()) {
            backgroundPaint?.color = colors[0]
            if (colors.size > 1) {
                whitePaint?.color = colors[1]
                strokePaint?.color = colors[1]
            }
        }
    }

    override fun onStartAnimator(
        refreshLayout: RefreshLayout,
        height: Int,
        extendHeight: Int
    ) {

    }

    override fun dispatchDraw(canvas: Canvas) {
        val width = width
        val height = height
        // In the layout editor no refresh events arrive, so the header is drawn in its released
        // state at full view height.
        if (isInEditMode) {
            isReleasing = true
            isIdle = false
            headerHeight = height.toFloat()
            arcStartAngle = 270
        }
        // Order matters: the background goes first so text and icon are painted over it, and child
        // views are drawn last.
        drawBackground(canvas, width, height)
        drawText(canvas, width)
        drawDoneIcon(canvas, width)
        super.dispatchDraw(canvas)
    }

    private fun drawBackground(canvas: Canvas, width: Int, height: Int) {
        //绘制背景
        val backgroundHeight = max(headerHeight, height.toFloat())
        backgroundPaint?.let {
            canvas.drawRect(0f, 0f, width.toFloat(), backgroundHeight, it)
        }
    }

    /**
     * Reads sizes from dimension resources so they scale with the screen, and builds the paints
     * once for every later draw.
     */
    private fun initResources(context: Context) {
        val resources = context.resources
        iconSize = resources.getDimensionPixelOffset(R.dimen.x21).toFloat()
        iconMinY = resources.getDimensionPixelOffset(R.dimen.x2).toFloat()
        textMinY = resources.getDimensionPixelOffset(R.dimen.x62).toFloat()
        doneY = resources.getDimensionPixelOffset(R.dimen.x12).toFloat()
        backgroundPaint = Paint()
        backgroundPaint?.color = -15614977
        backgroundPaint?.isAntiAlias = true
        whitePaint = Paint()
        whitePaint?.color = Color.WHITE
        whitePaint?.isAntiAlias = true
        strokePaint = Paint()
        strokePaint?.isAntiAlias = true
        strokePaint?.color = Color.WHITE
        strokePaint?.style = Paint.Style.STROKE
        strokePaint?.strokeWidth = resources.getDimensionPixelOffset(R.dimen.x3).toFloat()
        arcPath = Path()

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint?.textSize = resources.getDimensionPixelSize(R.dimen.x26).toFloat()
        textPaint?.color = ContextCompat.getColor(context, CommonR.color.br_black_a60)
        textPaint?.textAlign = Paint.Align.CENTER
        textPaint?.style = Paint.Style.FILL
    }

    private fun drawDoneIcon(canvas: Canvas, width: Int) {
        // Drawn only while the finish animation runs, centered horizontally at the fixed doneY.
        if (doneProgress > 0f) {
            val bitmap = doneBitmap
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, width / 2f - bitmap.width / 2f, doneY, null)
            }
        }
    }

    /**
     * 绘制文字
     *
     * @param canvas
     */
    private fun drawText(canvas: Canvas, width: Int) {
        textPaint?.let {
            val centerX = width / 2
            canvas.drawText(hintText, centerX.toFloat(), textY, it)
        }
    }

    /**
     * Returns the cached bitmap or decodes it again if the soft reference was cleared, then stores
     * the new one.
     */
    private val doneBitmap get() = doneBitmapRef?.get() ?: BitmapFactory.decodeResource(resources, InsuranceR.mipmap.br_m_insurance_bg_refresh_done).also {
        doneBitmapRef = SoftReference(it)
    }

}
