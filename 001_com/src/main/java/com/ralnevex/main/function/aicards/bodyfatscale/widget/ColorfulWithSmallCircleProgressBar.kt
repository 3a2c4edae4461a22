/*
 * Draws an arc progress indicator with three layers: a background arc in one color, a foreground
 * arc filled by a sweep gradient, and a small shadowed dot at the foreground arc's leading end.
 * The foreground arc covers percent of the sweep angle. Styled attributes read in init set the
 * colors, angles, stroke width and dot radius, and initPaints then builds the paints and the
 * gradient color and position arrays. onSizeChanged derives the arc rectangle, center, shader and
 * ring radius from the view size, so nothing is drawn before the first layout. Each setter stores
 * its value, rebuilds the shader or geometry where that depends on it, and calls refresh.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.ralnevex.widget.R
import com.ralnevex.insurance.customer.DensityUtils2 as DensityUtils3
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * 带小圆点的彩虹色进度条
 */
class ColorfulWithSmallCircleProgressBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?
) : View(context, attributeSet) {

    companion object {}

    private val shadowColor = 0x26000000 //设置阴影

    private var progressPaint: Paint? = null
    private var shadowPaint: Paint? = null

    /**
     * Inset from the padded edges by the stroke width and rebuilt by updateArcRect; while it is
     * null, onDraw skips both arcs.
     */
    private var arcRect: RectF? = null //画进度条时使用的矩形
    /**
     * Only used to place the dot. It is half of the smaller padded side minus two stroke widths.
     */
    private var radius = 0 //进度环半径
    private var centerX = 0f
    private var centerY = 0f
    private var sweepGradient: SweepGradient? = null //渐变色渲染器
    private var bgColor: Int = 0

    fun getmBgColor(): Int = bgColor

    /**
     * The background arc takes this as a plain paint color on the next draw.
     */
    fun setmBgColor(mBgColor: Int) {
        bgColor = mBgColor
        updateShader()
        refresh()
    }

    private var pointY = 0f
    private var pointX = 0f
    private var pointPaint: Paint? = null
    private var pointColor = 0
    private var pointRadius = 0f
    private var fgColorEnd = 0

    fun getFgColorEnd(): Int = fgColorEnd

    fun setFgColorEnd(mFgColorEnd: Int) {
        fgColorEnd = mFgColorEnd
        // The start color followed by the end color twice, so the last two gradient stops share
        // one color; mPositions is left unchanged.
        mColors = intArrayOf(fgColorStart, fgColorEnd, fgColorEnd)
        updateShader()
        refresh()
    }

    private var fgColorStart = 0

    fun getFgColorStart(): Int = fgColorStart

    fun setFgColorStart(mFgColorStart: Int) {
        fgColorStart = mFgColorStart
        mColors = intArrayOf(fgColorStart, fgColorEnd, fgColorEnd)
        updateShader()
        refresh()
    }

    private var percent = 0f

    fun getPercent(): Float = percent

    fun setPercent(mPercent: Float) {
        percent = mPercent
        // The dot is hidden only at exactly zero. Unlike initPaints, this setter does not fold the
        // value into the 0..100 range.
        showPoint = !(mPercent == 0f)
        refresh()
    }

    private var showPoint = true

    private var startAngle = 0f

    fun getStartAngle(): Float = startAngle

    fun setStartAngle(mStartAngle: Float) {
        startAngle = mStartAngle
        updateShader()
        refresh()
    }

    private var sweepAngle = 0f

    private var strokeWidth = 0f

    fun getStrokeWidth(): Float = strokeWidth

    fun setStrokeWidth(mStrokeWidth: Float) {
        strokeWidth = mStrokeWidth
        progressPaint?.setStrokeWidth(mStrokeWidth)
        updateArcRect()
        // Example: with width 300, height 400, no padding and stroke 21, this gives min(258, 358)
        // / 2 = 129.
        radius =
            Math.min(width - paddingLeft - paddingRight - strokeWidth.toInt() * 2, height - paddingTop - paddingBottom - strokeWidth.toInt() * 2) / 2
        refresh()
    }

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.br_lib_widget_ColorfulRingProgressBar, 0, 0
        )
        try {
            bgColor = typedArray.getColor(
                R.styleable.br_lib_widget_ColorfulRingProgressBar_crpBgColor,
                -0x1e1e1f
            )
            pointColor = typedArray.getColor(
                R.styleable.br_lib_widget_ColorfulRingProgressBar_crpPointColor,
                -0x1e1e1f
            )
            fgColorEnd = typedArray.getColor(
                R.styleable.br_lib_widget_ColorfulRingProgressBar_crpFgColorEnd,
                -0xb800
            )
            fgColorStart = typedArray.getColor(
                R.styleable.br_lib_widget_ColorfulRingProgressBar_crpFgColorStart,
                -0x1c00
            )
            percent =
                typedArray.getFloat(R.styleable.br_lib_widget_ColorfulRingProgressBar_crpPercent, 0f)
            startAngle =
                typedArray.getFloat(R.styleable.br_lib_widget_ColorfulRingProgressBar_crpStartAngle, 0f)
            sweepAngle =
                typedArray.getFloat(R.styleable.br_lib_widget_ColorfulRingProgressBar_crpSweepAngle, 360f)
            strokeWidth = typedArray.getDimensionPixelSize(
                R.styleable.br_lib_widget_ColorfulRingProgressBar_crpStrokeWidth,
                DensityUtils3.dpToPx(context, 21f)
            ).toFloat()

            // Defaults to 0, so the dot has no size unless the attribute is set.
            pointRadius =
                typedArray.getDimensionPixelSize(R.styleable.br_lib_widget_ColorfulRingProgressBar_crpPointRadius, 0).toFloat()
        } finally {
            typedArray.recycle()
        }
        initPaints()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clears the gradient left on the shared paint by the previous draw, so the background arc
        // is painted in bgColor.
        progressPaint?.setShader(null)

        //背景环
        progressPaint?.setColor(bgColor)
        arcRect?.let { rect ->
            progressPaint?.let { paint ->
                canvas.drawArc(rect, startAngle, sweepAngle, false, paint)
                //进度环
                paint.setShader(sweepGradient)
                // Example: a percent of 50 with a sweep of 270 draws 135 degrees of gradient from
                // startAngle.
                canvas.drawArc(rect, startAngle, percent * sweepAngle / 100, false, paint)
            }
        }

        if (showPoint) {
            // Places the dot on the circle of radius radius at angle startAngle + percent% of
            // sweepAngle. Example: start 0, sweep 360 and percent 25 give 90 degrees, so pointX =
            // radius + paddingLeft + strokeWidth and pointY = 2 * radius + paddingTop +
            // strokeWidth.
            pointX = (radius * (1 + cos((startAngle + percent / 100 * sweepAngle) * Math.PI / 180)) + paddingLeft + strokeWidth).toFloat()
            pointY = (radius * (1 + sin((startAngle + percent / 100 * sweepAngle) * Math.PI / 180)) + paddingTop + strokeWidth).toFloat()

            shadowPaint?.let {
                // The shadow is drawn first, 3 pixels lower, so the dot drawn next covers all of
                // it except its lower edge.
                canvas.drawCircle(
                    pointX,
                    pointY + 3, pointRadius, it
                )
            }
            pointPaint?.let { canvas.drawCircle(pointX, pointY, pointRadius, it) }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateArcRect()
        // Halves the size with a right shift. These values become the shader's center.
        centerX = (w shr 1).toFloat()
        centerY = (h shr 1).toFloat()
        //初始化
        updateShader()
        radius =
            Math.min(w - paddingLeft - paddingRight - strokeWidth.toInt() * 2, h - paddingTop - paddingBottom - strokeWidth.toInt() * 2) / 2
    }

    /**
     * Animates linearly from 0 to the target over 1300 ms, whatever the current value is. Each
     * frame sets percent to target times the fraction and redraws.
     */
    fun setPercentWithAnim(percent: Float) {
        val animator = ValueAnimator
            .ofFloat(0f, 1f)
            .setDuration(1300)
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = 0
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator ->
            val tmp = percent * (animation
                .getAnimatedValue() as Float)
            this@ColorfulWithSmallCircleProgressBar.percent = tmp
            showPoint = !(tmp == 0f)
            refresh()
            invalidate()
        })
        animator.start()
    }


    fun setStrokeWidthDp(dp: Float) {
        this.strokeWidth = DensityUtils3.dpToPx(getContext(), dp).toFloat()
        progressPaint?.setStrokeWidth(this.strokeWidth)
        updateArcRect()
        radius =
            Math.min(width - paddingLeft - paddingRight - strokeWidth.toInt() * 2, height - paddingTop - paddingBottom - strokeWidth.toInt() * 2) / 2
        refresh()
    }

    /**
     * Also requests layout, so every setter that calls this triggers a layout pass as well as a
     * redraw.
     */
    fun refresh() {
        invalidate()
        requestLayout()
    }


    private fun initPaints() {
        progressPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE //空心
            strokeWidth = this@ColorfulWithSmallCircleProgressBar.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }
        pointPaint = Paint().apply {
            isAntiAlias = true
            color = pointColor
        }
        shadowPaint = Paint().apply {
            isAntiAlias = true
            color = shadowColor
        }
        mColors = intArrayOf(
            fgColorStart,
            fgColorEnd,
            fgColorEnd
        )
        // Out-of-range values are folded back into range, for example 150 becomes 50 and -30
        // becomes 30.
        if (percent < 0 || percent > 100) {
            percent = abs(percent) % 100
        }
        if (sweepAngle < 0 || sweepAngle > 360) {
            sweepAngle = abs(sweepAngle) % 360
        }
        // The middle stop sits at the sweep's fraction of a full turn. For example, a sweep of 270
        // gives [0, 0.75, 1], so past the arc's end the gradient holds the end color.
        mPositions = floatArrayOf(0f, sweepAngle / 360, 1f)
    }

    /**
     * Both are assigned in initPaints during init, before any setter or updateShader can read
     * them.
     */
    private lateinit var mColors: IntArray
    private lateinit var mPositions: FloatArray
    private fun updateShader() {
        // centerX and centerY are still 0 until onSizeChanged has run, so shaders built earlier
        // are centered on the top-left corner.
        sweepGradient = SweepGradient(centerX, centerY, mColors, mPositions)
        val matrix = Matrix()
        // Rotates the gradient by startAngle minus 10 degrees around the measured center, so its
        // first stop follows the arc's start angle.
        matrix.setRotate(startAngle - 10, (measuredWidth shr 1).toFloat(), (measuredHeight shr 1).toFloat())
        sweepGradient?.setLocalMatrix(matrix) //旋转
    }

    private fun updateArcRect() {
        arcRect = RectF(
            paddingLeft + strokeWidth,
            paddingTop + strokeWidth,
            paddingLeft + (width - (paddingRight + paddingLeft))
                    - strokeWidth,
            paddingTop + (height - (paddingBottom + paddingTop)) - strokeWidth
        )
    }
}
