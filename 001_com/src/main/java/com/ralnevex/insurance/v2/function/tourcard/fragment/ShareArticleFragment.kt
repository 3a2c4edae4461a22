/*
 * Shows a list of share items, decoded from a JSON string, in a RecyclerView and sends each item's
 * click to one of two share flows. If an item's first button has type 2, the click goes to the
 * presenter's shareArticle. If it has type 1, the article id in the button's actData goes to
 * VisitArticleShareHelper. Any other type only shows an upgrade toast. The clicked item is kept in
 * pendingItem, which prepareContent, onGuideClosed and onShareResult read to build content, pick
 * channels and report results; onResume refreshes that item in the adapter and then clears it.
 */
package com.ralnevex.insurance.v2.function.tourcard.fragment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseFragment
import com.google.gson.reflect.TypeToken
import com.ralnevex.insurance.customer.ReferralGuideCallback
import com.ralnevex.insurance.customer.ScanSelectionHolder
import com.ralnevex.insurance.customer.ShareArticlePresenter
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareDialogBase
import com.ralnevex.insurance.customer.ShareImageTextContent
import com.shared.ShareItemAdapter
import com.ralnevex.insurance.customer.ShareListItem
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.VisitArticle
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.function.visit.activity.InsuranceWebActivity
import com.ralnevex.insurance.function.visit.helper.VisitArticleShareHelper
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.google.gson.Gson
import kotterknife.bindView
import org.json.JSONObject

/**
 * 分享模块 - 文章版
 */
