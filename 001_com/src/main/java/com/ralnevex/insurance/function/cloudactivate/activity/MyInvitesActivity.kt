/*
 * Shows a paged list of invitations under four summary counters, and lets the user open a record,
 * share an invitation or reclaim it. The presenter loads pages and reports back through setData,
 * onTimeSelected, finishRefresh, finishLoadMore and setNoMoreData. The adapter callbacks drive
 * navigation, sharing and reclaiming. The share click stores the row in selectedItem, and
 * prepareContent later reads it, so that click must come before content is built. A repeating
 * timer runs from onResume to onPause and keeps asking the adapter to rebind its rows.
 */
package com.ralnevex.insurance.function.cloudactivate.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.startActivityIfReady
import com.ralnevex.insurance.customer.ArticleItem2
import com.ralnevex.insurance.customer.ArticleShareView
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ClueCustomerListPresenter
import com.ralnevex.insurance.customer.CloudInvitesIntentEntity
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EmptyActionHolder
import com.ralnevex.insurance.customer.EventBus
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareDialogBase
import com.ralnevex.insurance.customer.ShareImageTextContent
import com.ralnevex.insurance.customer.SmsShareData
import com.ralnevex.insurance.function.cloudactivate.adapter.MyInvitesAdapter
import com.ralnevex.insurance.function.cloudactivate.entity.SectionCloudShareEntity
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindOptionalView
import kotterknife.bindView
import java.util.Timer
import kotlin.concurrent.timer

class MyInvitesActivity : BaseActivity<ClueCustomerListPresenter>(), ArticleShareView {

    companion object {
        /**
         * The entity goes in under the extra key "keyintententity", and initView reads it back
         * with the same key, so both places must keep that string the same.
         */
        fun start(context: Context, entity: CloudInvitesIntentEntity) {
            val intent = Intent(context, MyInvitesActivity::class.java).putExtra("keyintententity", entity)
            context.startActivityIfReady(intent)
        }
    }

