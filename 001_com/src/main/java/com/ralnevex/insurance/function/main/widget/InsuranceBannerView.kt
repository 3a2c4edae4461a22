/*
 * Builds a banner header from a layout with three parts: a looping tool banner, a looping activity
 * banner, and a grid of function entrances. The host calls bindUserTools, bindActivityBanners and
 * setFunctionBanner to fill these parts, and setMsgHint to update the message shortcut. Clicks go
 * through ClickGuard. Banner clicks also check that the app is active, then raise the host's
 * loading state through BannerCallback before opening a screen or a URL. The grid's column count
 * follows the font size and is checked again whenever the skin is applied.
 */
package com.ralnevex.insurance.function.main.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.helper.FontSizeHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.attendance.activity.SignInActivitiesListActivity
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.ralnevex.insurance.function.main.adapter.NewBannerHolder
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingActivity
import com.ralnevex.insurance.function.makemoney.activity.ClueResultActivity
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.ToolBanners
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.OneBanner
import com.ralnevex.insurance.customer.InsuranceFunctionEntranceEntity
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.InsuranceFunctionAdapter
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.BannerViewHolder
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.AIInsuranceEntranceEntity
import kotterknife.bindView
import skin.support.widget.SkinCompatSupportable

/**
 * banner 视图：工具条幅、活动条幅与功能入口列表
 *
 */
class InsuranceBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), SkinCompatSupportable {


