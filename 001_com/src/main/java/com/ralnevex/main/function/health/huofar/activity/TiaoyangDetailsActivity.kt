/*
 * Shows one method's details, fetched by a presenter, in a RecyclerView under a title bar that
 * fades in as the list scrolls, and shares the rendered list as an image. start checks the
 * network, then launches with a methodId extra. initData hands that id to the presenter and
 * requests the result. The result arrives in showVisitAction, which fills the title and adapter
 * and then schedules checkLastItemVisible. The scroll listener derives the header alpha from the
 * scroll offset unless titleBarEnabled has been turned off, and prepareContent, the
 * ShareHelper.Listener hook, turns the list into a bitmap.
 */
package com.ralnevex.main.function.health.huofar.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.customer.AppealPresenter2
import com.ralnevex.insurance.customer.HuofarDetailAdapter
import com.ralnevex.insurance.customer.MethodResultEntity
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareImageLinkContent
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.VisitActionView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.helper.BitmapHelper
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import kotterknife.bindView

class TiaoyangDetailsActivity : BaseActivity<AppealPresenter2>(),VisitActionView,View.OnClickListener,
    ShareHelper.Listener {


    private val mTvTitle: TextView? by bindView(R.id.tv_title)
     private val mRlRealTitle: RelativeLayout by bindView(R.id.rl_real_title)
     private val mDivider: View? by bindView(R.id.divider)
     private val mTitleBg: View? by bindView(R.id.title_bg)
     private val mRecyclerView: RecyclerView? by bindView(R.id.recyclerView)
     private val mHolding: View by bindView(R.id.target)
     private val mTvShare: TextView? by bindView(R.id.tv_share)
    private val mIvBack: ImageView? by bindView(R.id.iv_back)
    private var adapter: HuofarDetailAdapter? = null


    private var linearLayoutManager: LinearLayoutManager? = null
    private var shareHelper: ShareHelper?=null
    private var titleBarEnabled: Boolean = true


    companion object{

        /**
         * Resolved once, when the companion is first used. It is the scroll distance over which
         * the header fades in, and the upper bound of the overflow that disables the fade.
         */
        private val headerHeight: Int = MainApplication.application.resources.getDimensionPixelOffset(
            com.ralnevex.lib_dimens.R.dimen.x300)

        private fun threshold(): Int= headerHeight

        /**
         * When offline this shows a toast and starts nothing. The id travels as the "methodId"
         * extra that initData reads.
         */
        fun start(context: Context, methodId: Long) {
            if (!NetworkUtils2.isNetworkConnected(context)) {
                ToastUtils.showNoNetwork()
                return
            }
            context.startActivity(Intent(context, TiaoyangDetailsActivity::class.java).putExtra("methodId", methodId))
        }
    }



    override fun onClick(v: View) {
            if (mTvShare == v) {
                // The share panel is anchored to the list.
                shareHelper?.showAt(mRecyclerView!!)
            }else if (mIvBack == v) {
                onBackPressed()
            }
    }


    /**
     * The background and divider follow alpha linearly, but the title text snaps. At 0.9 the text
     * stays hidden, and it appears only above 0.95.
     */
    private fun setHeaderAlpha(alpha: Float) {
        mTitleBg?.let {
            it.alpha = alpha
        }
        mDivider?.run {
            this.alpha = alpha
        }
        mTvTitle?.let {
            it.alpha = if (alpha > 0.95) 1F else 0F
        }
    }

    // Turns off the title fade when the content only slightly overflows the list.
    private fun checkLastItemVisible() {
        if (isFinishing) {
            return
        }
        val lastVisibleItem = linearLayoutManager?.findLastVisibleItemPosition()
        val lastCompletelyVisibleItem = linearLayoutManager?.findLastCompletelyVisibleItemPosition()
        // A -1 position means no item is laid out, for example an empty adapter, so there is
        // nothing to measure.
        if (lastVisibleItem == -1 || lastCompletelyVisibleItem == -1) {
            return
        }
        val itemCount = linearLayoutManager?.itemCount?:0
        // Acts only when the last item is on screen but cut off, meaning the content overflows by
        // less than one item's worth.
        if (lastVisibleItem == itemCount - 1) {
            if (lastVisibleItem != lastCompletelyVisibleItem) {
                val lastVisiblePos = mRecyclerView?.height ?: 0
                // Sums the heights and vertical margins of items 0 through the last visible one.
                // An item with no laid-out view adds zero.
                val heights = lastVisibleItem?.run {
                    var total = 0
                    for (index in 0..this) {
                        val view = linearLayoutManager?.findViewByPosition(index)
                        total += view?.height ?: 0
                        val layoutParams = view?.layoutParams
                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                            total += layoutParams.bottomMargin + layoutParams.topMargin
                        }
                    }
                    total
                }?:0
                // This is how far the content overflows the list, which equals the most it can
                // scroll. For example, with content of 2100px, a list of 2000px and a headerHeight
                // of 300, the distance is 100. The fade could then reach only 100/300, so it is
                // switched off instead.
                val distance = heights - lastVisiblePos
                if (distance in 1 until headerHeight) {
                    // Nothing in this class sets this back to true, so the fade stays off for the
                    // rest of the activity.
                    titleBarEnabled = false
                }
            }
        }
    }

    override fun initView() {
        linearLayoutManager = LinearLayoutManager(this)
        mRecyclerView?.layoutManager = linearLayoutManager
        adapter = HuofarDetailAdapter(this)
        mRecyclerView?.adapter = adapter
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // These values persist across scroll events. lastAlpha starts at 0, matching a hidden
            // header.
            var alpha = 0f
            var scrollY = 0
            var lastAlpha = 0f
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!isTitleBarEnabled()){
                    alpha = 0F
                }else {
                    scrollY = recyclerView.computeVerticalScrollOffset()
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // With a threshold of 300, a scrollY of 150 with the first item still visible
                    // gives 0.5. Once scrolling passes the threshold, or the first item leaves the
                    // screen, the alpha is 1.
                    alpha = if (scrollY < threshold() && firstVisibleItemPosition == 0) {
                        scrollY.toFloat() / threshold()
                    } else 1F
                }
                // Views are updated only when the alpha changes, so repeated events at full
                // opacity cost nothing.
                if (alpha != lastAlpha) {
                    lastAlpha = alpha
                    setHeaderAlpha(alpha)
                }
            }
        })
        shareHelper = ShareHelper.create(this, this)
        mTvShare?.setOnClickListener(this)
        mIvBack?.setOnClickListener(this)
    }

    override fun showVisitAction(data: MethodResultEntity) {
        mTvTitle?.text = data.title
        adapter?.setData(data)
        // Posting defers the check until the list has laid out the new data, so the layout
        // manager's positions and views are current.
        mRecyclerView?.post { checkLastItemVisible() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Falls back to 0 when the extra is absent.
        val methodId = intent.getLongExtra("methodId", 0)
        presenter?.setAppealId(methodId)
        showLoading(true, null)
        presenter?.requestAppealResult()
    }

    override fun dismissNetError() {
        super.dismissNetError()
        // Resets the header to transparent and reveals the share button.
        setHeaderAlpha(0F)
        mTvShare?.isVisible = true
    }


    override fun onShareStart(helper: ShareHelper) {

    }

    override fun onShareClick(helper: ShareHelper) {

    }

    override fun onShareResult(helper: ShareHelper, media: SocializeMedia?, code: Int) {

    }

    override fun getLayoutId2(): Int = R.layout.activity_tiaoyang_details

    override fun getContentView(): View = mHolding

    override fun createPresenter(): AppealPresenter2 = AppealPresenter2(this)

    /**
     * Pairs a transparent status bar with light text, since isStatusBarDarkText returns false.
     */
    override fun getStatusBarColor(): Int = android.R.color.transparent


    fun isTitleBarEnabled(): Boolean = titleBarEnabled

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    override suspend fun prepareContent(helper: ShareHelper?, media: SocializeMedia?): ShareContent? {
        // Offline sharing is refused with the same toast as start, and returning null yields no
        // content.
        if (!NetworkUtils2.isNetworkConnected(this@TiaoyangDetailsActivity)) {
            ToastUtils.showNoNetwork()
            return null
        }
        val shareContent = ShareImageLinkContent()
        val view = mRecyclerView?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } ?: return null
        // The shared image is rendered from the RecyclerView; a list not loaded yet has nothing to
        // render, so nothing is shared.
        val bitmap = BitmapHelper.createContentShareBitmap(view)
        shareContent.image = ShareImage(bitmap)
        return shareContent
    }


}
