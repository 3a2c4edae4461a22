/*
 * Fills an inflated layout with a low and a high label, a marker image and an arrow image, and
 * slides the marker sideways to show a ratio. Each constructor inflates the layout and caches the
 * children before any other call. bind sets both labels, picks marker and arrow images from the
 * level text, and registers a one-shot layout listener that turns the ratio into a clamped pixel
 * centre. The centre is posted to applyPointMargin, which converts it into the marker's left
 * margin.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.main.R

class TrisectionProgressBarView : RelativeLayout {

    /**
     * Null until initViews runs, and still null if the layout has no such id; callers use ?. so a
     * missing view is skipped.
     */
    private var pointView: ImageView? = null

    private var lowText: TextView? = null

    private var highText: TextView? = null

    private var arrowView: ImageView? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    fun setArrowVisible(isVisible: Boolean) {
        arrowView?.run {
            visibility = if (isVisible) {
                View.VISIBLE
            } else {
                // GONE frees the arrow's space in the layout, unlike INVISIBLE.
                View.GONE
            }
        }
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_trisection_progress_bar, this)
        pointView = findViewById(R.id.iv_point)
        lowText = findViewById(R.id.tv_low)
        highText = findViewById(R.id.tv_high)
        arrowView = findViewById(R.id.iv_arrow)
    }

    fun bind(lowValue: String, highValue: String, level: String, ratio: Float) {
        lowText?.text = lowValue
        highText?.text = highValue
        val progressDrawableIcon: Int
        val arrowDrawableIcon: Int
        // Level is matched against localized strings, so it must use the same locale text; an
        // unmatched or empty level gets the high images.
        if (level == context.getString(R.string.body_fat_scale_level_low)) {
            progressDrawableIcon = R.mipmap.ic_body_fat_scale_progress_bar_progress_low
            arrowDrawableIcon = R.mipmap.ic_body_fat_scale_progress_bar_arrow_low
        } else if (level == context.getString(R.string.body_fat_scale_level_standard)) {
            progressDrawableIcon = R.mipmap.ic_body_fat_scale_progress_bar_progress_standard
            arrowDrawableIcon = R.mipmap.ic_body_fat_scale_progress_bar_arrow_standard
        } else if (level == context.getString(R.string.body_fat_scale_level_higher)) {
            progressDrawableIcon = R.mipmap.ic_body_fat_scale_progress_bar_progress_higher
            arrowDrawableIcon = R.mipmap.ic_body_fat_scale_progress_bar_arrow_higher
        } else {
            progressDrawableIcon = R.mipmap.ic_body_fat_scale_progress_bar_progress_high
            arrowDrawableIcon = R.mipmap.ic_body_fat_scale_progress_bar_arrow_high
        }
        pointView?.setImageResource(progressDrawableIcon)
        arrowView?.setImageResource(arrowDrawableIcon)
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener unregisters on its first call, so one bind positions the marker
                // once, using the width from that layout.
                removeOnLayoutChangeListener(this)
                val padding =
                    context.resources.getDimensionPixelOffset(R.dimen.body_fat_scale_progress_bar_progress_padding)
                // Spreads ratio 0..1 over the width inside the padding on both sides; width 200,
                // padding 10 and ratio 0.25 give 0.25 * 180 + 10 = 55.
                var marginLeft = (ratio * (width - padding * 2)).toInt() + padding
                val pointSize = pointView?.width ?: 0
                // Negative remainder means the centre would push the marker past the right edge;
                // with width 200 and a 20 px marker, anything over 190 becomes 190, and anything
                // under 10 becomes 10.
                val remainder = (width - pointSize / 2) - marginLeft
                if (remainder < 0) {
                    marginLeft = width.minus(pointSize / 2)
                }
                marginLeft = if (marginLeft < (pointSize / 2)) {
                    pointSize / 2
                } else {
                    marginLeft
                }
                setPointMarginLeft(marginLeft)
            }
        })
    }

    private fun setPointMarginLeft(marginLeft: Int) {
        // Posting defers the params change until after the current layout pass.
        pointView?.post {
            applyPointMargin(marginLeft)
        }
    }

    private fun applyPointMargin(marginLeft: Int) {
        val params = pointView?.layoutParams as LayoutParams?
        params?.let {
            // Turns the centre into a left edge: centre 55 with a 20 px marker gives leftMargin
            // 45.
            it.leftMargin = marginLeft - (pointView?.width ?: 0) / 2
            pointView?.layoutParams = it
        }
    }
}
