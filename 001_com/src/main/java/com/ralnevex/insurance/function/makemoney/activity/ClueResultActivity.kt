/*
 * Shows a horizontally paged list of result cards with a user header, a share action and a second
 * action button. initData asks the presenter for the first page with a null date, and each
 * showCustomers response is appended to cardList, which the pager adapter reads directly. The
 * page-change listener updates the arrow states and the per-card buttons, and asks for the next
 * page using the last card's date. Sharing first shows the header and hides the arrows, then
 * snapshots loadingLayout, and onShareStart restores those views.
 */
package com.ralnevex.insurance.function.makemoney.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AnalysisEntity
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ClueResultCardPresenter
import com.support.ClueResultPagerAdapter
import com.ralnevex.insurance.customer.ClueResultResponseEntity
import com.ralnevex.insurance.customer.CustomerReferralHelper
import com.util.DateFormatUtils
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareMusic
import com.ralnevex.insurance.customer.SpHelper
import com.ralnevex.insurance.customer.StepCountView
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.loadImagePlaceholder
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.ralnevex.widget.viewpager.ScrollViewPager
import java.util.ArrayList
import kotterknife.bindView

/**
 * Acts as the StepCountView the presenter reports to and as the ShareHelper listener, and handles
 * clicks for the share text, the action text and both arrows.
 */
