/*
 * Shows a full-screen, swipeable set of images from a list of URLs passed in the Intent. It adds a
 * dash-style page indicator, an optional timed slideshow and a button that saves the current
 * image. The companion start method packs the position, URL list, landscape flag and loop flag
 * into extras. onCreate applies the landscape flag before super, initView wires the buttons, and
 * initData fills the pager, builds the indicator and hooks lifecycle events. The slideshow is a
 * coroutine held in loopJob; lifecycle events start, stop and remember it, so a slideshow running
 * at pause resumes when the screen comes back.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.common.R.color
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.SaveImageToGalleryHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ImageViewerAdapter
import com.ralnevex.insurance.customer.NoOpPresenter2
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.v2.function.practicecard.widget.DashView
import com.ralnevex.lib_dimens.R.dimen
import java.util.ArrayList
import kotterknife.bindOptionalView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description：图片浏览器 （多图）
 */
class ImageViewerActivity : BaseActivity<NoOpPresenter2>() {

    /**
     * Index of the first page shown, read from KEY_POSITION and defaulting to 0.
     */
    private var startPosition = 0

    private var pageCount = 0

    /**
     * Slideshow coroutine; stopLoop cancels it but never clears it, so callers test isActive
     * rather than null.
     */
    private var loopJob: Job? = null

    private val mVp: ViewPager2? by bindOptionalView(R.id.viewpager)

    private val mRlRoot: RelativeLayout? by bindOptionalView(R.id.container)

    private val mCloseBtn: View? by bindOptionalView(R.id.close_btn)

    private val mPlay: View? by bindOptionalView(R.id.play)

    private val mPause: View? by bindOptionalView(R.id.pause)

    private val mDownload: View? by bindOptionalView(R.id.download)

    /**
     * Copy of the extras list, also handed to the adapter; its size decides whether the slideshow
     * and play button apply at all.
     */
    private var imageUrls = ArrayList<String>()

    /**
     * Whether the slideshow runs on the next ON_RESUME; seeded from KEY_LS, then overwritten on
     * each ON_PAUSE with whether the loop was actually running.
     */
    private var loopEnabled = true


    override fun getStatusBarColor(): Int
        = android.R.color.transparent

    override fun getLayoutId2(): Int
        = R.layout.br_m_insurance_activity_image_viewer

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the orientation request comes ahead of the base class
        // setup; initView reads the same extra again.
        val isLandscape = intent.getBooleanExtra(KEY_LANDSCAPE, false)
        if (isLandscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        super.onCreate(savedInstanceState)
    }

    override fun isStatusBarDarkText(): Boolean
        = false

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        val isLandscape = intent.getBooleanExtra(KEY_LANDSCAPE, false)
        // Landscape launches extend into the display cutout on the short edges, only on API 28 and
        // above.
        if (isLandscape && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val layoutParams = window.attributes
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = layoutParams
        }
        titleBarView.applyStyle(1)