class ShareArticleFragment : BaseFragment<ShareArticlePresenter>(), ShareHelper.Listener,
    ReferralGuideCallback {

    companion object {
        /**
         * Sets the JSON list, card id and layout flag through the property delegates rather than
         * constructor arguments, so they are in place before initViews parses mContent.
         */
        fun newInstance(content: String, organizeId: Long?, showSmallLayout: Boolean): ShareArticleFragment {
            val fragment = ShareArticleFragment()
            fragment.mContent = content
            fragment.mCardId = organizeId
            fragment.mShowSmallLayout = showSmallLayout
            return fragment
        }
    }

    private val mRvContent by bindView<RecyclerView>(R.id.rv_content)

    private var mCardId: Long? by argumentNullable()

    private var mContent: String? by argumentNullable()

    /**
     * When true, the list loses its horizontal padding and vertical scrolling, gets start-side
     * item spacing with edges included, and builds share URLs with 14 instead of 15.
     */
    private var mShowSmallLayout: Boolean by argumentOrNothing()

    /**
     * The item last clicked in the list; the share callbacks read it to know what is being shared.
     */
    private var pendingItem: ShareListItem? = null

    private var adapter: ShareItemAdapter? = null

    /**
     * Created in initViews only when the fragment has an activity; if it is null, type 1 clicks do
     * nothing.
     */
    private var visitShareHelper: VisitArticleShareHelper? = null

    override fun getLayoutId4() = R.layout.br_m_insurance_fragment_share_article

    override fun createPresenter(): ShareArticlePresenter {
        return ShareArticlePresenter(this)
    }

    override fun onResume() {
        super.onResume()
        // Looks the pending item up by equality in the adapter data and redraws it only if it is
        // still present, so an item removed meanwhile is ignored.
        pendingItem?.let { item ->
            val findIndex = adapter?.data?.indexOfFirst { it == item } ?: -1
            if (findIndex != -1) {
                adapter?.getItem(findIndex)?.let { nItem ->
                    adapter?.updateItem(nItem)
                }
            }
        }
        // Cleared on every resume, so share callbacks that arrive after this see no pending item
        // until the next click.
        pendingItem = null
    }

    override fun initViews() {
        if (mShowSmallLayout) {
            mRvContent?.let { it.setPadding(0, it.paddingTop, 0, it.paddingBottom) }
            mRvContent?.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }

        val list = Gson().fromJson<List<ShareListItem>>(mContent, object : TypeToken<ArrayList<ShareListItem>>() {}.type)
        activity?.let {
            visitShareHelper = VisitArticleShareHelper.create(it, this)
        }
        if (list.isNotEmpty()) {
            mRvContent?.let { rv ->
                val attrPaddingStart = (if (mShowSmallLayout) context!!.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x12) else 0).toInt()
                val attrPaddingTop = 0
                val attrPaddingEnd = if (mShowSmallLayout) 0 else context!!.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x19).toInt()
                val attrPaddingBottom = 0
                val decoration = SpaceItemDecoration(attrPaddingStart, attrPaddingTop, attrPaddingEnd, attrPaddingBottom)

                if (mShowSmallLayout) {
                    decoration.setIncludeEdge(true)
                }

                rv.addItemDecoration(decoration)
                // The first lambda handles the share button and chooses the flow by the type of
                // the item's first button; the second opens the article for reading.
                adapter = ShareItemAdapter(list, { dataBean ->
                    if (dataBean.itemButtonList?.getOrNull(0)?.type == 2) {
                        // Recorded before the presenter call so that prepareContent and
                        // onShareResult can find this item.
                        pendingItem = dataBean
                        presenter?.shareArticle(dataBean)
                    } else if (dataBean.itemButtonList?.getOrNull(0)?.type == 1) {
                        pendingItem = dataBean
                        showArticleFromJson(dataBean.itemButtonList?.getOrNull(0)?.actData)
                    } else {
                        // Reached when the first button is missing or its type is neither 1 nor 2.
                        ToastUtils.show("请升级APP至最新版本")
                    }
                }, { readDataBean ->
                    activity?.let {
                        InsuranceWebActivity.startArticle(it, VisitArticle(dataId=readDataBean.dataId, url=readDataBean.url))
                        // Records the data id of each article opened for reading in
                        // ScanSelectionHolder.
                        ScanSelectionHolder.addId(readDataBean.dataId)
                    }
                }, mShowSmallLayout)
                rv.adapter = adapter
            }
        }
    }

    /**
     * Returns null unless the pending item's first button has type 2. Otherwise it builds
     * image-and-text content from clickAction, with an empty body when content is null and the
     * share URL passed through buildUrl. It also returns null when clickAction is null.
     */
    override suspend fun prepareContent(helper: ShareHelper?, media: SocializeMedia?): ShareContent? {
        val pendingItem = pendingItem
        if (!(pendingItem?.itemButtonList?.get(0)?.type == 2)) {
            return null
        }
        val shareContent = pendingItem?.clickAction
        return shareContent?.let {
            val shareImageTextContent = ShareImageTextContent(it.title, it.content ?: "", InsuranceApplication.buildUrl(it.shareUrl, if (mShowSmallLayout) 14 else 15))
            shareImageTextContent.setImage(ShareImage(it.imgUrl, BrAppInitHelper.appState))
            shareImageTextContent
        }
    }

    override fun onShareClick(helper: ShareHelper) {}

    override fun onShareStart(helper: ShareHelper) {}

    /**
     * Passes the pending item and the chosen media to the parent's card presenter. Nothing happens
     * when there is no pending item or the parent is not a TourCardContentContainerFragment.
     */
    override fun onShareResult(helper: ShareHelper, shareMedia: SocializeMedia?, i: Int) {
        val pendingItem = pendingItem
        if (pendingItem != null) {
            (parentFragment as? TourCardContentContainerFragment)?.cardPresenter?.handleShareItem(pendingItem, shareMedia)
        }
    }

    /**
     * Opens the share panel on the first child of the activity's content view, showing only the
     * channels listed in the pending item's clickAction.
     */
    override fun onGuideClosed() {
        activity?.let { act ->
            val decorView = act.findViewById<View>(android.R.id.content) as? ViewGroup
            val rootView = decorView?.getChildAt(0)
            rootView?.let {rv->
                val shareHelper = ShareHelper.create(act, this)
                pendingItem?.clickAction?.let {item ->
                    if (item.shareChannel.isNullOrEmpty()) {
                        shareHelper.showAt(rv)
                    } else {
                        // shareChannel is a comma-separated list of codes. For example "2,3"
                        // yields WeChat then Moments, in the listed order.
                        val split = item.shareChannel.split(",")
                        val items = ArrayList<ShareDialogBase.ShareItem>()
                        split.forEach {
                            // Codes other than "1", "2" and "3" are skipped without error.
                            when (it) {
                                "1" -> {
                                    val shareItem = ShareDialogBase.ShareItem(SocializeMedia.QQ)
                                    shareItem.iconRes = com.ralnevex.socialize.share.R.mipmap.br_ic_fen_qq
                                    items.add(shareItem)
                                }
                                "2" -> {
                                    val shareItem = ShareDialogBase.ShareItem(SocializeMedia.WEIXIN)
                                    shareItem.iconRes = com.ralnevex.socialize.share.R.mipmap.br_ic_fen_wx
                                    items.add(shareItem)
                                }
                                "3" -> {
                                    val shareItem = ShareDialogBase.ShareItem(SocializeMedia.WEIXIN_MONMENT)
                                    shareItem.iconRes = com.ralnevex.socialize.share.R.mipmap.br_ic_fen_py
                                    items.add(shareItem)
                                }
                            }
                        }
                        // If no code matched, for example "9", the default panel is shown instead
                        // of an empty one.
                        if (items.isEmpty()) {
                            shareHelper.showAt(rv)
                        } else {
                            shareHelper.showItems(rv, items.toTypedArray())
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads articleId from the button's action JSON and starts the visit-article share on the
     * activity's root content view.
     */
    private fun showArticleFromJson(json: String?) {
        if (json.isNullOrEmpty()) {
            return
        }
        try {
            val jsonObject = JSONObject(json)
            // A missing articleId gives -1, and then nothing is shared. A malformed JSON string is
            // caught below and ignored, so the click has no effect.
            val articleId = jsonObject.optLong("articleId", -1)
            if (articleId != -1L) {
                visitShareHelper?.let { vh ->
                    val decorView = this.activity?.findViewById<View>(android.R.id.content) as? ViewGroup
                    val rootView = decorView?.getChildAt(0)
                    rootView?.let { rv ->
                        vh.share(rv, articleId, source = 1)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
