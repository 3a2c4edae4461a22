/*
 * Shows a list of fragments in a full-size ViewPager2 whose pages rotate about their shared
 * vertical edge, with paging that loops around. When the pager settles on the first or last
 * adapter item, it jumps without animation to the item at the opposite inner edge. scrollNext and
 * scrollPrevious move one page by feeding a ValueAnimator's values into the pager's fake drag. Any
 * touch clears isAutoSliding, so callbacks added through addPageScrollCallback can tell animated
 * page changes from user swipes. setData must run first, because the paging and position methods
 * act only once an adapter is set.
 */
package com.ralnevex.insurance.v2.function.main.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.insurance.customer.LoopPagerAdapter

/**
 * 实现一个类似于3D翻转效果的轮播图。
 */
class Rotate3DView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Stays null until setData, and every use goes through a null check, so calls made before
     * setData do nothing.
     */
    private var adapter: LoopPagerAdapter? = null
    private var pager: ViewPager2? = null

    /** 是否正在由动画自动滑动，触摸时重置 */
    private var isAutoSliding = false

    /** 自动滑动的方向，true 为向前 */
    private var isScrollingForward = false

    /** 当前实际是第几个，这里的position是已经转换过的 */
    private var realPosition = 0

    /** 是否拦截点击事件 */
    private var interceptClick = true

    init {
        pager = ViewPager2(context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
        pager?.setPageTransformer(RotatePageTransformer())
        pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                when (state) {
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        // Only an Activity context can hide the keyboard; any other context
                        // returns from this callback early.
                        hideKeyboard(context as? Activity ?: return)
                    }

                    ViewPager2.SCROLL_STATE_IDLE -> {
                        pager?.let { pager ->
                            adapter?.let { adapter ->
                                pager.post {
                                    if (pager.currentItem == 0) {
                                        pager.setCurrentItem(adapter.itemCount - 2, false)
                                    } else if (pager.currentItem == adapter.itemCount - 1) {
                                        pager.setCurrentItem(1, false)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Set to -1 when there is no adapter, which keeps isAtFirstPageIdle false.
                realPosition = adapter?.toRealPosition(position) ?: -1
            }
        })
        pager?.let { addView(it) }
    }

    /**
     * Runs for every touch that reaches this view, before the children handle it, so a user
     * gesture marks the next page change as not automatic.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        isAutoSliding = false
        return super.dispatchTouchEvent(ev)
    }

    fun scrollNext() {
        // interceptClick starts as true, so this does nothing until setInterceptClick(false) has
        // been called.
        if (interceptClick) {
            return
        }
        isScrollingForward = true
        animateScroll()
    }

    fun scrollPrevious() {
        if (interceptClick) {
            return
        }
        isScrollingForward = false
        animateScroll()
    }

    private fun animateScroll() {
        pager?.let { pager ->
            if (pager.isFakeDragging) return
            isAutoSliding = true
            val direction = if (isScrollingForward) -1 else 1
            val animator =
                ValueAnimator.ofInt(0, direction * pager.width)
            var previousValue = 0
            animator.addUpdateListener { valueAnimator ->
                val currentValue: Int = valueAnimator.animatedValue as Int
                val currentPxToDrag = (currentValue - previousValue).toFloat()
                pager.fakeDragBy(currentPxToDrag)
                previousValue = currentValue
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The fake drag must begin before the first update frame calls fakeDragBy.
                    // Ending it on completion lets the pager settle on a page.
                    pager.beginFakeDrag()
                }

                override fun onAnimationEnd(animation: Animator) {
                    pager.endFakeDrag()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.interpolator = LinearInterpolator()
            animator.duration = 500L
            animator.start()
        }
    }

    private fun hideKeyboard(activity: Activity) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            activity.window.decorView.applicationWindowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    fun resetPosition() {
        // Position 2 is set only when the adapter has that item.
        if ((adapter?.itemCount ?: 0) > 2) {
            pager?.setCurrentItem(2, false)
        }
    }

    /**
     * Each call registers another callback and never removes the earlier ones. The positions
     * passed on are raw adapter positions, not real ones.
     */
    fun addPageScrollCallback(callback: PageScrollCallback) {
        pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                callback.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                callback.onPageSelected(isAutoSliding, position)
            }
        })
    }

    fun setData(
        fragmentActivity: FragmentActivity,
        data: List<Fragment>,
        name: Int
    ) {
        adapter = LoopPagerAdapter(fragmentActivity, data)
        pager?.adapter = adapter
        // name is used as the starting adapter position, but it is checked against the fragment
        // count. When it is out of range and there is more than one fragment, the pager starts at
        // 1. With a single fragment it stays at 0.
        if (data.size > name) {
            pager?.setCurrentItem(name, false)
        } else if (data.size > 1) {
            pager?.setCurrentItem(1, false)
        }
    }

    fun setCurrentPosition(position: Int) {
        // Takes a raw adapter position; values at or beyond itemCount are ignored.
        if ((adapter?.itemCount ?: 0) > position) {
            pager?.setCurrentItem(position, false)
        }
    }

    fun setInterceptClick(intercept: Boolean) {
        interceptClick = intercept
    }

    /** 是否处于第一页而且是静止状态 */
    fun isAtFirstPageIdle(): Boolean {
        return realPosition == 0 && pager?.scrollState == ViewPager2.SCROLL_STATE_IDLE
    }

    /** 判断视图是否处于闲置状态 */
    fun isIdle(): Boolean {
        return pager?.scrollState == ViewPager2.SCROLL_STATE_IDLE
    }

    private class RotatePageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            // Before Android N no transform is applied, so pages slide flat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val width = page.measuredWidth.toFloat()
                val height = page.measuredHeight.toFloat()
                // Pages at or left of centre pivot on their right edge, and pages to the right
                // pivot on their left edge. At position -0.5 the page turns -17 degrees; at a full
                // page off it turns 34 degrees.
                page.pivotX = if (position <= 0.0f) width else 0f
                page.pivotY = height * 0.5f
                page.rotationY = ROTATION * position
            }
        }

        companion object {
            private const val ROTATION = 34f
        }
    }

    interface PageScrollCallback {
        fun onPageScrollStateChanged(state: Int)
        /**
         * auto is the isAutoSliding value at the moment of selection, which is true only if no
         * touch has come since the last animated scroll began.
         */
        fun onPageSelected(auto: Boolean, position: Int)
    }
}
