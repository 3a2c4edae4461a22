/*
 * Draws a horizontal progress bar as a fully rounded background track with a gradient-filled
 * rounded bar inset by a border padding. Colours, padding, default height, maximum and initial
 * progress start from built-in defaults, which readAttributes then overrides from XML attributes.
 * onMeasure stores the size in private width and height fields, and onDraw reads those fields
 * rather than the laid-out size, so measuring must happen before drawing. Setting progress clamps
 * it and invalidates the view, which triggers a redraw.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.R

/**
 * 暖春进度条的view
 *
 */
class SpringProgressView : View {

    //view 画笔
    private var paint: Paint? = null
    //边距
    private var padding = 0
    //高
    private var height = 0
    //宽
    private var width = 0
    //背景色
    private var bgColor = 0
    //开始色
    private var startColor = 0
    private var endColor = 0
    /**
     * Values above maxProgress are stored as maxProgress, and anything else, negatives included,
     * is stored as given. Lowering maxProgress later does not re-clamp a stored progress.
     */
    var progress = 0f
        set(progress) {
            field = if (progress > maxProgress) {
                maxProgress
            } else {
                progress
            }
            invalidate()
        }
    /**
     * Height in pixels used when the height spec is AT_MOST or UNSPECIFIED.
     */
    private var defaultHeight = 0
    var maxProgress = 0f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * These defaults match the fallbacks in readAttributes, which runs last and overwrites every
     * one of them.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        bgColor = ContextCompat.getColor(getContext(), com.ralnevex.common.R.color.br_black_a20)
        startColor = ContextCompat.getColor(getContext(), com.ralnevex.common.R.color.br_color_ffea00)
        endColor = ContextCompat.getColor(getContext(), com.ralnevex.common.R.color.br_color_00d2ff)
        defaultHeight = 20
        maxProgress = 100f
        readAttributes(context, attrs)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A new Paint is made on every draw, so a shader set in one frame never carries over to
        // the next.
        paint = Paint()
        paint!!.isAntiAlias = true
        // The track radius is half the height, which gives round ends; integer division means a 21
        // px height gives radius 10.
        val oR = height / 2
        paint!!.color = bgColor
        val bgRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(bgRect, oR.toFloat(), oR.toFloat(), paint!!)
        // Example: width 200, padding 4 and progress 50 of 100 give pro 0.5, so the bar spans x 4
        // to 98. For height 20 it spans y 4 to 16, with corner radius 10 - 4 = 6.
        val pro = progress / maxProgress
        val progressRect = RectF(
                padding.toFloat(), padding.toFloat(), (width - padding) * pro, height.toFloat() - padding
        )
        // At zero progress the paint is transparent, so the zero-width bar draws nothing visible.
        // Otherwise the gradient runs from startColor at the bar's top-left to endColor at its
        // bottom-right.
        if (pro == 0f) {
            paint!!.color = Color.TRANSPARENT
        } else {
            val oF = RectF(0f, 0f, width * pro, height.toFloat())
            paint!!.color = Color.WHITE
            paint!!.shader = LinearGradient(
                    padding.toFloat(),
                    padding.toFloat(), width * pro, height.toFloat(), startColor,
                    endColor, Shader.TileMode.MIRROR
            )
            paint!!.shader = LinearGradient(
                    padding.toFloat(),
                    padding.toFloat(), (width - padding) * pro, height.toFloat() - padding, startColor,
                    endColor, Shader.TileMode.MIRROR
            )
        }
        canvas.drawRoundRect(progressRect, oR - padding.toFloat(), oR - padding.toFloat(), paint!!)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        //宽度的最大尺寸
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        // 处理-match_parent 和wrap_content
        if (widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.EXACTLY) {
            this.width = width
        } else {
            this.width = 0
            width = 0
        }
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            this.height = defaultHeight
        } else {
            this.height = height
        }
        height = this.height
        setMeasuredDimension(width, height)
    }

    /**
     * 拿到自定义属性的值
     */
    fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.br_m_insurance_SpringProgress
        )
        bgColor = typedArray.getColor(
                R.styleable.br_m_insurance_SpringProgress_bgColor,
                ContextCompat.getColor(context, com.ralnevex.common.R.color.br_black_a20)
        )
        startColor = typedArray.getColor(
                R.styleable.br_m_insurance_SpringProgress_startColor,
                ContextCompat.getColor(context, com.ralnevex.common.R.color.br_color_ffea00)
        )
        endColor = typedArray.getColor(
                R.styleable.br_m_insurance_SpringProgress_endColor,
                ContextCompat.getColor(context, com.ralnevex.common.R.color.br_color_00d2ff)
        )
        // Dimension attributes are read as pixel offsets, and the raw fallback 20 is already in
        // pixels, not dp.
        padding = typedArray.getDimensionPixelOffset(
                R.styleable.br_m_insurance_SpringProgress_paddingBorder, 0
        )
        defaultHeight = typedArray.getDimensionPixelOffset(
                R.styleable.br_m_insurance_SpringProgress_defHeight, 20
        )
        // maxProgress is read before progress, so the progress setter clamps against the
        // attribute's maximum rather than the constructor default.
        maxProgress = typedArray.getFloat(
                R.styleable.br_m_insurance_SpringProgress_maxProgress, 100f
        )
        progress = typedArray.getFloat(
                R.styleable.br_m_insurance_SpringProgress_progress, 0f
        )
        // The TypedArray is recycled only after every value has been read from it.
        typedArray.recycle()

        //当progress大于maxProgress时，归于maxProgress
        if (progress > maxProgress) {
            progress = maxProgress
        }
    }
}