        val closeBtn = mCloseBtn
        val download = mDownload
        val play = mPlay
        val pause = mPause
        closeBtn?.setOnClickListener {
            // Each button acts only when ClickGuard.allowClick() returns true.
            if (ClickGuard.allowClick()) {
                finish()
            }
        }
        download?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                saveCurrentImage()
            }
        }

        play?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                startLoop()
            }
        }
        pause?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                stopLoop()
            }
        }

        // Touching the pager stops the automatic slideshow
        mVp?.get(0)?.setOnTouchListener { v, event ->
            stopLoop()
            // Returning false leaves the touch unconsumed, so ViewPager2's inner child (index 0)
            // still performs the swipe after the slideshow stops.
            false
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val urlList = intent.getStringArrayListExtra(KD)

        // A null or empty list closes the screen, and the return keeps the pager and indicator
        // from being built with zero pages.
        if (urlList.isNullOrEmpty()) {
            finish()
            return
        }

        startPosition = intent.getIntExtra(KEY_POSITION, 0)
        pageCount = urlList.size
        imageUrls.clear()
        imageUrls.addAll(urlList)
        // The adapter reports play requests: true toggles the slideshow, false stops it.
        val adapter = ImageViewerAdapter(imageUrls) { isPlay ->
            if (isPlay) {
                toggleLoop()
            } else {
                stopLoop()
            }

        }
        mVp?.adapter = adapter
        // false jumps straight to the start page without a scroll animation.
        mVp?.setCurrentItem(startPosition, false)

        val dashView = DashView(this).apply {
            pointSpacing = context.resources.getDimension(dimen.x6).toInt()
            var pointWidth = 0
            // Width shares the screen among dashes after gaps and a margin, e.g. screen 1080 px,
            // spacing 6 px (12 px per gap), x54 as 54 px, 5 pages: (1080 - 4*12 - 54) / 5 = 195 by
            // integer division; above 80 pages it stays 0.
            if (pageCount <= 80) {
                pointWidth = ((ScreenUtils.getScreenWidth(context) - (pageCount - 1) * (pointSpacing * 2)) - context.resources.getDimension(dimen.x54)
                    .toInt()) / pageCount
            }
            pointHeight = context.resources.getDimension(dimen.x8).toInt()
            pointSelectColor = Color.WHITE
            pointColor = ContextCompat.getColor(context, color.br_white_a30)
            setPointWidth(pointWidth)
            setBottomMargin(context.resources.getDimension(dimen.x173).toInt())
        }

        mRlRoot?.addView(dashView.view, dashView.params)

        // Forwarding every pager callback keeps the indicator in step with swipes and with
        // slideshow page changes.
        mVp?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                dashView.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                dashView.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                dashView.onPageSelected(position)
            }
        })
        // Set before the observer is added, so the first ON_RESUME follows the caller's loop flag.
        loopEnabled = intent.getBooleanExtra(KEY_LS, true)
        dashView.initIndicatorCount(pageCount, startPosition)
        dashView.onPageSelected(startPosition)
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> if (loopEnabled) {
                        startLoop()
                    } else {
                        stopLoop()
                    }

                    // Records whether the loop was running before cancelling it, so ON_RESUME
                    // restarts it only in that case.
                    Lifecycle.Event.ON_PAUSE -> {
                        updateLoopState()
                        stopLoop()
                    }

                    else -> {}
                }
            }

        })
    }

    private fun updateLoopState() {
        // True only when a job exists and has not been cancelled or finished.
        loopEnabled = loopJob?.isActive == true
    }

    private fun toggleLoop() {
        if (loopJob?.isActive == true) {
            stopLoop()
        } else {
            startLoop()
        }
    }

    private fun startLoop() {
        // Cancelling first keeps at most one loop alive; with one image or none the method then
        // returns, leaving the buttons unchanged.
        loopJob?.cancel()
        if (imageUrls.size <= 1) {
            return
        }
        mPlay?.visibility = View.GONE
        mPause?.visibility = View.VISIBLE
        loopJob = this.lifecycleScope.launch(Dispatchers.IO) {
            while (true) {
                // Interval is maxCardCount seconds, e.g. 3 gives 3000 ms; the wait runs on IO and
                // the page change switches to Main.
                delay((InsuranceConfigHelper.maxCardCount.toLong() * 1000))
                if (isActive) {
                    withContext(Dispatchers.Main) {
                        // Wraps from the last page to the first, e.g. 4 images at index 3 go to 0;
                        // otherwise the pager advances by one.
                        val atLast = mVp?.currentItem == imageUrls.size - 1
                        if (atLast) {
                            mVp?.setCurrentItem(0, true)
                        } else {
                            mVp?.setCurrentItem(mVp?.currentItem?.plus(1) ?: 0, true)
                        }
                    }
                }
            }
        }
    }

    private fun stopLoop() {
        val job = loopJob
        // Play is shown only when there is more than one image, matching startLoop's guard; pause
        // is hidden in every case.
        if (imageUrls.size > 1) {
            mPlay?.visibility = View.VISIBLE
        }

        mPause?.visibility = View.GONE
        job?.cancel()
    }

    private fun saveCurrentImage() {
        val adapter = mVp?.adapter
        var item: String? = null
        if (adapter is ImageViewerAdapter) {
            // Returns from the method when the pager is missing; a non-ImageViewerAdapter leaves
            // item null, which returns below.
            item = adapter.getItem(mVp?.currentItem ?: return)
        }

        val imageUrl = item ?: return

        // Stopping the slideshow keeps the pager on the image being saved.
        stopLoop()
        SaveImageToGalleryHelper.saveImage(this, imageUrl)
    }

    companion object {

        /**
         * Loop flag extra; a missing value means the slideshow is on.
         */
        const val KEY_LS = "key_ls"

        const val KEY_POSITION = "key_position"

        const val KD = "kd"
        const val KEY_LANDSCAPE = "key_landscape"

        /**
         * Launches the viewer only while isAppActive reports the app active; otherwise it shows a
         * toast and starts nothing.
         */
        fun start(context: Context, position: Int, data: ArrayList<String>, isLandscape: Boolean, isLoop: Boolean) {
            if (isAppActive(BrBaseModuleApplication.application)) {
                context.startActivity(Intent(context, ImageViewerActivity::class.java).apply {
                    putExtra(KEY_POSITION, position)
                    putStringArrayListExtra(KD, data)
                    putExtra(KEY_LANDSCAPE, isLandscape)
                    putExtra(KEY_LS, isLoop)
                })
            } else {
                ToastUtils.showNotActive()
            }
        }
    }
}
