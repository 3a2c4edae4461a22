/*
 * Loading overlay with a background from the br_black_a80 color resource and a Lottie animation.
 * Each of its three identical constructors inflates view_hou_gift_loading into it. showLoading
 * makes the animation visible and plays it, while hideLoading only stops it.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.ralnevex.common.R as CommonR
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.main.R

class HouGiftLoadingView: RelativeLayout {

    private var loadingView: LottieAnimationView? = null

    constructor(context: Context?) : super(context) {
        setBackgroundResource(CommonR.color.br_black_a80)
        LayoutInflater.from(getContext()).inflate(R.layout.view_hou_gift_loading, this)
        loadingView = findViewById(R.id.lav_hou_gift_loading)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundResource(CommonR.color.br_black_a80)
        LayoutInflater.from(getContext()).inflate(R.layout.view_hou_gift_loading, this)
        loadingView = findViewById(R.id.lav_hou_gift_loading)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundResource(CommonR.color.br_black_a80)
        LayoutInflater.from(getContext()).inflate(R.layout.view_hou_gift_loading, this)
        loadingView = findViewById(R.id.lav_hou_gift_loading)
    }

    /**
     * 禁止父view拦截touch事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The request is made on every event, so a scrolling parent cannot take touches that land
        // on the overlay.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    fun showLoading() {
        loadingView?.visibility = View.VISIBLE
        loadingView?.playAnimation()
    }

    fun hideLoading() {
        // Only the animation is stopped here; the visibility set by showLoading is not changed.
        loadingView?.cancelAnimation()
    }

}
