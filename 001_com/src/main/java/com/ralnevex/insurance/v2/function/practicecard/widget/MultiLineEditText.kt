/*
 * Removes the IME_FLAG_NO_ENTER_ACTION bit from the editor info after the normal input connection
 * is built. As a result, the keyboard can show the configured action on its enter key even when
 * the field is multi-line.
 */
package com.ralnevex.insurance.v2.function.practicecard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.appcompat.widget.AppCompatEditText

// 设置 EditText 的 imeOptions 不包含 IME_FLAG_NO_ENTER_ACTION
open class MultiLineEditText : AppCompatEditText {

    constructor(context: Context) : super(context)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The flag is cleared only when super returns a connection; on null the EditorInfo stays
     * untouched. Masking with inv() keeps every other imeOptions bit.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs)
        if (connection != null) {
            outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
        }
        return connection
    }

}