class ClueResultActivity : BaseActivity<ClueResultCardPresenter>(), StepCountView, ShareHelper.Listener,
    View.OnClickListener {

    private val loadingLayout: RelativeLayout by bindView(R.id.rl_loading)

    private val viewPager: ScrollViewPager by bindView(R.id.viewPager)

    private val iconImage: ImageView by bindView(R.id.iv_clue_result_card_rb)

    private val shareText: TextView by bindView(R.id.tv_share)

    private val actionText: TextView by bindView(R.id.tv_make_money)

    private val userInfoLayout: RelativeLayout by bindView(R.id.rl_user_info)
    private val headerImage: ImageView by bindView(R.id.header)
    private val nameText: TextView by bindView(R.id.tv_name)
    private val phoneText: TextView by bindView(R.id.tv_phone)

    private val nextLeftLayout: RelativeLayout by bindView(R.id.rl_next_left)
    private val nextLeftImage: ImageView by bindView(R.id.iv_next_left)
    private val nextRightLayout: RelativeLayout by bindView(R.id.rl_next_right)
    private val nextRightImage: ImageView by bindView(R.id.iv_next_right)

    /**
     * Arrow taps check these flags; initView sets them and each onPageSelected recomputes them.
     */
    private var canGoPrevious: Boolean = false
    private var canGoNext: Boolean = false

    /**
     * Holds the previously selected index until the end of onPageSelected, so the load check there
     * compares the old index with the new one.
     */
    private var currentPage: Int = 0
    /**
     * Set from each response's hasNextPage and cleared by hideLoading; while it is false, no
     * further page is requested.
     */
    private var hasMore: Boolean = false
    /**
     * Counts only the responses whose card list was non-null; a value of 1 marks the first load
     * and also feeds the paging guard in onPageSelected.
     */
    private var pageLoadCount: Int = 0

    private var shareHelper: ShareHelper? = null

    /**
     * The adapter holds this same list, so new cards are appended here and then followed by
     * notifyDataSetChanged.
     */
    private val cardList: ArrayList<AnalysisEntity> = ArrayList()
    private var pagerAdapter: ClueResultPagerAdapter? = null

    companion object {
        /** 启动方法 */
        fun start(context: Context) {
            // When no network is available, a toast is shown and the screen is not opened.
            if (NetworkUtils.isNetworkAvailable(context)) {
                context.startActivity(Intent(context, ClueResultActivity::class.java))
            } else {
                ToastUtil.showNetworkError()
            }
        }
    }

    /**
     * The bitmap takes the view's measured size, so the view must already be measured; a zero
     * width or height makes Bitmap.createBitmap throw.
     */
    fun captureView(view: View): Bitmap {
        val h = view.measuredHeight
        val b = Bitmap.createBitmap(view.measuredWidth, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        view.layout(0, 0, ScreenUtils.getScreenWidth(InsuranceApplication.application), h)
        view.draw(c)
        view.layout(0, 0, ScreenUtils.getScreenWidth(InsuranceApplication.application), h)
        return b
    }

    /**
     * Replaces the base loading behaviour and only clears hasMore, which stops later page requests
     * until the next response sets it again.
     */
    override fun hideLoading() {
        //重写覆盖通用样式
        hasMore = false
    }

    /**
     * The share snapshot in prepareContent and the share panel anchor also use this layout.
     */
    override fun getContentView(): View? {
        return loadingLayout
    }

    /**
     * Returns null when offline; otherwise it shows the user header, hides the share text so the
     * snapshot shows the header and not the button, and wraps the captured bitmap in a ShareMusic
     * image.
     */
    override suspend fun prepareContent(helper: ShareHelper?, media: SocializeMedia?): ShareContent? {
        if (!NetworkUtils.isNetworkAvailable(this@ClueResultActivity)) {
            ToastUtil.showNetworkError()
            return null
        }
        val shareContent = ShareMusic()
        loadingLayout?.let { targetView ->
            userInfoLayout?.visibility = View.VISIBLE
            shareText.visibility = View.GONE

            val shareImage = ShareImage(captureView(targetView))
            shareContent.image = shareImage
        }

        return shareContent
    }

    override fun onShareClick(helper: ShareHelper) {

    }

    /**
     * Undoes the click-time changes: the header becomes invisible but keeps its space, and the
     * share text and both arrows appear again.
     */
    override fun onShareStart(helper: ShareHelper) {
        userInfoLayout?.visibility = View.INVISIBLE
        shareText.visibility = View.VISIBLE
        nextRightLayout?.visibility = View.VISIBLE
        nextLeftLayout?.visibility = View.VISIBLE
    }

    override fun onShareResult(helper: ShareHelper, media: SocializeMedia?, code: Int) {

    }

    override fun onClick(v: View?) {
        // ClickGuard drops clicks it does not allow, and the when branch matches the clicked view
        // against the bound views.
        if (!ClickGuard.allowClick()) return
        when (v) {
            shareText -> {
                // The arrows and the share text are hidden before the panel opens, so they stay
                // out of the captured image.
                loadingLayout?.let { layout ->
                    userInfoLayout?.visibility = View.VISIBLE
                    shareText.visibility = View.GONE
                    nextRightLayout?.visibility = View.GONE
                    nextLeftLayout?.visibility = View.GONE
                    shareHelper?.showAt(layout)
                    EventTracker.trackCode(100342)
                }
            }
            actionText -> {
                CustomerReferralHelper.loadCustomerReferral(this)
                EventTracker.trackCode(100343)
            }
            nextLeftLayout -> { //下一个
                // Because the pager is mirrored, the left arrow moves to the higher index, and the
                // right arrow moves back.
                if (canGoNext) {
                    viewPager?.setCurrentItem(currentPage + 1)
                }
            }
            nextRightLayout -> { //上一个
                if (canGoPrevious) {
                    viewPager?.setCurrentItem(currentPage - 1)
                }
            }
            else -> {

            }
        }
    }

    override fun showCustomers(data: ClueResultResponseEntity) {
        // hasMore is updated even when the response carries no card list.
        hasMore = data.hasNextPage

        // 个人信息
        data.userInfo?.let { info -> // 判断是否有值
            headerImage?.loadImagePlaceholder(info.head, com.ralnevex.common.R.mipmap.br_ic_agent_head_def)
            // With more than two locations, the last two names are joined, e.g. [A,B,C] gives
            // "BC"; with one or two, only the last name is used; a null or empty list gives the
            // text "null".
            val company: String? = if (info.locationList?.let { it.size > 2 } == true) {
                "${info.locationList!![info.locationList!!.size - 2].name}${info.locationList!!.last().name}"
            } else {
                "${info.locationList?.lastOrNull()?.name}"
            }
            // Name and company are joined with a bullet character.
            nameText?.text = "${info.name}\u2022$company"
            phoneText?.text = info.phone
        }

        // A response with a null list adds no cards and does not count as a page load.
        if (null != data.analysisEntityList) { //不为空时追加数据
            pageLoadCount++
            cardList.addAll(data.analysisEntityList ?: return)
            pagerAdapter?.notifyDataSetChanged()
        }
        // Only the first load with at least one card sets up the buttons for card 0, since the
        // initial page does not trigger onPageSelected; the listener handles every later
        // selection.
        if (pageLoadCount != 1 || cardList.isEmpty()) {
            return
        }
        if (cardList[0].haveRecord) {
            iconImage.visibility = View.VISIBLE
            shareText.visibility = View.VISIBLE
            actionText.text = resources.getString(R.string.br_m_insurance_clue_result_card_btn_make_money)
        } else {
            shareText.visibility = View.GONE
            actionText.text = resources.getString(R.string.br_m_insurance_clue_result_card_btn_action)
            iconImage.visibility = View.GONE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        titleBarView.setTitle(resources.getString(R.string.br_m_insurance_clue_result_card_title))

        // 创建分享辅助类实例
        shareHelper = ShareHelper.create(this, this)

        shareText.setOnClickListener(this)
        actionText.setOnClickListener(this)

        nextLeftLayout.setOnClickListener(this)
        nextRightLayout.setOnClickListener(this)

        // Keeps two pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 2
        pagerAdapter = ClueResultPagerAdapter(
            supportFragmentManager,
            cardList
        )

        viewPager.adapter = pagerAdapter
        // Mirrors the pager horizontally, which is why the arrows and swipe directions are swapped
        // relative to the index.
        viewPager.rotationY = 180.0f

        // On API 28 only, the finger's x position is recorded on down, and a page change happens
        // on up when the horizontal travel is more than a third of the screen height, e.g. a
        // 1920px screen gives a 640px threshold, so a 700px rightward drag on page 3 goes to page
        // 2.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) { //API 28 上自行处理左右滑动翻页
            var positionX = 0f
            val screenHeight = ScreenUtils.getScreenHeight(InsuranceApplication.application) / 3
            viewPager?.setOnTouchListener { _, event ->
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        positionX = event.x
                    }
                    MotionEvent.ACTION_UP -> {
                        if (event.x - positionX > screenHeight && currentPage > 0) {
                            viewPager?.setCurrentItem(currentPage - 1, true)
                            return@setOnTouchListener true
                        }
                        if (positionX - event.x > screenHeight && currentPage < cardList.lastIndex) {
                            viewPager?.setCurrentItem(currentPage + 1, true)
                            return@setOnTouchListener true
                        }
                        // A short rightward drag on the first page is consumed; every other case
                        // returns false and is left to the pager.
                        if (event.x - positionX > 0 && currentPage == 0) return@setOnTouchListener true
                    }
                }
                false
            }
        }

        // Initial arrow state before any selection: going back is off and going forward is on.
        canGoPrevious = false
        nextLeftImage.setBackgroundResource(R.mipmap.br_m_insurance_ic_clue_result_card_next_left)
        canGoNext = true
        nextRightImage.setBackgroundResource(R.mipmap.br_m_insurance_ic_clue_result_card_no_next_right)

        viewPager.setOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                //设置左右箭头是否为点击状态
                canGoNext = if (!hasMore && position == cardList.lastIndex) {
                    nextLeftImage.setBackgroundResource(R.mipmap.br_m_insurance_ic_clue_result_card_no_next_left)
                    false
                } else {
                    nextLeftImage.setBackgroundResource(R.mipmap.br_m_insurance_ic_clue_result_card_next_left)
                    true
                }
                canGoPrevious = if (position == 0) {
                    nextRightImage.setBackgroundResource(R.mipmap.br_m_insurance_ic_clue_result_card_no_next_right)
                    false
                } else {
                    nextRightImage.setBackgroundResource(R.mipmap.br_m_insurance_ic_clue_result_card_next_right)
                    true
                }

                //设置是否有数据
                if (position < cardList.size) {
                    if (cardList[position].haveRecord) {
                        iconImage.visibility = View.VISIBLE
                        shareText.visibility = View.VISIBLE
                        actionText.text = resources.getString(R.string.br_m_insurance_clue_result_card_btn_make_money)
                    } else {
                        shareText.visibility = View.GONE
                        actionText.text = resources.getString(R.string.br_m_insurance_clue_result_card_btn_action)
                        iconImage.visibility = View.GONE
                    }
                } else {
                    return
                }

                //滑到最后有数据继续加载
                if (hasMore
                    && currentPage < position                                             //往下滑动
                    && pageLoadCount - position / 10 == 1      //已经加载过下一页时不再重复加载
                    && position == cardList.lastIndex - 2
                ) {
                    // The last card's date serves as the paging cursor; the first load uses null.
                    presenter?.loadData(cardList.last().date)
                }

                currentPage = position
            }
        })

    }

    /**
     * The current date is stored under the preference key before the first page request.
     */
    override fun initData(savedInstanceState: Bundle?) {
        //存入最后结果卡展示时间
        SpHelper.getDefault().putString(
            "sp_clue_result_card_dialog_date",
            DateFormatUtils.formatMillis(System.currentTimeMillis(), DateFormatUtils.date.get())
        )
        // A null date requests the first page; responses come back through showCustomers.
        presenter?.loadData(null)
        EventTracker.trackCode(100341)
    }

    override fun createPresenter(): ClueResultCardPresenter? = ClueResultCardPresenter(this)

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_clue_result_card
    }

}
