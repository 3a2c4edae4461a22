/*
 * Draws an optional rounded tag label at the top left, followed by body text that wraps across
 * lines, with the first text line starting to the right of the tag. The constructor reads
 * attributes first and then builds the four paints from them. onMeasure sets availableWidth and
 * then calls getViewHeight, which simulates the wrapping to size the view. onDraw calls
 * drawContent, which repeats the same wrapping with the same width rules, so the two passes must
 * change together or the height will not match what is drawn. setText and setTagText only store
 * the string and do not trigger a new measure or draw.
 */
package com.ralnevex.insurance.function.customer.main.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ralnevex.common.R
import com.ralnevex.insurance.R.styleable

/**
 * 描述：自定义布局
 */

class TagTextView : View {
    /**
     * These private padding fields come from the tagTextView_padding* attributes; measuring and
     * drawing use only these fields and never the view's standard padding.
     */
    private var paddingLeft = 0
    private var paddingTop = 0
    private var paddingRight = 0
    private var paddingBottom = 0
    /**
     * Caps how many body text lines are counted for the height and how many are drawn; the default
     * of 100 applies when the attribute is absent.
     */
    private var limitLines = 100
    private var tagTextColor = 0
    private var tagTextSize = 0.0f
    private var textColor = 0
    private var textSize = 15.0f
    private var text: String? = null
    private var tagText: String? = null
    private var tagBackgroundColor = 0
    private var tagBorderColor = 0
    private var tagPaddingLeft = 0
    private var tagPaddingTop = 0
    private var tagPaddingRight = 0
    private var tagPaddingBottom = 0
    private var tagMinWidth = 0
    /**
     * Set in onMeasure as the measured width minus paddingLeft and paddingRight, and used as the
     * wrap width by both getViewHeight and drawContent. It stays 0 until the first measure.
     */
    private var availableWidth = 0
    private var lineSpace = 0.0f
    private var ellipsis: String = "..."
    private var tagBackgroundPaint: Paint? = null
    private var tagBorderPaint: Paint? = null
    private var tagTextPaint: Paint? = null
    /**
     * Equals bottom minus top of the tag paint's font metrics, and is recomputed each time
     * initTagTextPaint rebuilds the paint.
     */
    private var tagTextLineHeight = 0
    private var tagFontMetrics: Paint.FontMetricsInt? = null
    private var textLineHeight = 0
    private var textPaint: Paint? = null
    private var textFontMetrics: Paint.FontMetricsInt? = null
    /**
     * Horizontal gap between the tag's right edge and the first body text line. Both passes add it
     * only when a tag is present.
     */
    private var marginTag = 0
    /**
     * These two fields cache the values from onMeasure; the code reads the view's width through
     * getMeasuredWidth() explicitly.
     */
    private var measuredHeight = 0
    private var measuredWidth = 0
    /**
     * Lower bound applied to the height computed in onMeasure, which matters when getViewHeight
     * returns 0.
     */
    private var minHeight = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The defaults set first are overwritten by initAttrs with the same fallbacks. The paints are
     * built only afterwards because each init method copies the current size and colour fields.
     */
    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        textColor = ContextCompat.getColor(context, R.color.br_color_969696)
        textSize = 15.0f
        limitLines = 100
        ellipsis = "..."
        tagTextColor = ContextCompat.getColor(context, R.color.br_color_969696)
        tagTextSize = 15.0f
        initAttrs(context, attrs, defStyleAttr)
        initTextPaint()
        initTagTextPaint()
        initTagBackgroundPaint()
        initTagBorderPaint()
    }

    /**
     * Reads the tagTextView_* attributes from the layout.
     */
    fun initAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Passes defStyleAttr with no default style resource, so values come only from the layout,
        // the theme attribute or the fallbacks below.
        val obtainStyledAttributes: TypedArray =
            context.obtainStyledAttributes(attrs, styleable.br_m_insurance_TagTextView, defStyleAttr, 0)
        paddingLeft = obtainStyledAttributes.getDimensionPixelOffset(
            styleable.br_m_insurance_TagTextView_tagTextView_paddingLeft,
            0
        )
        paddingTop = obtainStyledAttributes.getDimensionPixelOffset(
            styleable.br_m_insurance_TagTextView_tagTextView_paddingTop,
            0
        )
        paddingRight = obtainStyledAttributes.getDimensionPixelOffset(
            styleable.br_m_insurance_TagTextView_tagTextView_paddingRight,
            0
        )
        paddingBottom = obtainStyledAttributes.getDimensionPixelOffset(
            styleable.br_m_insurance_TagTextView_tagTextView_paddingBottom,
            0
        )
        // getDimension returns pixels, so the 15.0f fallback is 15 px rather than a scaled size.
        textSize = obtainStyledAttributes.getDimension(
            styleable.br_m_insurance_TagTextView_tagTextView_textSize,
            15.0f
        )
        textColor = obtainStyledAttributes.getColor(
            styleable.br_m_insurance_TagTextView_tagTextView_textColor,
            ContextCompat.getColor(context, R.color.br_color_969696)
        )
        text = obtainStyledAttributes.getString(styleable.br_m_insurance_TagTextView_tagTextView_text)
        // Vertical gap added between text lines, with a 5 px fallback; the height formula and the
        // per-line baseline advance both use it.
        lineSpace = obtainStyledAttributes.getDimension(styleable.br_m_insurance_TagTextView_tagTextView_lineSpace, 5.0f)
        tagPaddingLeft = obtainStyledAttributes.getDimensionPixelOffset(
            styleable.br_m_insurance_TagTextView_tagTextView_tagPaddingLeft,
            0
        )
        tagPaddingTop = obtainStyledAttributes.getDimensionPixelOffset(
            styleable.br_m_insurance_TagTextView_tagTextView_tagPaddingTop,
            0
        )
        tagPaddingRight = obtainStyledAttributes.getDimensionPixelOffset(
            styleable.br_m_insurance_TagTextView_tagTextView_tagPaddingRight,
            0
        )
        tagPaddingBottom = obtainStyledAttributes.getDimensionPixelOffset(
            styleable.br_m_insurance_TagTextView_tagTextView_tagPaddingBottom,
            0
        )
        tagMinWidth = obtainStyledAttributes.getDimensionPixelOffset(
            styleable.br_m_insurance_TagTextView_tagTextView_tagMinWidth,
            0
        )
        marginTag = obtainStyledAttributes.getDimensionPixelOffset(
            styleable.br_m_insurance_TagTextView_tagTextView_marginTag,
            0
        )
        tagTextSize = obtainStyledAttributes.getDimension(
            styleable.br_m_insurance_TagTextView_tagTextView_tagTextSize,
            15.0f
        )
        tagTextColor = obtainStyledAttributes.getColor(
            styleable.br_m_insurance_TagTextView_tagTextView_tagTextColor,
            ContextCompat.getColor(context, R.color.br_color_969696)
        )
        tagText = obtainStyledAttributes.getString(styleable.br_m_insurance_TagTextView_tagTextView_tagText)
        // Both tag colours fall back to 0, a fully transparent colour int, so the tag shape is
        // invisible unless a colour is set.
        tagBackgroundColor = obtainStyledAttributes.getColor(styleable.br_m_insurance_TagTextView_tagTextView_tagBgColor, 0)
        tagBorderColor = obtainStyledAttributes.getColor(styleable.br_m_insurance_TagTextView_tagTextView_tagBorderColor, 0)
        limitLines = obtainStyledAttributes.getInt(styleable.br_m_insurance_TagTextView_tagTextView_limitLines, 100)
        minHeight = obtainStyledAttributes.getDimensionPixelOffset(
            styleable.br_m_insurance_TagTextView_tagTextView_minHeight,
            0
        )
        // Recycle must come after every read, because reading a recycled TypedArray throws.
        obtainStyledAttributes.recycle()
    }


    /**
     * Only stores the string. The caller must trigger a new layout and redraw for the change to
     * show.
     */
    fun setText(str: String) {
        text = str
    }

    fun setTagText(str: String?) {
        tagText = str
    }

    /**
     * Accepts the colour with or without a leading '#'. For example, "00AA00" becomes "#00AA00"
     * before parsing. Null or empty input is ignored, and an unparsable string is printed while
     * the previous colour and paint stay in place.
     */
    fun setTagBackgroundColor(str: String?) {
        try {
            if (null != str && str.isNotEmpty()) {
                val color =
                    Color.parseColor(if (str.startsWith("#")) str else "#$str")
                tagBackgroundColor = color
                initTagBackgroundPaint()
            }
        } catch (unused: Exception) {
            unused.printStackTrace()
        }
    }

    fun setTagBackgroundColor(i: Int) {
        tagBackgroundColor = i
        initTagBackgroundPaint()
    }

    /**
     * Builds a new fill paint each call. The paint copies the colour at creation, so every colour
     * setter must call this again.
     */
    fun initTagBackgroundPaint() {
        val paint = Paint()
        paint.isAntiAlias = true
        tagBackgroundPaint = paint
        paint.strokeWidth = 2.0f
        paint.color = tagBackgroundColor
        paint.textAlign = Paint.Align.LEFT
        paint.style = Paint.Style.FILL
    }

    fun setTagBorderColor(str: String?) {
        try {
            if (null != str && str.isNotEmpty()) {
                val color =
                    Color.parseColor(if (str.startsWith("#")) str else "#$str")
                tagBorderColor = color
                initTagBorderPaint()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setTagBorderColor(i: Int) {
        tagBorderColor = i
        initTagBorderPaint()
    }


    /**
     * Stroke paint 2 px wide, drawn after the fill so the outline sits on top.
     */
    fun initTagBorderPaint() {
        val paint = Paint()
        paint.isAntiAlias = true
        tagBorderPaint = paint
        paint.strokeWidth = 2.0f
        paint.color = tagBorderColor
        paint.textAlign = Paint.Align.LEFT
        paint.style = Paint.Style.STROKE
    }

    /**
     * Line height is bottom minus top of the font metrics, where top is negative. For example, top
     * -16 and bottom 4 give 20. It is computed only here, so the paint must be rebuilt whenever
     * textSize changes.
     */
    fun initTextPaint() {
        val paint = Paint()
        paint.textSize = textSize
        paint.isAntiAlias = true
        paint.strokeWidth = 2.0f
        paint.color = textColor
        paint.textAlign = Paint.Align.LEFT
        textPaint = paint
        val fontMetricsInt = paint.fontMetricsInt
        textFontMetrics = fontMetricsInt
        textLineHeight = Math.abs(fontMetricsInt.top - fontMetricsInt.bottom)
    }

    fun setTagTextColor(str: String?) {
        try {
            if (null != str && str.isNotEmpty()) {
                val color =
                    Color.parseColor(if (str.startsWith("#")) str else "#$str")
                tagTextColor = color
                initTagTextPaint()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setTagTextColor(i: Int) {
        tagTextColor = i
        initTagTextPaint()
    }

    fun initTagTextPaint() {
        val paint = Paint()
        paint.textSize = tagTextSize
        tagTextPaint = paint
        paint.isAntiAlias = true
        paint.strokeWidth = 2.0f
        paint.color = tagTextColor
        paint.textAlign = Paint.Align.LEFT
        val fontMetricsInt = paint.fontMetricsInt
        tagFontMetrics = fontMetricsInt
        tagTextLineHeight = Math.abs(fontMetricsInt.top - fontMetricsInt.bottom)
    }

    /**
     * Returns true only for control chars other than the four listed, surrogate code units
     * U+D800..U+DFFF, and U+FFFE/U+FFFF. A Char's code never exceeds 0xFFFF, so the else branch
     * returns true for every char that reaches it. Ordinary letters and CJK ideographs fall in the
     * second range and return false.
     */
    fun isWideChar(ch: Char): Boolean {
        return when (ch) {
            '\u0000', '\t', '\n', '\r' -> false
            in ' '..'\ud7ff' -> false
            in '\ue000'..'\ufffd' -> false
            else -> ch.code !in 0x10000..0x10ffff
        }
    }

    /**
     * Mirrors the wrapping in drawContent to count lines. The tag is first cut to the chars that
     * fit on one line inside the tag padding; the body text is then wrapped after an offset for
     * the tag.
     */
    private fun getViewHeight(): Float {
        val text = tagText
        var lines = 0
        var textLine = 0.0f
        val chars = text?.toCharArray()
        if (chars != null) {
            val sb = StringBuilder()
            val maxWidth = (availableWidth - tagPaddingLeft) - tagPaddingRight
            var currentWidth = 0.0f
            for (char in chars) {
                var measureText = tagTextPaint?.measureText(char.toString()) ?: 0f
                val wide = isWideChar(char)
                if (wide) {
                    // A char flagged by isWideChar is counted at half its measured width plus 5,
                    // but it only fits if twice that amount is free. For example, a measured width
                    // of 20 is recorded as 15 and needs 30 px of space.
                    measureText = measureText / 2 + 5
                }
                // a wide char must fit with twice its reduced width
                if (currentWidth + (if (wide) 2 * measureText else measureText) > maxWidth) {
                    // The tag never wraps; every char from the first one that overflows onward is
                    // dropped.
                    break
                }
                sb.append(char)
                currentWidth += measureText
            }
            val sbstr = sb.toString()
            if (sbstr.isNotEmpty()) {
                // lines becomes 1 only when at least one tag char fits, and later code treats
                // lines > 0 as the tag being present.
                lines += 1
                textLine = tagTextPaint?.measureText(sb.toString()) ?: 0f
            }
            sb.clear()
        }

        var startPosition = 0.0f
        var index = 0
        val text2 = this.text
        val chars2 = text2?.toCharArray()
        if (chars2 != null) {
            val sb = StringBuilder()
            var currentWidth = 0.0f
            // Despite the name, this is true whenever a tag will be drawn. The first text line
            // then starts after the wider of tagMinWidth or the padded tag text, plus marginTag.
            val isFirstLine = lines > 0
            if (isFirstLine) {
                if (tagPaddingLeft + tagPaddingRight + textLine < tagMinWidth) {
                    startPosition = (tagMinWidth + marginTag).toFloat()
                } else {
                    startPosition = tagPaddingLeft + tagPaddingRight + textLine + marginTag
                }
            }
            var isFirst = true
            for (char in chars2) {
                var measureText = textPaint?.measureText(char.toString()) ?: 0f
                val wide = isWideChar(char)
                if (wide) {
                    measureText = measureText / 2 + 5
                }
                val beforeWidth = if (isFirst) startPosition else 0f
                // A line break happens when the char would overflow availableWidth or is '\n'. The
                // breaking char, including a '\n', starts the next line rather than being dropped.
                if (!((currentWidth + beforeWidth) + (if (wide) 2 * measureText else measureText) > availableWidth || char.toString()
                        .contains("\n", true))
                ) {
                    sb.append(char)
                    currentWidth += measureText
                } else {
                    // The counter is incremented even past limitLines; the cap is applied once the
                    // loop ends.
                    index++
                    sb.clear()
                    sb.append(char)
                    currentWidth = measureText + 0.0f
                    isFirst = false
                }
            }
            val sbstr = sb.toString()
            if (sbstr.isNotEmpty()) {
                index += 1
            }
            sb.clear()
        }

        // Clamped so the height never covers more lines than drawContent will draw.
        if (index > limitLines) {
            index = limitLines
        }


        val tagTopBottom = tagPaddingTop + tagPaddingBottom + tagTextLineHeight
        // When a tag is present and taller than a text line, the first row uses the tag height
        // plus 5 extra px. For example, tag 30, text 20, 3 lines, lineSpace 5 and no padding give
        // 30+40+10+5 = 85. Otherwise the height is index*textLineHeight + (index-1)*lineSpace +
        // padding, and a tag with no text returns 0.
        if (lines > 0 && tagTopBottom > textLineHeight) {
            return if (index > 0) {
                (tagTopBottom + (index - 1) * textLineHeight + (index - 1) * lineSpace + paddingTop + paddingBottom + 5).toFloat()
            } else {
                (tagTopBottom + paddingTop + paddingBottom + 5).toFloat()
            }
        } else if (index <= 0) {
            return 0f
        } else {
            return (index * textLineHeight + (index - 1) * lineSpace + paddingTop + paddingBottom)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawContent(canvas)
    }

    /**
     * super.onMeasure runs first so getMeasuredWidth reflects the width spec. The height ignores
     * heightMeasureSpec and comes only from getViewHeight and minHeight. availableWidth must be
     * assigned before getViewHeight reads it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth = getMeasuredWidth()
        availableWidth = (measuredWidth - paddingLeft) - paddingRight
        measuredHeight = getViewHeight().toInt()
        if (measuredHeight < minHeight) {
            measuredHeight = minHeight
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * Draws the tag first, because tagStartWidth, which it computes, sets how far the first text
     * line is indented.
     */
    fun drawContent(canvas: Canvas) {
        val tagText = tagText
        var tagStartWidth = 0.0f
        val tagChars = tagText?.toCharArray()
        if (tagChars != null) {
            val tagStartX = paddingLeft + tagPaddingLeft + 0.0f
            // Places the baseline so the glyph box of height bottom-top is centred in the tag
            // line. For example, top -16, bottom 4 and line height 20 give 10 + 10 - 4 = 16, plus
            // the top paddings. The integer divisions truncate odd heights.
            var tagBaseline = (paddingTop + tagPaddingTop + tagTextLineHeight / 2 +
                    ((tagFontMetrics?.bottom ?: 0) - (tagFontMetrics?.top ?: 0)) / 2 -
                    (tagFontMetrics?.bottom ?: 0)) + 0.0f
            val sb2 = StringBuilder()
            val maxWidth = (availableWidth - tagPaddingLeft) - tagPaddingRight
            var tagWidth = 0.0f
            for (char in tagChars) {
                var measureText = tagTextPaint?.measureText(char.toString()) ?: 0f
                val wide = isWideChar(char)
                if (wide) {
                    measureText = measureText / 2 + 5
                }
                if (tagWidth + (if (wide) 2 * measureText else measureText) > maxWidth) {
                    break
                }
                sb2.append(char)
                tagWidth += measureText
            }
            if (sb2.isNotEmpty()) {
                val paint = tagTextPaint
                if (paint != null) {
                    val measureText = paint.measureText(sb2.toString())
                    val useMinWidth = tagPaddingLeft + measureText + tagPaddingRight < tagMinWidth
                    // The shape starts 1 px inside paddingLeft. Its right edge spans either
                    // tagMinWidth or the padded text width, matching the startPosition rule in
                    // getViewHeight.
                    val rectLeft = (paddingLeft + 1).toFloat()
                    val rectRight: Float
                    if (useMinWidth) {
                        tagStartWidth = tagMinWidth.toFloat()
                        rectRight = tagMinWidth + rectLeft - 1
                    } else {
                        tagStartWidth = tagPaddingLeft + measureText + tagPaddingRight
                        rectRight = measureText + rectLeft + tagPaddingRight + tagPaddingLeft
                    }
                    val tagHeight = tagTextLineHeight + tagPaddingTop + tagPaddingBottom
                    val rectTop: Int
                    // A tag shorter than a text line is moved down by half the difference, and its
                    // baseline moves with it. For example, tag height 24 against line height 30
                    // moves it down 3 px.
                    if (tagHeight >= textLineHeight) {
                        rectTop = paddingTop + 2
                    } else {
                        // centre the tag against the taller text line
                        tagBaseline += ((textLineHeight - tagHeight) / 2).toFloat()
                        rectTop = paddingTop + 2 + (textLineHeight - tagHeight) / 2
                    }
                    val rectBottom = tagTextLineHeight + rectTop + tagPaddingBottom + tagPaddingTop - 1f
                    // The corner x-radius is the full tag height, and the y-radius is 10 less.
                    val radius = tagTextLineHeight + tagPaddingBottom + tagPaddingTop
                    tagBackgroundPaint?.let {
                        canvas.drawRoundRect(
                            RectF(rectLeft, rectTop.toFloat(), rectRight, rectBottom),
                            radius.toFloat(),
                            (radius - 10).toFloat(),
                            it
                        )
                    }
                    tagBorderPaint?.let {
                        canvas.drawRoundRect(
                            RectF(rectLeft, rectTop - 1.0f, rectRight, rectBottom),
                            radius.toFloat(),
                            (radius - 10).toFloat(),
                            it
                        )
                    }
                    if (useMinWidth) {
                        // With the minimum width in effect, the text is centred inside tagMinWidth
                        // measured from paddingLeft, and tagPaddingLeft is ignored.
                        canvas.drawText(sb2.toString(), paddingLeft + (tagMinWidth - measureText) / 2, tagBaseline, paint)
                    } else {
                        canvas.drawText(sb2.toString(), tagStartX, tagBaseline, paint)
                    }
                }
                sb2.clear()
            }
        }

        val chars = text?.toCharArray()
        if (chars != null) {
            val sb = StringBuilder()
            val startX = paddingLeft + 0.0f
            val tagHeight = tagPaddingTop + tagPaddingBottom + tagTextLineHeight
            val fontBottom = textFontMetrics?.bottom ?: 0
            val fontTop = textFontMetrics?.top ?: 0
            // The baseline of the first line when the tag is taller than a text line, which
            // centres that line vertically against the tag; all other lines use yPosition2.
            val yPositionFirst = (tagHeight / 2 + paddingTop + (fontBottom - fontTop) / 2 - fontBottom) + 0.0f
            var yPosition2 = (paddingTop + textLineHeight / 2 + (fontBottom - fontTop) / 2 - fontBottom) + 0.0f
            val measureText = textPaint?.measureText(ellipsis) ?: 0f
            var currentWidth = 0.0f
            // The indent for the first text line, non-zero only when tag text was actually drawn.
            val plus = if (tagStartWidth > 0.0f) tagStartWidth + marginTag else 0.0f
            var index = 0
            var isFirst = true
            for (char in chars) {
                var measureText2 = textPaint?.measureText(char.toString()) ?: 0f
                val wide = isWideChar(char)
                if (wide) {
                    measureText2 = measureText2 / 2 + 5
                }
                val beforeWidth = if (isFirst) plus else 0f
                // The same break rule as in getViewHeight, so the drawn lines correspond to the
                // counted ones.
                if (!((currentWidth + beforeWidth + (if (wide) 2 * measureText2 else measureText2) > availableWidth) || char.toString()
                        .contains("\n", true))
                ) {
                    sb.append(char)
                    currentWidth += measureText2
                } else {
                    textPaint?.let { textPaint ->
                        index += 1
                        // Lines past limitLines are neither drawn nor cleared from the buffer.
                        if (index <= limitLines) {
                            if (index == limitLines) {
                                // last allowed line ends with the ellipsis
                                if (currentWidth + measureText <= availableWidth) {
                                    sb.append(ellipsis)
                                } else if (sb.isNotEmpty()) {
                                    sb.replace(sb.length - 1, sb.length, ellipsis)
                                } else {
                                    sb.append(ellipsis)
                                }
                            }
                            if (isFirst && plus > 0.0f) {
                                if (tagHeight > textLineHeight) {
                                    canvas.drawText(
                                        sb.toString(),
                                        startX + plus,
                                        yPositionFirst,
                                        textPaint
                                    )
                                    // After a first line drawn against a taller tag, the next
                                    // baseline moves down by the tag height rather than the text
                                    // line height.
                                    yPosition2 += (tagHeight + lineSpace)
                                } else {
                                    canvas.drawText(
                                        sb.toString(),
                                        startX + plus,
                                        yPosition2,
                                        textPaint
                                    )
                                    yPosition2 += (textLineHeight + lineSpace)
                                }
                            } else {
                                canvas.drawText(sb.toString(), startX, yPosition2, textPaint)
                                yPosition2 += (textLineHeight + lineSpace)
                            }
                            sb.clear()
                            sb.append(char)
                            currentWidth = measureText2 + 0.0f
                        }
                    }
                    // Set even when the flushed line was past the limit, so only the first flushed
                    // line is ever indented.
                    isFirst = false
                }
            }
            // The trailing partial line is drawn only while under the limit, and it never gets an
            // ellipsis because no text follows it.
            if (sb.isNotEmpty() && index < limitLines) {
                textPaint?.let { textPaint ->
                    if (isFirst && plus > 0.0f) {
                        if (tagHeight > textLineHeight) {
                            canvas.drawText(
                                sb.toString(),
                                startX + plus,
                                yPositionFirst,
                                textPaint
                            )
                        } else {
                            canvas.drawText(
                                sb.toString(),
                                startX + plus,
                                yPosition2,
                                textPaint
                            )
                        }
                    } else {
                        canvas.drawText(sb.toString(), startX, yPosition2, textPaint)
                    }
                }
            }
            sb.clear()
        }
    }

}
