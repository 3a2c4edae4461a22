/*
 * Shows a health-encyclopedia card whose title names a disease and whose list holds the articles
 * of one ArticleSection. newInstance stores the section and the showBack flag, and the other
 * methods read them later. initViews builds the list; tapping an item opens the article screen,
 * and inflating the card opens the category screen. Cancel, back and share all use the same stored
 * section: sharing builds a link from its query name, and card requests send type 6 with a disease
 * string.
 */
package com.ralnevex.main.function.aicards.healthwiki.fragment

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.healthnews.activity.HealthMsgCategoryActivity
import com.ralnevex.main.function.health.healthnews.activity.HealthMsgItemActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.ralnevex.insurance.customer.ArticleResultParser
import com.ralnevex.insurance.customer.BaikeAdapter
import com.ralnevex.insurance.customer.CardLikeRequestData
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.JsonUtil
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareVideo
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.argumentOrNothing
import kotterknife.bindView

/**
 * 列表卡片：包括标题和文章列表。
 */
@SensorsDataFragmentTitle(title = "健康百科")
class HealthBaikeInfoListCardFragment : BaseJaneCardFragment<DialogViewModel>() {

    /** 标题 */
    private val titleView: TextView by bindView(R.id.tv_title)

    /** 列表 */
    private val listView: RecyclerView by bindView(R.id.rv_list)

    /** 返回 */
    private val backButton: ImageView by bindView(R.id.iv_back)

    /** 数据 */
    private var articleData by argumentOrNothing<ArticleResultParser.ArticleSection>()

    /** 显示返回 */
    private var showBack by argumentOrNothing<Boolean>()

    /** 适配器 */
    private var adapter: BaikeAdapter? = null

    /**
     * Offline, only the no-network toast runs; tracking and navigation are skipped. When context
     * is null, the elvis return exits before startActivity.
     */
    override fun onCardInflated() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showNoNetwork()
            return
        }

        EventTracker.trackCode(100061)
        // 打开健康百科列表
        startActivity(context?.let { HealthMsgCategoryActivity.createIntent(it) } ?: return)
    }


    override fun initViews() {
        super.initViews()
        val infoData = articleData
        // The title is set only when a display disease exists; otherwise the layout's own text
        // stays.
        val disease = infoData.getDisplayDisease()
        if (disease != null) {
            titleView.text = getString(R.string.title_health_baike_info_label, disease.getDiseaseName())
        }
        val items = infoData.getArticles()
        adapter = BaikeAdapter(
            items,
            { position, item ->
                if (!ClickGuard.allowClick()) return@BaikeAdapter
                // The order is click guard, then network, then tracking, so rejected or offline
                // taps are never tracked.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil.showNoNetwork()
                    return@BaikeAdapter
                }

                // The item id is sent as a string under the key "id".
                EventTracker.trackEventMap(100060, JsonUtil.toMap("id" to item.id.toString()))
                // A null context makes the lambda return without starting the article screen.
                startActivity(context?.let {
                    HealthMsgItemActivity.newIntent(it, item)
                } ?: return@BaikeAdapter)
            }
        )
        listView.adapter = adapter
        listView.layoutManager = LinearLayoutManager(activity)
        // 设置卡片的 queryName
        cardHelper.shareText = infoData.getQueryName()
    }

    /**
     * The title and header are shown both on select and on deselect; the section text toast
     * appears only when deselected.
     */
    override fun selectFragment(selected: Boolean) {
        super.selectFragment(selected)
        showTitleRes(R.string.title_health_baike)
        val header = articleData.getHeader()
        showMessage3(header)

        if (!selected) {
            val text = articleData.getText()
            showToast(text)
        }
    }


    override fun onViewReady() {
        super.onViewReady()
        // The cancel path uses showBack: true pops back, false closes the card.
        cardHelper.onCancelCallback = {
            if (showBack) {
                popBack()
            } else {
                close()
            }
        }
        // The visible back button calls close() after the click guard, whatever showBack's cancel
        // branch does.
        if (showBack) {
            backButton.visibility = View.VISIBLE
            backButton.setOnClickListener({
                if (!ClickGuard.allowClick()) {
                    return@setOnClickListener
                }
                close()
            })
        }
    }


    override fun getContentLayoutId(): Int
        = R.layout.view_health_baike_info_list

    override fun getCardConfig(): BaseJaneCardFragment.CardConfig = BaseJaneCardFragment.CardConfig(
        canShare = true,
        showShare = true,
        canSuggest = true
    )

    /**
     * coordinates is read each time the lambda runs, not when it is created.
     */
    override fun getOnCardRequest(): (() -> CardLikeRequestData) = {
        CardLikeRequestData(
            6,
            coordinates
        )
    }

    override fun getCardItem(): CardLikeRequestData = CardLikeRequestData(6)

    /**
     * For a disease tag with name "A" and sub type "B", this yields "A,B"; with no tag it yields
     * an empty string.
     */
    private val coordinates: String
        get() {
            val disease = articleData.getDiseaseTag()
            if (disease != null) {
                return "${disease.getDiseaseName()},${disease.getSubType()}"
            }
            return ""
        }

    /**
     * Both lambda arguments are ignored, and the share asset image is decoded again on every call.
     * When activity is null, the content is returned without an image.
     */
    override fun getShareCallback(): ((ShareHelper, SocializeMedia) -> ShareContent) = { _, _ ->
        ShareVideo(getShareTitle(), null, getShareUrl()).apply {
            // 设置图片
            activity?.let { context ->
                val bitmap = context.assets.open("ic_health_baike_share_img.png").use { stream ->
                    BitmapFactory.decodeStream(stream)
                }
                setImage(ShareImage(bitmap))
            }
        }
    }

    /**
     * The result joins the business base URL, a fixed path, then k and appid parameters. This
     * method inserts the query name as is, without encoding it.
     */
    fun getShareUrl(): String {
        return BrAppInitHelper.getBusinessUrl() + "business/cards/baike/share" +
            "?k=" + articleData.getQueryName() +
            "&appid=" + BrAppInitHelper.appId
    }

    fun getShareTitle(): String {
        val disease = articleData.getDisplayDisease()
        if (disease != null) {
            // format() is called with no arguments on the already formatted label.
            return getString(R.string.share_health_baike_label, disease.getDiseaseName()).format()
        }
        return getString(R.string.title_health_baike)
    }

    companion object {
        fun newInstance(data: ArticleResultParser.ArticleSection, showBack: Boolean): HealthBaikeInfoListCardFragment {
            // Both arguments are assigned before the instance is returned, so later lifecycle
            // methods can read them.
            val f = HealthBaikeInfoListCardFragment().apply {
                articleData = data
                this.showBack = showBack
            }
            return f
        }
    }

}
