/*
 * A frame holding a left and a right text bubble, inflated from a layout. showText makes exactly
 * one side visible, hides the other and writes the text into the shown side. floatTextHeight gives
 * a fixed pixel height read from a dimension resource.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.ralnevex.lib_dimens.R as DimenR
import com.ralnevex.main.R

class FloatTextView : FrameLayout {
    var mLlTextRight: LinearLayout? = null
    var mTvTextRight: TextView? = null
    var mLlTextLeft: LinearLayout? = null
    var mTvTextLeft: TextView? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_float_text_view, this,true)
        mLlTextRight = findViewById<LinearLayout?>(R.id.ll_text_right)
        mTvTextRight = findViewById<TextView?>(R.id.tv_text_right)
        mLlTextLeft = findViewById<LinearLayout?>(R.id.ll_text_left)
        mTvTextLeft = findViewById<TextView?>(R.id.tv_text_left)
    }

    /**
     * isRight true shows the right bubble and hides the left one, and false does the reverse. Only
     * the shown side's TextView gets the new text, so the hidden side keeps its previous text.
     */
    fun showText(text: CharSequence?, isRight: Boolean) {
        if (isRight) {
            mLlTextLeft?.setVisibility(GONE)
            mLlTextRight?.setVisibility(VISIBLE)
            mTvTextRight?.setText(text)
        } else {
            mLlTextRight?.setVisibility(GONE)
            mLlTextLeft?.setVisibility(VISIBLE)
            mTvTextLeft?.setText(text)
        }
    }

    /**
     * Recomputed on every access from the x80 dimension. getDimensionPixelOffset truncates the
     * scaled value to whole pixels.
     */
    val floatTextHeight: Int
        get() = context.getResources().getDimensionPixelOffset(DimenR.dimen.x80)
}
