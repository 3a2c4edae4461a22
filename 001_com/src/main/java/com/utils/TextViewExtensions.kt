package com.utils

import android.view.Gravity
import android.widget.TextView

/**
 * Once the text view is laid out, aligns its text to the start when it takes more than one line,
 * so wrapped lines read from the left.
 */
fun postAlignLeftIfMultiline(view: TextView) {
    view.post {
        if (view.lineCount > 1) {
            view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
    }
}