    private val recyclerView: RecyclerView
            by bindView(R.id.recyclerView)
    private val refreshLayout: SmartRefreshLayout
            by bindView(R.id.refreshLayout)
    private val anchorView: View?
            by bindOptionalView(R.id.anchor)
    private val tipView: TextView?
            by bindOptionalView(R.id.tip)
    private val waitActiveCount: TextView?
            by bindOptionalView(R.id.waitActiveCount)
    private val waitActiveCountClickView: View?
            by bindOptionalView(R.id.waitActiveCountClickView)
    private val activeCount: TextView?
            by bindOptionalView(R.id.activeCount)
    private val activeCountClickView: View?
            by bindOptionalView(R.id.activeCountClickView)
    private val loginCount: TextView?
            by bindOptionalView(R.id.loginCount)
    private val loginCountClickView: View?
            by bindOptionalView(R.id.loginCountClickView)
    private val meetCount: TextView?
            by bindOptionalView(R.id.meetCount)
    private val meetCountClickView: View?
            by bindOptionalView(R.id.meetCountClickView)
    /**
     * Created lazily on the first share click, so the helper exists only once the user shares
     * something.
     */
    private val shareHelper by lazy {
        ShareHelper.create(this, object : ShareHelper.Listener {

            override fun onShareStart(helper: ShareHelper) {

            }

            // Builds the content from selectedItem, which may be null; every field then becomes
            // null instead of throwing.
            override suspend fun prepareContent(helper: ShareHelper?, media: SocializeMedia?): ShareContent {
                //3 短信分享
                val type = when (media) {
                    SocializeMedia.SMS -> 3
                    SocializeMedia.WEIXIN -> 0
                    else -> 1
                }
                EventTracker.trackEventMap(
                        100292,
                        mapOf("type" to type)
                )
                // SMS takes the row's shareTitle and shareLink as its text and url. The other
                // media take title, description, imageUrl and url instead.
                return if (media == SocializeMedia.SMS) {
                    SmsShareData(
                            selectedItem?.title,
                            selectedItem?.subTitle,
                            selectedItem?.link,
                            null
                    ).apply {
                        content = selectedItem?.shareTitle
                        url = selectedItem?.shareLink
                    }
                } else {
                    ShareImageTextContent().apply {
                        title = selectedItem?.title
                        content = selectedItem?.description
                        image = ShareImage(
                                selectedItem?.imageUrl,
                                BrAppInitHelper.getAppState()
                        )
                        link = selectedItem?.url
                    }
                }
            }

            override fun onShareResult(
                    helper: ShareHelper,
                    media: SocializeMedia?,
                    results: Int
            ) {

            }

            override fun onShareClick(helper: ShareHelper) {

            }
        })
    }
    /**
     * Set by the share click before the share items are shown, and read later by prepareContent.
     */
    private var selectedItem: ArticleItem2? = null
    /**
     * Holds the last non-null time from onTimeSelected and is handed to the adapter with each page
     * in setData.
     */
    private var cursor: Long? = null
    private val adapter: MyInvitesAdapter by lazy {
        MyInvitesAdapter(
                R.layout.br_m_insurance_item_invite_content,
                R.layout.br_m_insurance_item_invite_header,
                arrayListOf(),
                itemClickListener = {
                    if (ClickGuard.allowClick()) {
                        EventTracker.trackCode(100293)
                        // If customerId is null the lambda returns early, so no record screen
                        // opens, though the click has already been tracked.
                        RightActivateRecordActivity.start(this, it.customerId ?: return@MyInvitesAdapter)
                    }
                },
                shareClickListener = {
                    selectedItem = it
                    shareHelper.showItems(
                            anchorView ?: return@MyInvitesAdapter, arrayOf(
                            ShareDialogBase.ShareItem(SocializeMedia.WEIXIN).apply {
                                iconRes = com.ralnevex.socialize.share.R.mipmap.br_ic_fen_wx
                            },
                            ShareDialogBase.ShareItem(SocializeMedia.SMS).apply {
                                iconRes = com.ralnevex.socialize.share.R.mipmap.br_ic_fen_sms
                            },
                            ShareDialogBase.ShareItem(SocializeMedia.QQ).apply {
                                iconRes = com.ralnevex.socialize.share.R.mipmap.br_ic_fen_qq
                            })
                    )
                },
                recycleClickListener = { articleItem, position ->
                    showRecycleDialog(articleItem, position)
                }
        )
    }
    /**
     * Held so that cancelTimer can stop the running timer; startTimer replaces it with a new one.
     */
    private var refreshTimer: Timer? = null

    override fun onPause() {
        super.onPause()
        cancelTimer()
    }

    override fun onResume() {
        super.onResume()
        // Paired with cancelTimer in onPause, so the timer runs only while the activity is
        // resumed.
        startTimer()
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_my_invites
    }

    override fun createPresenter() = ClueCustomerListPresenter(this)

    override fun getContentView() = refreshLayout

    /**
     * The type argument is used directly as an adapter position. The row there is marked not
     * recyclable, given status 2, and then rebound.
     */
    override fun onTabSelected(type: Int) {
        val item = adapter.getItem(type) as SectionCloudShareEntity?
        item?.t
                ?.isRecyclable = false

        item?.t
                ?.status = 2

        adapter.notifyItemChanged(type)
    }

