/*
 * Shows one or more image URLs in a ViewPager2 carousel with a DashView indicator added to the
 * root RelativeLayout, and auto-advances pages on a coroutine timer. onViewReady splits the
 * "k_url" argument into imageUrls and either builds the carousel at once or leaves that to a later
 * initBannerOnce call, with hasStarted ensuring setupBanner runs only once. setupBanner wires the
 * adapter, page callbacks and a lifecycle observer that starts the loop on resume and stops it on
 * pause. Taps toggle the loop, touches stop it, and currentPosition records the furthest page
 * reached for isLastPage.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import com.ralnevex.insurance.v2.function.practicecard.adapter.PracticeCardImageAdapter
import com.ralnevex.insurance.v2.function.practicecard.widget.DashView
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.NoOpPresenter2
import com.ralnevex.insurance.customer.ScreenUtils
import kotterknife.bindView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 练习名片图片卡片 Fragment
 *
 * 负责展示单张或多张练习名片图片，并支持使用 [ViewPager2] 实现轮播展示，
 * 且附带定制的轮播指示器视图 [DashView]。
 */
class ImageCardFragment : BaseFragment<NoOpPresenter2>() {

    /** 图片轮播 View */
    private val mBanner by bindView<ViewPager2>(R.id.banner)

    /** 图片容器的根容器，用于后续注入指示器 */
    private val mRlRoot by bindView<RelativeLayout>(R.id.rl_root)

    /** 横向布局标记，决定指示器的底部边距 */
    private var isHorizontal = false
    
    /** 记录是否已经初始化了 Banner 展示 */
    private var hasStarted = false

    /** 自动轮播任务 */
    private var loopJob: Job? = null

    /** 已浏览到的最大图片下标 */
    private var currentPosition = 0

    /**
     * 图片地址列表，由外部传入的字符串按逗号分割得到
     */
    private val imageUrls = ArrayList<String>()

    /**
     * 判定是否已浏览到最后一张图片
     */
    fun isLastPage(): Boolean {
        // currentPosition only grows, so this stays true after the user pages back from the last
        // image.
        return currentPosition == (imageUrls.size - 1)
    }

    /**
     * 无动画地重置到第一张图
     */
    fun resetToFirstPage() {
        // Since currentPosition is not lowered here, isLastPage still reports true afterwards if
        // the last page was already reached.
        mBanner?.setCurrentItem(0, false)
    }

    /**
     * 当 Fragment 创建后，填充 UI 相关信息数据：
     * 1. 读取参数，判断单图 / 多图
     * 2. 类型为 3 时只截取前9张展示
     * 3. 最大内存不超过 256MB 且处于 AiInsuranceRotateActivity 时不立即初始化 Banner
     */
    override fun onViewReady() {
        // Without a "k_url" argument nothing is added and the carousel is never built here.
        arguments?.getString("k_url")?.let { url ->
            isHorizontal = arguments?.getBoolean("k_h_l") ?: false
            // 多张图片地址以逗号隔开
            if (url.contains(",")) {
                // For example, with type 3 and twelve comma-separated URLs only the first nine are
                // kept.
                if (arguments?.getInt("k_type") == 3) {
                    // 超过9张，截取到前9张
                    imageUrls.addAll(url.split(",").take(9))
                } else {
                    imageUrls.addAll(url.split(","))
                }
            } else {
                // imageUrls therefore always holds at least one entry once a URL is given, so
                // setupBanner never divides by zero.
                imageUrls.add(url)
            }
            
            // 在 AiInsuranceRotateActivity 中且最大内存不超过 256MB 时，延迟加载 Banner
            if (Runtime.getRuntime().maxMemory() > 268435456L || activity !is AiInsuranceRotateActivity) {
                // The carousel is built here unless the host is AiInsuranceRotateActivity and the
                // memory limit is at or below the threshold; in that case the host must call
                // initBannerOnce.
                hasStarted = true
                setupBanner(true)
            }
        }
    }

