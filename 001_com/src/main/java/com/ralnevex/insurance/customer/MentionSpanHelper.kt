/*
 * Turns an @-mention into an image and attaches it to the mention text as an ImageSpan. The image
 * is drawn by a DynamicLayout that copies the EditText layout's paint, width, alignment and
 * spacing. setupLayout must run once the EditText has a layout. Until then renderTextToDrawable
 * returns null and buildMentionSpan builds the span without an image. The single object keeps one
 * paint, path, layout and width that are reused for every mention, so calls are not independent of
 * each other.
 */
package com.ralnevex.insurance.customer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.DynamicLayout
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ImageSpan
import android.widget.EditText

/**
 * 将@提及的文字绘制成图片，再以ImageSpan的形式插入EditText
 */
object MentionSpanHelper {
    private lateinit var textPaint: TextPaint
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var layoutWidth: Int = 0
    private lateinit var layout: DynamicLayout

    fun buildMentionSpan(data: LocationOrUserEntity): Spannable {
        val drawable = renderTextToDrawable(data.getMentionText())
        if(drawable == null) {
            // The text is "@parentName-name " when targetLocation's neiQinFlag is 1 and "@name "
            // otherwise, with a trailing space in both cases. The two branches differ only in
            // whether an ImageSpan is attached.
            return SpanUtils.buildSpannable(if (data.targetLocation?.neiQinFlag == 1) "@${data.targetLocation.parentName}-${data.name} " else "@${data.name} ", data)
        } else {
            return SpanUtils.buildSpannable(if (data.targetLocation?.neiQinFlag == 1) "@${data.targetLocation.parentName}-${data.name} " else "@${data.name} ",data,ImageSpan(drawable))
        }
    }

    fun setupLayout(editText: EditText) {
        // This transparent fill paint is the highlight paint passed to layout.draw. The path it
        // fills covers the whole bitmap but leaves nothing visible.
        paint.color = Color.TRANSPARENT
        paint.style = Paint.Style.FILL
        //先获取EditText的Layout，主要是为了取edittext的宽，最大宽度等用于构造自己的Layout
        val editTextLayout = editText.layout
        // When the EditText has not been laid out yet, its layout is null and nothing is set here,
        // so the lateinit layout stays uninitialized.
        editTextLayout?.also {
            //获取paint
            textPaint = it.paint
            layoutWidth = it.width
            //根据EditText的宽，初始化自己的Layout
            layout = DynamicLayout(SpannableStringBuilder(), it.paint, it.width, it.alignment, it.spacingMultiplier, it.spacingAdd, true)
        }
    }

    /**
     * Clears the text and key listener and restores the default Editable.Factory. The object's
     * layout, paint and width are left as they were.
     */
    fun reset(editText: EditText) {
        editText.setText(null)
        editText.setOnKeyListener(null)
        editText.setEditableFactory(Editable.Factory.getInstance())
    }

    private fun renderTextToDrawable(sequence: CharSequence): Drawable? {
        var drawable: Drawable? = null
        if (::layout.isInitialized) {
            try {
                val layoutStringBuilder = layout.text as SpannableStringBuilder//用layout中的text，前面为了复用已经在stringbuilder赋值了，再次赋值的时候先clear了
                layoutStringBuilder.clear()
                layoutStringBuilder.append(sequence)
                // If the measured width differs from the current layout, a new layout is built on
                // the same builder, capped at the EditText width. For example, 300px of text in a
                // 200px EditText gives a 200px-wide layout. The text wraps, so the bitmap is two
                // lines tall.
                val textWidth = textPaint.measureText(layoutStringBuilder,0, layoutStringBuilder.length).toInt()
                if(textWidth != layout.width) {
                    layout = DynamicLayout(layoutStringBuilder, layout.paint,
                            Math.min(textWidth, layoutWidth), layout.alignment, layout.spacingMultiplier,layout.spacingAdd,true)
                }
                val bitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
                val rec = Rect(0, 0, bitmap.width, bitmap.height)
                path.reset()
                path.addRect(RectF(rec), Path.Direction.CCW)
                layout.draw(Canvas(bitmap), path,paint, 0)
                drawable = BitmapDrawable(bitmap)
                drawable.bounds = rec
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
        return drawable
    }
}
