/*
 * Draws a block of text on a plain View, wrapping it one character at a time instead of using a
 * text layout. Measuring in getViewHeight and drawing in drawText walk the text with the same
 * width rule, so the line count found at measure time matches the lines drawn. The realLines,
 * showLines and contentWidth values set during measure are later read by onDraw. Unless showAll is
 * set, visible lines are capped at the smaller of maxLines and limitLines, and an ellipsis can
 * mark the last visible line.
 */
package com.ralnevex.insurance.function.customer.main.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ralnevex.common.R.color
import com.ralnevex.insurance.R
import kotlin.math.abs

class StrongTextView @JvmOverloads @SuppressLint("CustomViewStyleable") constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private var paint: Paint? = null
    /**
     * The JVM accessor names are changed to textValue so they do not clash with the explicit
     * getText() and setText(String) functions below.
     */
    @get:JvmName("textValue")
    @set:JvmName("textValue")
    var text: String? = null
        set(value) {
            // Changing the text can change the line count, so the view is re-measured as well as
            // redrawn.
            field = value
            requestLayout()
            invalidate()
        }
    /**
     * Height of one line in pixels, taken from the paint's font metrics in initPaint.
     */
    private var lineHeight: Int = 0
    private var maxLines: Int = 100 //最大显示行数，默认100行
    /**
     * The JVM getter is renamed so it does not clash with getLimitLines(). Outside code can change
     * the value only through setLimitLines.
     */
    @get:JvmName("limitLinesValue")
    var limitLines: Int = 100 //限制显示行数，默认100行
        private set
    /**
     * This padding is read from the view's own attributes; measuring and drawing never use the
     * standard View padding.
     */
    private var paddingTop: Int = 0
    private var paddingBottom: Int = 0
    private var paddingLeft: Int = 0
    private var paddingRight: Int = 0
    private var textColor: Int = ContextCompat.getColor(context, color.br_color_969696)
    private var textSize: Float = 15.0f
    private var lineSpace: Float = 0.0f
    private var ellipsis: Boolean = false //是否超过最大行数显示ellipsis,默认否
    private var ellipsisText: String = "..." //默认ellipsis
    /**
     * These cache the latest measure and shadow View's measuredWidth and measuredHeight, which is
     * why onMeasure calls getMeasuredWidth() explicitly.
     */
    private var measuredWidth: Int = 0
    private var measuredHeight: Int = 0
    /**
     * Width left for text after the custom left and right padding. It stays 0 until the first
     * onMeasure, and every wrap decision compares against it.
     */
    private var contentWidth: Int = 0
    private var fontMetrics: Paint.FontMetricsInt? = null

    /**
     * When true, no line cap applies and every wrapped line is drawn without an ellipsis.
     */
    private var showAll: Boolean = false

    /**
     * Line count of the whole text from the latest getViewHeight call, before any cap.
     */
    var realLines : Int = 0
        private set

    /**
     * Line count after the cap; drawText compares its running line count against this.
     */
    var showLines : Int = 0
        private set

    init {
        // initAttributes must run first because initPaint reads the textSize and textColor it
        // sets.
        initAttributes(context, attrs, defStyleAttr)
        initPaint()
    }

    /**
     * Recomputes the height using contentWidth from the last measure and writes it into the layout
     * params, so the parent lays the view out at that height. It expects layoutParams to be
     * present.
     */
    fun setShowAll(showAll: Boolean) {
        this.showAll = showAll
        measuredHeight = getViewHeight().toInt()
        val layoutParams = layoutParams
        layoutParams.height = measuredHeight
        setLayoutParams(layoutParams)
        invalidate()
    }

    /**
     * Counts wrapped lines with the same rule drawText uses, then turns the capped count into
     * pixels. Example: 3 lines, lineHeight 20, lineSpace 5 and 10 padding top and bottom give 10 +
     * 60 + 10 + 10 = 90. Null or empty text gives 0.
     */
    private fun getViewHeight(): Float {
        var viewHeight = 0f
        var resultText = ""
        var line = 0
        var textWidth = 0f
        text?.toCharArray()?.let { it ->
            val textStringBuffer = StringBuilder()
            for (char in it) {
                val currentWidth = paint?.measureText(char.toString()) ?: 0f
                val isWideChar = isWideChar(char)
                // A wide character counts as half its measured width plus 5, so a 20px glyph
                // counts as 15 and the wrap test below adds 30.
                val charWidth = if (isWideChar) {
                    (currentWidth / 2) + 5
                } else {
                    currentWidth
                }.toFloat()
                // 宽字符按两倍宽度判断是否换行
                if ((textWidth + (if (isWideChar) 2 * charWidth else charWidth)) > contentWidth || char.toString().contains("\n", true)) {
                    // A break starts the new line with the current character, so a newline
                    // character becomes the first entry in the next line's buffer.
                    line++
                    textStringBuffer.clear()
                    textStringBuffer.append(char)
                    textWidth = charWidth
                } else {
                    textStringBuffer.append(char)
                    textWidth += charWidth
                }
            }
            resultText = textStringBuffer.toString()

            // The buffer always holds the last line's characters, so any non-empty text adds one
            // final line here.
            if(resultText.isNotEmpty()){
                line ++
            }

        }

        realLines = line

        if (!showAll) {
            // Together these branches cap the count at the smaller of maxLines and limitLines. For
            // example, maxLines 5, limitLines 3 and 8 real lines give 3.
            if (limitLines > maxLines) {
                if (line > maxLines) {
                    line = maxLines
                }
            } else {
                if (line > limitLines) {
                    line = limitLines
                }
            }
        }

        showLines = line

        // Line spacing falls only between lines, so there are line - 1 gaps.
        if (line > 0) {
            viewHeight = paddingTop + line * lineHeight + (line - 1) * lineSpace + paddingBottom
        }

        return viewHeight
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawText(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth = getMeasuredWidth()
        // contentWidth must be set before getViewHeight, which wraps against it.
        contentWidth = measuredWidth - paddingLeft - paddingRight
        // The height always comes from the wrapped text; heightMeasureSpec reaches only the super
        // call.
        measuredHeight = getViewHeight().toInt()
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    fun getText(): String? {
        return text
    }

    /**
     * Goes through the property setter, which already requests layout and a redraw.
     */
    fun setText(text: String) {
        this.text = text
        invalidate()
    }

    fun getMaxLines(): Int {
        return maxLines
    }

    /**
     * No relayout is requested here, so a new value takes effect at the next measure; the same
     * holds for setLimitLines.
     */
    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
    }

    fun getLimitLines(): Int {
        return limitLines
    }

    fun setLimitLines(limitLines: Int) {
        this.limitLines = limitLines
    }

    private fun initPaint() {
        paint = Paint()
        paint?.run {
            textSize = this@StrongTextView.textSize
        }
        paint?.isAntiAlias = true
        paint?.strokeWidth = 2f
        paint?.color = textColor
        paint?.textAlign = Paint.Align.LEFT
        // The cached metrics reflect the text size assigned above, so the size must be set first.
        fontMetrics = paint?.fontMetricsInt
        // This equals bottom minus top, since top is negative and bottom is positive.
        lineHeight = abs((fontMetrics?.top ?: 0) - (fontMetrics?.bottom ?: 0))
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Missing attributes fall back to 15px text, 5px line spacing, 100 for both line limits
        // and no ellipsis.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.br_m_insurance_StrongTextView,
                defStyleAttr, 0)

        paddingLeft = typeArray.getDimensionPixelOffset(R.styleable.br_m_insurance_StrongTextView_br_m_insurance_paddingLeft, 0)
        paddingTop = typeArray.getDimensionPixelOffset(R.styleable.br_m_insurance_StrongTextView_br_m_insurance_paddingTop, 0)
        paddingRight = typeArray.getDimensionPixelOffset(R.styleable.br_m_insurance_StrongTextView_br_m_insurance_paddingRight, 0)
        paddingBottom = typeArray.getDimensionPixelOffset(R.styleable.br_m_insurance_StrongTextView_br_m_insurance_paddingBottom, 0)
        textSize = typeArray.getDimension(R.styleable.br_m_insurance_StrongTextView_br_m_insurance_strongTextSize, 15.0f)
        textColor = typeArray.getColor(R.styleable.br_m_insurance_StrongTextView_br_m_insurance_strongTextColor,
                ContextCompat.getColor(context, color.br_color_969696))
        // This assignment goes through the text setter, so a layout request is made during
        // construction.
        text = typeArray.getString(R.styleable.br_m_insurance_StrongTextView_br_m_insurance_text)
        lineSpace = typeArray.getDimension(R.styleable.br_m_insurance_StrongTextView_br_m_insurance_lineSpace, 5.0f)
        maxLines = typeArray.getInt(R.styleable.br_m_insurance_StrongTextView_br_m_insurance_maxLine, 100)
        limitLines = typeArray.getInt(R.styleable.br_m_insurance_StrongTextView_br_m_insurance_limitLine, 100)
        ellipsis = typeArray.getBoolean(R.styleable.br_m_insurance_StrongTextView_br_m_insurance_ellipsis, false)
        typeArray.recycle()
    }

    /**
     * Replays the wrap walk from getViewHeight, drawing the buffered line each time the next
     * character would overflow it. It uses showLines and realLines from the latest measure.
     */
    private fun drawText(canvas: Canvas) {
        var drawY = 0f
        text?.toCharArray()?.let { it ->
            var drawX: Float = 0f + paddingLeft + 0
            // Sets the first baseline about one ascent below paddingTop. Example: top -20 and
            // bottom 5 give lineHeight 25, and integer halving gives 12 + 12 - 5 = 19.
            drawY = 0f + paddingTop + (lineHeight / 2) + ((fontMetrics?.bottom
                    ?: 0) - (fontMetrics?.top ?: 0)) / 2 - (fontMetrics?.bottom ?: 0)
            var textWidth = 0f
            var line = 0
            val dotWidth = paint?.measureText(ellipsisText)
            val textStringBuffer = StringBuilder()
            for (char in it) {
                val currentWidth = paint?.measureText(char.toString()) ?: 0f
                val isWideChar = isWideChar(char)
                val charWidth = if (isWideChar) {
                    (currentWidth / 2) + 5
                } else {
                    currentWidth
                }.toFloat()
                // 宽字符按两倍宽度判断是否换行
                if ((textWidth + (if (isWideChar) 2 * charWidth else charWidth)) > contentWidth || char.toString().contains("\n", true)) {
                    paint?.let { paint ->
                        if (showAll) {
                            canvas.drawText(textStringBuffer.toString(), drawX, drawY, paint)
                            //绘制完一行内容，y轴加一行高度，当前总字符宽度重置，并重新缓存当前字符
                            drawY += (lineHeight + lineSpace)
                            textWidth = 0f
                            textStringBuffer.clear()
                            textStringBuffer.append(char)
                            textWidth += charWidth
                        } else {
                            line++
                            //超过可显示行数时不再绘制
                            if (line > showLines) {
                                // return@let leaves only the paint block and the loop goes on.
                                // Because line only grows at later breaks, no further completed
                                // line passes this check.
                                return@let
                            } else {
                                // An ellipsis goes on this line only when it is the last visible
                                // one and the text was cut off.
                                if (line == showLines && ellipsis && realLines > showLines) {//当字符总宽度+字符点点点宽度大于总宽度时，去掉最后一个字符，并加上点点点
                                    // Example: contentWidth 300, line width 290 and ellipsis width
                                    // 20 give 310 > 300, so one trailing character is dropped
                                    // before the ellipsis is added. Otherwise the ellipsis is
                                    // appended as is.
                                    val ellipsisContent = if ((textWidth + (dotWidth
                                                    ?: 0f)) > contentWidth) {
                                        if (textStringBuffer.isNotEmpty()) {
                                            "${textStringBuffer.toString().substring(0, (textStringBuffer.toString().length - 1))}$ellipsisText"
                                        } else {
                                            "${textStringBuffer}$ellipsisText"
                                        }
                                    } else {
                                        "${textStringBuffer}$ellipsisText"
                                    }
                                    canvas.drawText(ellipsisContent, drawX, drawY, paint)
                                } else {
                                    canvas.drawText(textStringBuffer.toString(), drawX, drawY, paint)
                                }

                                //绘制完一行内容，y轴加一行高度，当前总字符宽度重置，并重新缓存当前字符
                                drawY += (lineHeight + lineSpace)
                                textWidth = 0f
                                textStringBuffer.clear()
                                textStringBuffer.append(char)
                                textWidth += charWidth
                            }
                        }
                    }
                    continue
                }

                //缓存字符
                textStringBuffer.append(char)
                textWidth += charWidth
            }
            //绘制最后一行字符串
            if (textStringBuffer.isNotEmpty()) {
                paint?.let { paint ->
                    if (line <= showLines) {
                        val realContent = if (line == showLines && ellipsis && realLines > showLines && !showAll) {//当字符总宽度+字符点点点宽度大于总宽度时，去掉最后一个字符，并加上点点点
                            if ((textWidth + (dotWidth?: 0f)) > contentWidth) {
                                if (textStringBuffer.isNotEmpty()) {
                                    "${textStringBuffer.toString().substring(0, (textStringBuffer.toString().length - 1))}$ellipsisText"
                                } else {
                                    "${textStringBuffer}$ellipsisText"
                                }
                            } else {
                                "${textStringBuffer}$ellipsisText"
                            }
                        } else {
                            textStringBuffer.toString()
                        }
                        canvas.drawText(realContent, drawX, drawY, paint)
                    }
                }
            }
        }
    }


    /**
     * Returns true for any UTF-16 unit outside 0x20–0xD7FF and 0xE000–0xFFFD, except NUL, tab, LF
     * and CR. That covers the remaining control codes, surrogate units, 0xFFFE and 0xFFFF.
     */
    private fun isWideChar(char: Char): Boolean {
        val type = char.code
        return char != 0.toChar() && char != 9.toChar() && char != 10.toChar() && char != 13.toChar() &&
                !(type >= 0x20 && type < 0xD800) && !(type >= 0xE000 && type < 0xFFFE) && !(type >= 0x10000 && type < 0x110000)
    }

}
