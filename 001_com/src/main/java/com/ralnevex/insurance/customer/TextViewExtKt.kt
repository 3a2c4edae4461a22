/*
 * Extends TextView with helpers that read its text layout, set gravity from the laid-out line
 * count, convert full-width characters to half-width, and attach one compound drawable sized to
 * explicit bounds on the left or right.
 */
package com.ralnevex.insurance.customer

import android.view.Gravity
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** TextView 末行是否有省略号 */
fun TextView.isEllipsized(): Boolean {
    val lines = layout?.lineCount ?: return false
    // Guards lines - 1 from becoming -1 when the layout has no lines.
    if (lines <= 0) return false
    return layout.getEllipsisCount(lines - 1) > 0
}

/** 设置 TextView 左侧图标 */
fun TextView.setLeftDrawable(@DrawableRes resId: Int, size: Int) {
    setCompoundDrawables(ContextCompat.getDrawable(context, resId)
        ?.apply { setBounds(0, 0, size, size) }, null, null, null)
}

/** TextView 多行则左对齐否则右对齐（垂直居中），在布局完成后执行 */
fun TextView.alignLeftIfMultiline() {
    // Posted so the line count is read after layout; a still-null layout counts as 0 lines and
    // gives end alignment.
    post {
        gravity = if (layout?.lineCount ?: 0 > 1) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.END or Gravity.CENTER_VERTICAL
    }
}

/** 将全角字符转换为半角 */
fun TextView.toHalfWidth(input: String): String {
    val c = input.toCharArray()
    for (i in c.indices) {
        when {
            c[i].code == 12288 -> c[i] = 32.toChar()
            // Shifts codes 65281..65374 down by 65248, e.g. 65313 becomes 65, while code 12288
            // becomes 32.
            c[i].code in 65281..65374 -> c[i] = (c[i].code - 65248).toChar()
        }
    }
    return String(c)
}

/** 设置 TextView 右侧图标 */
fun TextView.setRightDrawable(@DrawableRes resId: Int, size: Int) {
    setCompoundDrawables(
        null,
        null,
        ContextCompat.getDrawable(context, resId)?.apply { setBounds(0, 0, size, size) },
        null
    )
}

/** 设置 TextView 右侧图标 */
fun TextView.setRightDrawableSize(@DrawableRes resId: Int, width: Int, height: Int) {
    setCompoundDrawables(
        null,
        null,
        ContextCompat.getDrawable(context, resId)?.apply { setBounds(0, 0, width, height) },
        null
    )
}