    /**
     * kotterknife looks these views up lazily, so none of them may be read before the layout is
     * inflated in init.
     */
    private val mUserToolBanner: ConvenientBanner<Any> by bindView(R.id.user_tool_banner)
    private val mCvUserToolBanner: View by bindView(R.id.cv_user_tool_banner)
    private val mCvDefBanner: View by bindView(R.id.cv_def_banner)
    private val mMessageContainer: View by bindView(R.id.messageContainer)
    private val mMessageTip: TextView by bindView(R.id.tv_message_tip)
    private val mNoMessageTipContainer: View by bindView(R.id.no_message_tip_container)
    private val mClueContainer: View by bindView(R.id.clueContainer)
    private val mBirthdayContainer: View by bindView(R.id.birthdayContainer)
    private val mGsAskContainer: View by bindView(R.id.gsAskContainer)
    private val mUserActivityBanner: ConvenientBanner<Any> by bindView(R.id.user_activity_banner)
    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)

    /**
     * Each holder the activity banner creates is added here and never removed, so stopTurning2
     * reaches every holder created across rebinds.
     */
    private var bannerHolders = mutableListOf<NewBannerHolder>()

    /**
     * The adapter holds this same list, so clearing it here empties the grid once the adapter is
     * notified.
     */
    private val functionBannerItems = mutableListOf<InsuranceFunctionEntranceEntity>()
    private var adapter: InsuranceFunctionAdapter? = null

    /**
     * Both bind methods assign this; reading it before either call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity

    /**
     * Stays null until setCallBackListener is called; until then, banner clicks skip the loading
     * call.
     */
    private var callBackListener: BannerCallback? = null

    init {
        // Inflation must run first because every bound view below is looked up inside this layout.
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_insurance_banner,this)
        adapter = InsuranceFunctionAdapter(functionBannerItems){
            // Tapping a grid item routes straight to jumpToFunction.
            jumpToFunction(it)
        }
        mRecyclerView.layoutManager = getLayoutManager()
        mRecyclerView.adapter = adapter

        // The message, ask and birthday shortcuts act only when the hosting context is an
        // AIInsuranceActivity; in any other host, a tap does nothing.
        mMessageContainer.setOnClickListener {
            if (ClickGuard.allowClick()) {
                @Suppress("CAST_NEVER_SUCCEEDS")
                (context as? AIInsuranceActivity)?.openMessage()
            }
        }
        mGsAskContainer.setOnClickListener {
            if (ClickGuard.allowClick()) {
                @Suppress("CAST_NEVER_SUCCEEDS")
                (context as? AIInsuranceActivity)?.openAskAbout()
            }
        }
        mBirthdayContainer.setOnClickListener {
            if (ClickGuard.allowClick()) {
                @Suppress("CAST_NEVER_SUCCEEDS")
                (context as? AIInsuranceActivity)?.openLocalPpt()
            }
        }
        mClueContainer.setOnClickListener {
            if (ClickGuard.allowClick()) {
                ClueResultActivity.start(context)
            }
        }
    }


    private fun getLayoutManager(): GridLayoutManager {
        // Big font gives 3 columns and any other size gives 4, so each cell stays wide enough for
        // larger text.
        val spanCount = if (FontSizeHelper.getFontSize() == FontSizeHelper.FontSize.BIG) {
            3
        } else {
            4
        }
        return GridLayoutManager(null, spanCount, GridLayoutManager.VERTICAL, false)
    }

    override fun applySkin() {
        // A non-grid or missing layout manager yields null, which also forces a replacement.
        val layoutManager = mRecyclerView.layoutManager as? GridLayoutManager?
        val currentSpanCount = layoutManager?.spanCount
        val newLayoutManager = getLayoutManager()
        val newSpanCount = newLayoutManager.spanCount
        // The manager is swapped only when the column count differs, for example from 4 to 3 after
        // switching to big font, which avoids relayout on every skin change.
        if (currentSpanCount == null || currentSpanCount != newSpanCount) {
            mRecyclerView.layoutManager = newLayoutManager
        }
    }

    fun setCallBackListener(callBackListener: BannerCallback) {
        this.callBackListener = callBackListener
    }

    /**
     * 宿主页面回调
     */
    interface BannerCallback {
        /**
         * Called with true just before each banner click navigates.
         */
        fun setLoading(show: Boolean)

        fun loadMakeMoney(showLoading: Boolean = true)
    }

    fun setFunctionBanner(aiInsuranceBanner: AIInsuranceEntranceEntity) {
        // The grid is cleared and refreshed first, so a null list from the entity leaves it empty,
        // because the elvis return skips addData.
        functionBannerItems.clear()
        adapter?.notifyDataSetChanged()
        adapter?.apply {
            addData(aiInsuranceBanner.list ?: return)
        }
    }

    fun setMsgHint(msg: String?) {
        // Null and "" both count as empty: the no-message container shows and the tip text hides;
        // "3 new" shows the tip instead.
        val emptyMsg = msg.isNullOrEmpty()
        mNoMessageTipContainer.visibility = if (emptyMsg) VISIBLE else GONE
        mMessageTip.visibility = if (emptyMsg) GONE else VISIBLE
        mMessageTip.text = msg
    }

    /**
     * 功能入口跳转
     */
    fun jumpToFunction(item: InsuranceFunctionEntranceEntity) {
        // Returns without navigating when the hosting context is not a LoadingView.
        GsInsuranceFunctionsJumpHelper.jump(context as? LoadingView ?: return, item.jumpType, item.iconUrl, item.actId)
    }

    /**
     * 工具条幅
     */
    fun bindUserTools(banners: List<ToolBanners>?, activity: Activity) {
        this.activity = activity
        // A null or empty list hides both the card and the banner and leaves the pages untouched.
        if (banners == null || banners.isEmpty()) {
            mCvUserToolBanner.visibility = GONE
            mUserToolBanner.visibility = GONE
            return
        }
        mCvUserToolBanner.visibility = View.VISIBLE
        mUserToolBanner.visibility = View.VISIBLE

        // A single banner does not loop and gets zero resource ids instead of the dot drawables.
        // Pages turn every 4000 ms.
        mUserToolBanner.setPages(object : CBViewHolderCreator {
            override fun createHolder(itemView: View): BannerViewHolder {
                return BannerViewHolder(itemView)
            }

            override fun getLayoutId(): Int {
                return R.layout.br_m_insurance_view_banner_image
            }
        }, banners).setCanLoop(banners.size != 1).setPageIndicator((if (banners.size == 1) listOf(0, 0) else listOf(CommonR.drawable.br_ic_page_indicator, CommonR.drawable.br_ic_page_indicator_focused)).toIntArray()).startTurning(4000L).setOnItemClickListener { position ->
            if (!ClickGuard.allowClick()) {
                return@setOnItemClickListener
            }
            if (!activity.isAppActive()) {
                ToastUtil.showInactiveTip()
                return@setOnItemClickListener
            }
            // The tapped page's url is read before routing; jumpType cases 1 and 16 open fixed
            // screens and ignore it.
            val url = banners[position].url
            callBackListener?.setLoading(true)
            when (banners[position].jumpType) {
                1 -> {
                    SignInActivitiesListActivity.start(context)
                }
                16 -> {
                    AiMeetingActivity.start(context, enterSource = 1)
                }
                else -> {
                    // With archiveType 0, the url opens directly; any other value also requires
                    // ActivationChecker.checkActivation(). In both cases "enter_source=5" is
                    // appended.
                    if (banners[position].archiveType == 0) {
                        if (!url.isNullOrEmpty()) {
                            val openUrl = url.appendQuery("enter_source=5")
                            UrlRouter.openUrlIfLoggedIn(activity, openUrl)
                        }
                    } else {
                        if (ActivationChecker.checkActivation() && !url.isNullOrEmpty()) {
                            val openUrl = url.appendQuery("enter_source=5")
                            UrlRouter.openUrlIfLoggedIn(activity, openUrl)
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops the tool banner's turning and each recorded activity banner holder's scrolling;
     * startUserToolTurning resumes only the tool banner.
     */
    fun stopTurning2() {
        mUserToolBanner.stopTurning()
        bannerHolders.forEach {
            it.stopScroll()
        }
    }

    /**
     * 活动条幅
     */
    fun bindActivityBanners(activityBanners: List<OneBanner>?, activity: Activity) {
        this.activity = activity
        // An empty list hides only the card container; the activity banner keeps its previous
        // pages.
        if (activityBanners == null || activityBanners.isEmpty()) {
            mCvDefBanner.visibility = GONE
            return
        }
        mCvDefBanner.visibility = View.VISIBLE
        // Same single-page rules as the tool banner, except that this creator records each holder
        // for stopTurning2.
        mUserActivityBanner.setPages(object : CBViewHolderCreator {
            override fun createHolder(itemView: View): NewBannerHolder {
                val holder = NewBannerHolder(itemView)
                bannerHolders.add(holder)
                return holder
            }

            override fun getLayoutId(): Int {
                return R.layout.br_m_insurance_view_banner_group
            }
        }, activityBanners).setCanLoop(activityBanners.size != 1).setPageIndicator((if (activityBanners.size == 1) listOf(0, 0) else listOf(CommonR.drawable.br_ic_page_indicator, CommonR.drawable.br_ic_page_indicator_focused)).toIntArray()).startTurning(4000L).setOnItemClickListener { position ->
            var url = activityBanners[position].url
            // A banner without its own url is ignored even if its activityList has urls.
            if (url.isNullOrEmpty()) {
                return@setOnItemClickListener
            }
            if (!ClickGuard.allowClick()) {
                return@setOnItemClickListener
            }
            if (!activity.isAppActive()) {
                ToastUtil.showInactiveTip()
                return@setOnItemClickListener
            }
            callBackListener?.setLoading(true)
            when {
                // Elvis binds tighter than "<", so a null list counts as 0. Lists with 0 or 1
                // entries take this branch, and a single entry's url replaces the banner url.
                activityBanners[position].activityList?.size ?: 0 < 2 -> {
                    if (activityBanners[position].activityList != null && activityBanners[position].activityList?.isNotEmpty() == true) {
                        url = activityBanners[position].activityList?.get(0)?.url
                    }
                    // The replacement url may itself be null, in which case nothing opens.
                    if (null != url) {
                        val openUrl = url!!.appendQuery("enter_source=4")
                        if (openUrl != null) {
                            UrlRouter.openUrlIfLoggedIn(activity, openUrl)
                        }
                    }
                }
                // With two or more entries, the first entry's archiveType decides whether
                // activation is checked, but the banner's own url is opened.
                activityBanners[position].activityList?.get(0)?.archiveType == 0 -> {
                    val openUrl = url.appendQuery("enter_source=4")
                    UrlRouter.openUrlIfLoggedIn(activity, openUrl)
                }
                else -> {
                    // Returns without opening when activation fails; setLoading(true) has already
                    // been called by this point.
                    if (!ActivationChecker.checkActivation()) {
                        return@setOnItemClickListener
                    }
                    val openUrl = url.appendQuery("enter_source=4")
                    UrlRouter.openUrlIfLoggedIn(activity, openUrl)
                }
            }
        }
    }

    fun startUserToolTurning() {
        // Restarts the tool banner's auto-turning after stopTurning2.
        mUserToolBanner.startTurning()
    }

    fun refreshAdapter() {
        // Redraws the grid from functionBannerItems without changing its contents.
        adapter?.notifyDataSetChanged()
    }

    companion object

}