    override fun setData(data: List<ArticleItem2>, isEnd: Boolean) {
        // Passes the current cursor along with each page so the adapter can use the time the
        // presenter reported.
        adapter.updateData(data.toMutableList(), cursor, isEnd)
    }

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_my_invitation)
        // May be null if the activity was started without the extra; every counter then falls back
        // to 0 through formatCount.
        val invites = intent.getParcelableExtra<CloudInvitesIntentEntity>("keyintententity")
        tipView?.text = getString(
                R.string.br_m_insurance_equity_count_and_time,
                invites?.remainCount ?: 0,
                invites?.endTimeDays ?: 0
        )
        waitActiveCount?.text = formatCount(invites?.notActiveCount)
        waitActiveCountClickView?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // The numbers 1 to 4 passed here tell ActivateManagerActivity which counter was
                // tapped: waiting, active, logged in or met.
                jumpToActivate(invites, 1)
            }
        }
        activeCount?.text = formatCount(invites?.signActiveCount)
        activeCountClickView?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                jumpToActivate(invites, 2)
            }
        }
        loginCount?.text = formatCount(invites?.activeLoginCount)
        loginCountClickView?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                jumpToActivate(invites, 3)
            }
        }
        meetCount?.text = formatCount(invites?.touchCount)
        meetCountClickView?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                jumpToActivate(invites, 4)
            }
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The empty view's invite button only tracks an event and closes this screen.
        adapter.emptyView = layoutInflater.inflate(
                R.layout.br_m_insurance_emptyview_activate_record,
                recyclerView,
                false
        ).apply {
            findViewById<View>(R.id.tv_invite).setOnClickListener {
                EventTracker.trackCode(100291)
                finish()
            }
        }
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pulling to refresh also posts an EmptyActionHolder event on the EventBus.
                presenter?.pullToRefresh()
                EventBus.post(EmptyActionHolder())
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }
        })
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setEnableRefresh(true)
    }

    /**
     * Null becomes 0, and the value is then clamped to the range 0 to 9999, with "+" added at the
     * cap. Example: 12345 clamps to "9999+", exactly 9999 also shows "9999+", -3 shows "0", and 42
     * shows "42".
     */
    private fun formatCount(count: Int?): String {
        var finalCount = count ?: 0
        finalCount = finalCount.coerceIn(0, 9999)

        return "$finalCount${if (finalCount == 9999) "+" else ""}"
    }

    override fun onTimeSelected(time: Long?) {
        if (time != null) {
            cursor = time
        }
    }

    override fun finishRefresh(success: Boolean) {
        refreshLayout.finishRefresh(success)
    }

    override fun finishLoadMore(success: Boolean) {
        refreshLayout.finishLoadMore(success)
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        refreshLayout.setNoMoreData(noMoreData)
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.loadData()
    }

    /**
     * The tip shows the remaining count, totalCount minus usedCount; for example, 5 total and 2
     * used shows 3.
     */
    private fun showRecycleDialog(article: ArticleItem2, position: Int) {
        DialogUtils.showConfirmDialog(
                context = this,
                tip = getString(
                        R.string.br_m_insurance_my_invitation_recycle_tip,
                        article.totalCount - article.usedCount
                ),
                btnConfirm = "立即回收",
                okClickListener = {
                    presenter?.recycleInvitation(article.customerId, position)
                }
        )
    }

    // Rebinds every row once per second while the screen is visible
    private fun startTimer() {
        // Cancels any earlier timer first, so that repeated onResume calls never leave two timers
        // running.
        cancelTimer()
        refreshTimer =
                timer(period = 1000) {
                    // The timer callback runs on the Timer's background thread, so the adapter is
                    // notified on the UI thread.
                    runOnUiThread {
                        // The payload 1 asks for a partial rebind of every row. Row 0 to itemCount
                        // covers the whole list, whatever its size at that tick.
                        adapter.notifyItemRangeChanged(
                                0,
                                adapter.itemCount,
                                1
                        )
                    }
                }
    }

    private fun cancelTimer() {
        // Cancelling an already cancelled Timer does nothing, so calling this twice is harmless;
        // the field keeps its old reference until startTimer replaces it.
        refreshTimer?.cancel()
    }

    private fun jumpToActivate(entity: CloudInvitesIntentEntity?, position: Int) {
        EventTracker.trackCode(100284)
        // Passes signUserCount, signActiveCount, activeLoginCount and touchCount, plus the tapped
        // position. Any of them may be null when the entity is missing.
        ActivateManagerActivity.start(
                this,
                entity?.signUserCount,
                entity?.signActiveCount,
                entity?.activeLoginCount,
                entity?.touchCount,
                position
        )
    }
}
