/*
 * Text view whose setTextAppearance, on devices below API 23, applies only the text color from the
 * given style.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import skin.support.R

open class CustomTextView : AppCompatTextView {

   constructor(context: Context) : super(context)

   constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

   constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

   override fun setTextAppearance(resId: Int) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         super.setTextAppearance(resId)
      } else {
         // Reads the color through the skin library's SkinTextAppearance attributes. A missing or
         // zero resource id leaves the current color unchanged, and the typed array is recycled
         // after reading.
         context
            .obtainStyledAttributes(resId, R.styleable.SkinTextAppearance).apply {
               if (hasValue(R.styleable.SkinTextAppearance_android_textColor))
                  getResourceId(R.styleable.SkinTextAppearance_android_textColor, 0)
                     .takeIf { it != 0 }
                     ?.let { textColorId -> setTextColor(ContextCompat.getColor(context, textColorId)) }
            }.recycle()
      }
   }
}
