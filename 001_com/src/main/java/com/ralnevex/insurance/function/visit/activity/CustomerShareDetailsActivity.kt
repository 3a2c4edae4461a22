/*
 * Shows one shared article's summary at the top and, below it, a paged list of customers tied to
 * that article, which a presenter fills. start packs the article and an optional customer-list URL
 * into the intent. initView reads them, fills the header, builds the adapter with follow-up and
 * detail callbacks, wires pull-to-refresh and load-more to the presenter, and seeds the presenter
 * before calling onFirstLoad. The presenter answers through the CustomerShareView callbacks, which
 * push rows into the adapter and end the refresh or load-more animations.
 */
package com.ralnevex.insurance.function.visit.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.main.fragment.CustomerFollowUpDialogFragment
import com.ralnevex.insurance.customer.ArticleEntity
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerAnalysisAdapter
import com.ralnevex.insurance.customer.CommonCustomerEntity
import com.ralnevex.insurance.customer.ShareCustomerEntity
import com.ralnevex.insurance.customer.CustomerShareView
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.InsuranceListPresenter
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ToastHelper
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.insurance.customer.loadImageWithError
import com.ralnevex.lib_dimens.R.dimen
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

/**
 * The presenter type is nullable, so every presenter call here uses a safe call and does nothing
 * when there is no presenter.
 */
