package com.ralnevex.widget.textview

import android.content.Context
import android.util.AttributeSet

/**
 * A one-line title that scrolls sideways when it is longer than its width.
 */
class HorizontalScrollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : MarqueeTextView(context, attrs, defStyleAttr)
