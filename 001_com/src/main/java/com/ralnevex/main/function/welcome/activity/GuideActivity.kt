/*
 * Shows a three-page onboarding pager with a row of dot indicators. It leaves for MainActivity
 * either from the next button or by a long enough left swipe on the last page. initView creates
 * the dots, inflates the pages into pageViews, wires the listeners through setListener and gives
 * the pager its background bitmap. initData attaches the adapter over pageViews. The page-change
 * listener keeps currentPage and the dots in step, and the touch listener reads currentPage to
 * decide when a swipe should exit.
 */
package com.ralnevex.main.function.welcome.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.BubblePagerAdapter
import com.ralnevex.insurance.customer.ClickGuard
import com.evtelin.EventTracker as DataUploadManager
import com.ralnevex.insurance.customer.NoOpPresenter
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.welcome.widget.GuideViewPager

class GuideActivity : BaseActivity<NoOpPresenter>() {

    private var viewPager: GuideViewPager? = null
    private var pointContainer: LinearLayout? = null
    private var nextButton: TextView? = null
    private lateinit var tipViews: Array<ImageView?>
    private var backgroundBitmap: Bitmap? = null
    /**
     * onPageSelected updates this value, and the touch listener compares it with the last index of
     * pageViews.
     */
    private var currentPage: Int = 0
    /**
     * initView fills this with exactly three inflated layouts. Its order has to match the three
     * dots in tipViews, because updateIndicators picks dots by page position.
     */
    private val pageViews = mutableListOf<View>()


    override fun onDestroy() {
        super.onDestroy()
        backgroundBitmap?.run {
            if (!isRecycled) {
                backgroundBitmap?.recycle()
            }
        }
    }

    /**
     * Wires the next button, the page changes and the exit swipe. It is called from initView after
     * pageViews has been filled, because the touch listener reads its size.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setListener() {
        nextButton?.setOnClickListener {
            if (ClickGuard.allowClick()) gotoMain()
        }
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit

            override fun onPageSelected(position: Int) {
                updateIndicators(position)
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) = Unit
        })

        viewPager?.setOnTouchListener(object : View.OnTouchListener {
            private var downX = 0f
            private var downY = 0f
            private var upX = 0f
            private var upY = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                    }

                    MotionEvent.ACTION_UP -> {
                        upX = event.x
                        upY = event.y
                        val windowManager =
                            applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val point = Point()
                        windowManager.defaultDisplay.getSize(point)
                        val screenWidth = point.x
                        // Swiping left on the last page by at least 1/8 of the screen width leaves the guide
                        if (currentPage == pageViews.size - 1) {
                            // The finger must move left by at least screenWidth shr 3. On a 1080
                            // px wide screen that threshold is 135, so a move from x=900 to x=760
                            // covers 140 px and exits. The same move to the right gives a negative
                            // difference and does nothing.
                            if (downX - upX > 0 && downX - upX >= screenWidth shr 3) {
                                gotoMain()
                            }
                        }

                    }
                }
                // Returning false leaves the event unconsumed, so the ViewPager still scrolls as
                // usual.
                return false
            }
        })
    }

    /**
     * Starts the main screen and then finishes the guide, so the back key does not return to it.
     */
    private fun gotoMain() {
        startActivity(MainActivity.factory.newIntentWithProtocol(this@GuideActivity, true))
        finish()
        backgroundBitmap?.run {
            if (!isRecycled) {
                backgroundBitmap?.recycle()
            }
        }
        DataUploadManager.trackCode(100281)
    }


    override fun initView() {
        viewPager = findViewById<View>(R.id.vpguide) as GuideViewPager

        pointContainer = findViewById<View>(R.id.ll_point_container) as LinearLayout

        // There is one dot for each of the three pages. The first dot is drawn as current because
        // the pager opens at item 0.
        tipViews = arrayOfNulls(3)

        (tipViews as Array<ImageView?>).forEachIndexed { index, _ ->
            val imgView = ImageView(this)
            val guide_index_point_width = R.dimen.guide_index_point_width
            imgView.layoutParams = ViewGroup.LayoutParams(
                resources.getDimensionPixelOffset(guide_index_point_width),
                resources.getDimensionPixelOffset(guide_index_point_width)
            )
            if (index == 0) {
                imgView.setBackgroundResource(R.mipmap.ic_guide_index_current)
            } else {
                imgView.setBackgroundResource(R.mipmap.ic_guide_index_normal)
            }
            tipViews[index] = imgView

            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )

            params.leftMargin = resources.getDimensionPixelOffset(R.dimen.guide_index_point_margin_left)

            params.rightMargin = resources.getDimensionPixelOffset(R.dimen.guide_index_point_margin_right)

            pointContainer?.addView(imgView, params)
        }
        LayoutInflater.from(this).apply {

            val view01 = inflate(R.layout.guide_01, null)
            val view02 = inflate(R.layout.guide_02, null)
            val view03 = inflate(R.layout.guide_03, null)
            nextButton = view03.findViewById(R.id.tv_next)
            pageViews.apply {
                add(view01!!)
                add(view02!!)
                add(view03!!)
            }
        }
        setListener()

        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.bg_guide_move)
        viewPager?.setBackGround(bitmap)
    }

     /**
      * Draws the dot at currentIndex as current and every other dot as normal. An index outside
      * 0..2 leaves all dots drawn as normal.
      */
     fun updateIndicators(currentIndex: Int) {
        for (index in tipViews.indices) {
            if (index == currentIndex) {
                tipViews[index]?.setBackgroundResource(R.mipmap.ic_guide_index_current)
            } else {
                tipViews[index]?.setBackgroundResource(R.mipmap.ic_guide_index_normal)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewPager?.adapter = BubblePagerAdapter(pageViews)
        // A limit of 2 keeps both other pages alive while any one of the three is shown, so no
        // page is destroyed and rebuilt while swiping.
        viewPager?.offscreenPageLimit = 2
        viewPager?.currentItem = 0
    }

    override fun getLayoutId2(): Int = R.layout.activity_guide

    override fun createPresenter(): NoOpPresenter? = null

    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun isStatusBarDarkText(): Boolean = false
}