class CustomerShareDetailsActivity : BaseActivity<InsuranceListPresenter?>(),
    CustomerShareView {

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_customer_share_details

    val mItemImage: ImageView by bindView(R.id.image) //图片,展示用
    val mItemTag: TextView by bindView(R.id.tag) //标签
    val mItemLowTag: TextView by bindView(R.id.low_tag) //底部标签
    val mItemPlay: ImageView by bindView(R.id.play) //播放图标
    val mItemTitle: TextView by bindView(R.id.title) //展示用
    val mItemBrowseCount: TextView by bindView(R.id.browseCount) //浏览数量
    val mItemLikeCount: TextView by bindView(R.id.likeCount) //关注数量
    val mInterestedCount: TextView by bindView(R.id.interested_count) //感兴趣的客户数量
    val mItemDivider: View by bindView(R.id.divider)

    val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)
    val mRefreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)
    val mNews: View by bindView(R.id.news) //查看图文/视频详情

    /**
     * Assigned only in initView, so setItems must not run before initView or the lateinit access
     * throws.
     */
    private lateinit var mAdapter: CustomerAnalysisAdapter
    private var customerId: Long? = null
    override fun initData(bundle: Bundle?) {

    }

    override fun initView() {
        // These extra keys must match the ones written in start; a missing article leaves data
        // null and the header mostly blank.
        val data: ArticleEntity? = intent.getParcelableExtra("key_data")
        mItemTitle.text = data?.title
        // A null article or count shows 0 instead of failing.
        mItemBrowseCount.text =
            getString(R.string.br_m_insurance_customer_share_browse_count, (data?.browseCount ?: 0L))
        mItemLikeCount.text =
            getString(R.string.br_m_insurance_customer_share_focus_count, (data?.likeCount ?: 0L))
        val radius: Int = resources.getDimensionPixelSize(dimen.x4)
        val drawable: Int = CommonR.mipmap.br_icon_def_xt_240_160_radius_4
        mItemImage.loadImageWithError(data?.imageUrl, radius, drawable, drawable)
        mItemTag.text = data?.tag
        mItemTag.visibility = if (data?.tag.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Only articleType 1 hides the low tag; a null article gives null, which is not 1, so the
        // tag stays visible.
        mItemLowTag.visibility = if (data?.articleType == 1) View.GONE else View.VISIBLE
        mItemPlay.visibility = if (data?.showPlay == true) View.VISIBLE else View.GONE
        val key_customer_url = intent.getStringExtra("key_customer_url")
        // Elvis binds tighter than the comparison, so this reads (interestCount or 0) > 0. With a
        // URL and interestCount 3 the label reads "3个客户感兴趣"; with no URL or a count of 0 it stays
        // in its layout state. A positive count also means data is non-null, which the !! below
        // relies on.
        if (!key_customer_url.isNullOrEmpty() && data?.interestCount ?: 0 > 0) {
            mInterestedCount.visibility = View.VISIBLE
            mInterestedCount.text = data!!.interestCount.toString() + "个客户感兴趣"
            mInterestedCount.setOnClickListener {
                //点击出现感兴趣的客户列表
                if (ClickGuard.allowClick()) {
                    val oldUrl = key_customer_url
                    // The web list is opened with the article's id added as the articleid query
                    // parameter.
                    val appendQuery = oldUrl.appendQuery("articleid=${data.articleId}")
                    OperateActivity.start(this@CustomerShareDetailsActivity, appendQuery)
                }
            }
        }
        mItemDivider.visibility = View.GONE
        mNews.setOnClickListener { onShareClick(this, data) }
        titleBarView.setTitle(R.string.br_m_insurance_customer_share_details_title)
        mRecyclerView.setScrollBarSize(0)
        // The adapter starts empty; the first lambda handles follow-up and the trailing lambda
        // handles opening a customer's details.
        mAdapter = CustomerAnalysisAdapter(ArrayList(), { customerItem: ShareCustomerEntity ->
            //跟进
            val model: CommonCustomerEntity? = customerItem.toModel()
            // A row whose toModel returns null gets an error toast instead of the follow-up
            // dialog.
            if (model != null) {
                EventTracker.trackEventMap(100143, mapOf("source" to "2"))
                CustomerFollowUpDialogFragment.show(this, model, 2)
            } else ToastHelper.showToast(this, CommonR.string.br_data_error_please_try_again_later)
        }) { customerItem: ShareCustomerEntity ->
            //进入详情
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtil.showNetworkError()
                // Returns only from this lambda, not from initView.
                return@CustomerAnalysisAdapter
            }
            EventTracker.trackEventMap(100141, mapOf("source" to "2"))
            // The event is already tracked, but a row with a null customerId opens nothing.
            customerItem.customerId?.let {
                CustomerDetailActivity.start(
                    this@CustomerShareDetailsActivity,
                    it,
                    callback = this@CustomerShareDetailsActivity
                )
            }
        }

        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this@CustomerShareDetailsActivity)
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }
        })
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setEnableRefresh(true)
        // Both values must be set before onFirstLoad so the first request uses them; a missing
        // insuranceId becomes 0.
        presenter?.insuranceId = data?.insuranceId ?: 0L
        presenter?.lastId = data?.articleId
        presenter?.onFirstLoad()
    }

    override fun getContentView(): View? {
        return mRefreshLayout
    }

    override fun createPresenter(): InsuranceListPresenter {
        return InsuranceListPresenter(this)
    }

    override fun finishRefresh(isSuccess: Boolean) {
        mRefreshLayout.finishRefresh(isSuccess)
    }

    override fun setNoMoreData(noMore: Boolean) {
        mRefreshLayout.setNoMoreData(noMore)
    }

    /**
     * The refresh flag is handed to the adapter unchanged, so the adapter alone decides between
     * replacing and appending rows.
     */
    override fun setItems(data: List<ShareCustomerEntity>, refresh: Boolean) {
        mAdapter.setData(data, refresh)
    }

    override fun finishLoadMore(isSuccess: Boolean) {
        mRefreshLayout.finishLoadMore(isSuccess)
    }

    /**
     * Only stores a non-null id in customerId; a null id keeps the previous value, and the screen
     * title is not changed.
     */
    override fun setTitle(id: Long?) {
        id?.let {
            this.customerId = it
        }
    }

    companion object {
        /**
         * The event is tracked before the launch. A null url means the interested-customer label
         * never shows.
         */
        fun start(context: Context, data: ArticleEntity, url: String?) {
            EventTracker.trackCode(100144)
            context.startActivity(
                Intent(context, CustomerShareDetailsActivity::class.java)
                    .putExtra("key_data", data)
                    .putExtra("key_customer_url", url)
            )
        }
    }

    private fun onShareClick(
        activity: BaseActivity<*>,
        article: ArticleEntity?
    ) {
        // Both guards must pass; a blocked click or a null article returns without opening
        // anything.
        if (!ClickGuard.allowClick()) {
            return
        }
        if (article == null) {
            return
        }
        // The event is passed as a callback, so it is tracked only when startArticleWithLoginCheck
        // invokes it, not on every click.
        InsuranceWebActivity.startArticleWithLoginCheck(activity, article) {
            EventTracker.trackEventMap(
                100145,
                mapOf(
                    "id" to article.articleId,
                    "itemType" to 1L,
                    "source" to 2L
                )
            )
        }
    }

}
