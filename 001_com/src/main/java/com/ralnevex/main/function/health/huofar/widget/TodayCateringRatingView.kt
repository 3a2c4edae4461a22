package com.ralnevex.main.function.health.huofar.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.R.mipmap

/**
 * Shows a row of 0 to 5 rating stars inside a LinearLayout. Stars are created only as needed and
 * are hidden instead of removed, so repeated calls reuse the same views.
 */
class TodayCateringRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val itemWidth: Int
    private val itemHeight: Int
    private val itemSpacing: Int
    init {
        itemWidth = context.resources.getDimensionPixelSize(dimen.x18)
        itemHeight = context.resources.getDimensionPixelSize(dimen.x17)
        itemSpacing = context.resources.getDimensionPixelSize(dimen.x6)
        // Start padding equals the spacing, and each star adds the same end margin, so the gaps
        // before, between and after the stars match.
        setPadding(itemSpacing, getPaddingTop(), getPaddingRight(), getPaddingBottom())
    }

    fun setRating(rating: Int?) {
        // Out-of-range input is clamped: null or -2 gives 0, and 7 gives 5.
        val rateCount = if (rating == null || rating < 0) 0 else if (rating > 5) 5 else rating
        for (x in 0 until childCount) {
            this.getChildAt(x).visibility = if (x < rateCount) View.VISIBLE else View.GONE
        }
        // New stars are visible by default. For example, with 2 children and a rating of 4, two
        // are shown and two are added.
        while (rateCount > childCount) {
            addStar()
        }
    }

    private fun addStar() {
        val iv = ImageView(context)
        val params = LayoutParams(itemWidth, itemHeight)
        // The end margin gives every star, including the last, trailing space.
        params.marginEnd = itemSpacing
        addView(iv, params)
        iv.setImageResource(mipmap.ic_today_catering_rating)
    }
}