    /**
     * 建立 ViewPager2 及对应的下方指示器，绑定点击、触摸与生命周期对轮播的控制。
     *
     * @param locationCenter 为 true 时预加载页数为 1，否则使用默认预加载设置。
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupBanner(locationCenter: Boolean) {
        val dashView = DashView(context)
        
        // 指示器圆点间距
        dashView.pointSpacing = dashView.context.resources.getDimension(DimensR.dimen.x2).toInt()
        // Each indicator dash shares the screen width left after spacing and an edge allowance.
        // For example, a 1080 px screen, 3 images, spacing 4 px and x54 at 54 px give (1080 - 16 -
        // 54) / 3 = 336 px. Above 80 images the width is 0.
        val maxPageWidth = if (imageUrls.size > 80) 0 else
            (ScreenUtils.getScreenWidth(dashView.context) -
                    ((imageUrls.size - 1) * dashView.pointSpacing * 2) -
                    dashView.context.resources.getDimension(DimensR.dimen.x54).toInt()) / imageUrls.size
        dashView.pointHeight = dashView.context.resources.getDimension(DimensR.dimen.x4).toInt()
        dashView.pointSelectColor = Color.WHITE
        dashView.pointColor = ContextCompat.getColor(dashView.context, CommonR.color.br_white_a30)
        dashView.pointWidth = maxPageWidth
        dashView.bottomMargin = dashView.context.resources.getDimension(
            if (isHorizontal) DimensR.dimen.x104 else DimensR.dimen.x24).toInt()
        // The indicator sits inside the root layout on top of the pager, and its bottom margin
        // depends on isHorizontal.
        mRlRoot?.addView(dashView.view, dashView.params)
        
        // 加载图片的容器横向滚动器
        mBanner?.offscreenPageLimit = if (locationCenter) 1 else -1
        // The adapter gets two callbacks: a tap toggles the loop, and the other reports whether a
        // loop job is still active.
        mBanner?.adapter = PracticeCardImageAdapter(requireContext(), imageUrls,
            // 图片单击事件 - 触发轮播的暂停与启动
            { onAdapterClick() },
            // 判定当前是否正在轮播
            { loopJob?.isActive == true }
        )
        
        // 触摸图片时停止轮播
        mBanner?.get(0)?.setOnTouchListener { _, _ ->
            stopLoop()
            // Returning false leaves the touch to the pager, so swiping still works after the loop
            // is stopped.
            false
        }
        
        // 指示器数量与图片数量保持一致
        dashView.initIndicatorCount(imageUrls.size, 0)

        // 同步指示器状态并记录浏览到的最大位置
        mBanner?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the maximum page seen, so swiping back from page 2 to page 1 leaves
                // currentPosition at 2.
                currentPosition = position.coerceAtLeast(currentPosition)
                dashView.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // 把滑动状态通过回调，透传给图片自身的指示器
                dashView.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // 把滑动状态通过回调，透传给图片自身的指示器
                dashView.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        })

        // 页面恢复时开始轮播，暂停时停止轮播
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // An observer added after the fragment is already resumed still receives ON_RESUME
                // from the lifecycle catch-up, so the loop starts right away.
                if (event == Lifecycle.Event.ON_RESUME) {
                    startLoop()
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    stopLoop()
                }
            }
        })
    }

    /**
     * 未在 onViewReady 中初始化 Banner 时由外部调用，防重复初始化
     */
    fun initBannerOnce() {
        // The hasStarted check stops this from building a second indicator and pager setup when
        // onViewReady already did it.
        if (!hasStarted) {
            hasStarted = true
            setupBanner(false)
        }
    }

    /**
     * 图点击反馈事件
     */
    private fun onAdapterClick() {
        // The same active-job check is given to the adapter, so the adapter's view of the loop
        // state matches this toggle.
        if (loopJob?.isActive == true) {
            stopLoop()
        } else {
            startLoop()
        }
    }

    private fun stopLoop() {
        // Cancelling a finished or null job does nothing, so this is harmless when no loop is
        // running.
        loopJob?.cancel()
    }

    /**
     * 自动轮播：每隔配置的秒数切换到下一张，到达最后一张时回到第一张。
     */
    private fun startLoop() {
        // Cancelling first keeps at most one loop job alive when resume and tap events overlap.
        stopLoop()

        // A single image never starts a timer.
        if (imageUrls.size > 1) {
            loopJob = lifecycleScope.launch(Dispatchers.Default) {
                // 等待配置的秒数
                delay(InsuranceConfigHelper.maxCardCount * 1000L)

                while (true) {
                    // The timer runs on Default, but page changes must happen on the main thread.
                    withContext(Dispatchers.Main) {
                        mBanner?.run {
                            // Wraps around: on the last index the pager animates back to 0,
                            // otherwise it moves forward by one.
                            if (currentItem == imageUrls.size - 1) {
                                // 到达最末端，回到第一张
                                setCurrentItem(0, true)
                            } else {
                                // 移动到下一张
                                currentItem += 1
                            }
                        }
                    }

                    delay(InsuranceConfigHelper.maxCardCount * 1000L)
                }
            }
        }
    }

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_image_card
    }

    companion object {
        /**
         * 创建带图片地址、类型与横向布局标记参数的 Fragment。
         */
        fun newInstance(url: String, type: Int, hl: Boolean): ImageCardFragment {
            // The argument keys match the ones read in onViewReady.
            return ImageCardFragment().apply {
                arguments = bundleOf(
                    "k_url" to url,
                    "k_type" to type,
                    "k_h_l" to hl
                )
            }
        }
    }
}
