/*
 * Fills an inflated layout with low, standard and high labels, a marker image and an arrow image,
 * and slides the marker sideways to show a ratio. Every constructor inflates the layout and caches
 * the child views that bind and setArrowVisible later use. bind sets the labels, picks marker and
 * arrow images from the level text, then waits for the next layout to turn the ratio into a
 * clamped pixel centre. That centre is posted to applyPointMargin, which turns it into the
 * marker's left margin.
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

class QuartileProgressBarView : RelativeLayout {

    /**
     * Cached child views stay null if the layout lacks their id, and every use goes through ?. so
     * a missing view is quietly skipped.
     */
    private var pointView: ImageView? = null

    private var lowText: TextView? = null

    private var standardText: TextView? = null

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
                // GONE, unlike INVISIBLE, also removes the arrow from layout so it takes no space.
                View.GONE
            }
        }
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_quartile_progress_bar, this)
        pointView = findViewById(R.id.iv_point)
        lowText = findViewById(R.id.tv_low)
        standardText = findViewById(R.id.tv_standard)
        highText = findViewById(R.id.tv_high)
        arrowView = findViewById(R.id.iv_arrow)
    }

    fun bind(lowValue: String, standardValue: String, highValue: String, level: String, ratio: Float) {
        lowText?.text = lowValue
        standardText?.text = standardValue
        highText?.text = highValue
        val progressDrawableIcon: Int
        val arrowDrawableIcon: Int
        // Compares level with the localized level strings in order; any other text, including an
        // empty one, falls through to the high images.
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
                // Removing itself first makes the listener one-shot, so the marker is placed once
                // per bind and not on every later layout.
                removeOnLayoutChangeListener(this)
                val padding = context.resources.getDimensionPixelOffset(R.dimen.body_fat_scale_progress_bar_progress_padding)
                // Maps ratio 0..1 onto the range from padding to width minus padding; width 300,
                // padding 20 and ratio 0.5 give 0.5 * 260 + 20 = 150.
                var marginLeft = (ratio * (width - padding * 2)).toInt() + padding
                val pointSize = pointView?.width ?: 0
                // The two checks keep the marker's centre at least half its width from either
                // edge: with a 24 px marker, ratio 1.2 gives 332, which is cut to 288, and ratio
                // -0.1 gives -6, which is raised to 12.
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
        // Posting defers the params change until the current layout pass has finished, so the new
        // margin is laid out afterwards.
        pointView?.post {
            applyPointMargin(marginLeft)
        }
    }

    private fun applyPointMargin(marginLeft: Int) {
        val params = pointView?.layoutParams as LayoutParams?
        params?.let {
            // marginLeft is the marker's centre, so half its width is subtracted; centre 150 with
            // a 24 px marker gives leftMargin 138.
            it.leftMargin = marginLeft - (pointView?.width ?: 0) / 2
            pointView?.layoutParams = it
        }
    }

}
