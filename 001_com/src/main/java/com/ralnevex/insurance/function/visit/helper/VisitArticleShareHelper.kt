/*
 * Runs article sharing on a FragmentActivity. share() fetches the article's share info through
 * InsuranceVisitArticleShareDataHelper, builds an InsuranceVisitArticleShareView (posters,
 * optional banner, share URL) and hands it to ShareHelper with a channel list. shareImage() skips
 * the fetch and shows only channel items. As ShareHelper.Listener, this class gets prepareContent
 * to build content for the chosen media, and onShareStart, onShareClick and onShareResult to run
 * the caller's callbacks and report the share. The entry points store callbacks, source, shareData
 * and image mode in fields for these listener calls to read later, so each new entry call
 * overwrites them.
 */
package com.ralnevex.insurance.function.visit.helper

import android.view.View
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.customer.ArticleShareEvent
import com.ralnevex.insurance.customer.EventBus2
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.ShareBannerEntity
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareDialogBase
import com.ralnevex.insurance.customer.ShareImageLinkContent
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.insurance.customer.VisitArticleShareInfoEntity
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitArticleShareBannerSelectActivity
import com.ralnevex.insurance.function.visit.widget.InsuranceVisitArticleShareView
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * 文章分享助手
 */
class VisitArticleShareHelper private constructor(
    private val activity: FragmentActivity,
    activityResultCaller: ActivityResultCaller
) : ShareHelper.Listener {

    /**
     * The helper is created with this instance as its listener, so every ShareHelper callback
     * below arrives here.
     */
    private val shareHelper = ShareHelper.create(activity, this)
    /**
     * The ActivityResult API requires a launcher to be registered before the caller reaches
     * STARTED, so create() must run early in the activity or fragment lifecycle.
     */
    private val bannerLauncher: ActivityResultLauncher<Unit?> =
        activityResultCaller.registerForActivityResult(
            InsuranceVisitArticleShareBannerSelectActivity.createContract()
        ) { banner ->
            shareView?.get()?.let {
                // A null result leaves the view's current banner unchanged.
                if (banner == null) return@registerForActivityResult
                it.bindBanner(banner)
            }
        }
    /**
     * Held weakly so the helper does not keep a dismissed view alive. When get() returns null,
     * banner results are dropped and prepareContent finds no banner selection.
     */
    private var shareView: WeakReference<InsuranceVisitArticleShareView>? = null

    /** 开始分享回调 */
    private var startCallback: (() -> Unit)? = null

    /** 分享完成回调 */
    private var completeCallback: ((SocializeMedia?) -> Unit)? = null

    /** 关闭回调 */
    private var dismissCallback: (() -> Unit)? = null

    /**
     * Passed unchanged to reportShareNotice in onShareResult.
     */
    private var shareSource = 0

    /** 回调时的分享数据 */
    private var shareData: VisitArticleShareInfoEntity? = null

    /** 选择的 banner id（用于分享日志） */
    private var bannerId: Long? = null

    /** 选择的 channel type（用于分享日志） */
    private var channelType: Int? = null

    /** 分享中 */
    private var sharing = false

    /** 是否分享图片 */
    private var imageShare = false

    /** 分享的图片 */
    private var image: String? = null

    /**
     * 通用文章分享入口
     *
     * @param anchor              锚点 View
     * @param articleId           文章 ID
     * @param hidePost            是否隐藏海报
     * @param hideBanner          是否隐藏 Banner
     * @param startCallback       准备分享时回调（如显示 Loading）
     * @param completeCallback    分享完成回调
     * @param dismissCallback     关闭回调
     * @param source              分享来源
     * @param channelType         单个渠道
     * @param channels            多个渠道 ID 数组
     */
    fun share(
        anchor: View,
        articleId: Long?,
        hidePost: Boolean = false,
        hideBanner: Boolean = false,
        startCallback: (() -> Unit)? = null,
        completeCallback: ((SocializeMedia?) -> Unit)? = null,
        dismissCallback: (() -> Unit)? = null,
        source: Int = 0,
        channelType: Int? = 3,
        channels: IntArray? = null
    ) {
        // Image mode is cleared before the early return, so a previous shareImage call cannot make
        // prepareContent treat this article share as an image share.
        image = null
        imageShare = false
        // A null articleId returns without invoking any callback.
        if (sharing || articleId == null) return
        InsuranceVisitArticleShareDataHelper.fetchArticleShare(
            articleId = articleId,
            successCallback = {
                if (activity.isFinishing || activity.isDestroyed) {
                    // The callbacks are run directly with null media but not stored, so a caller
                    // can still end its loading state even though no dialog is shown.
                    startCallback?.invoke()
                    completeCallback?.invoke(null)
                    return@fetchArticleShare
                }
                this.startCallback = startCallback
                this.completeCallback = completeCallback
                this.dismissCallback = dismissCallback
                shareData = it
                this.shareSource = source
                val postList = if (hidePost) null else it.articleExtData
                if (hideBanner) {
                    // With hideBanner, the view gets neither a banner nor a share URL.
                    showView(anchor, postList, null, null, channelType, channels)
                    return@fetchArticleShare
                }
                activity.lifecycleScope.launch {
                    // These suspend calls run in lifecycleScope, so if the activity is destroyed
                    // before they finish, the coroutine is cancelled and no view is shown.
                    val banner = InsuranceVisitArticleShareDataHelper.getArticleShareBannerEntity()
                    val shareUrl = InsuranceVisitArticleShareDataHelper.articleShareUrl
                    showView(
                        anchor,
                        postList,
                        banner,
                        shareUrl,
                        channelType,
                        channels
                    )
                }
            },
            onFail = {
                startCallback?.invoke()
                completeCallback?.invoke(null)
            }
        )
    }

    /**
     * 根据 [channels] 或 [channelType] 构建分享渠道数组，无匹配渠道时返回 null。
     */
    private fun buildChannels(channelType: Int?, channels: IntArray?): Array<ShareDialogBase.ShareItem>? {
        // 优先使用 channels
        if (channels != null && channels.isNotEmpty()) {
            // Ids map as 1 to QQ, 2 to WEIXIN and 3 to WEIXIN_MONMENT, and unknown ids are
            // dropped. For example, [2, 5, 3] gives WEIXIN and WEIXIN_MONMENT, while [9] gives
            // null. Once channels is non-empty, channelType is never consulted.
            return channels.toList().mapNotNull {
                when (it) {
                    1 -> ShareDialogBase.ShareItem(SocializeMedia.QQ)
                    2 -> ShareDialogBase.ShareItem(SocializeMedia.WEIXIN)
                    3 -> ShareDialogBase.ShareItem(SocializeMedia.WEIXIN_MONMENT)
                    else -> null
                }
            }.takeIf { it.isNotEmpty() }?.toTypedArray()
        }
        // channels 为空时使用 channelType
        return when (channelType) {
            // channelType uses different codes from channels: 0 is WEIXIN, 1 is QQ and 2 is
            // moments. The default value 3 matches no case, so it yields null.
            0 -> arrayOf(ShareDialogBase.ShareItem(SocializeMedia.WEIXIN))
            1 -> arrayOf(ShareDialogBase.ShareItem(SocializeMedia.QQ))
            2 -> arrayOf(ShareDialogBase.ShareItem(SocializeMedia.WEIXIN_MONMENT))
            else -> null
        }
    }

    private fun showView(
        anchor: View,
        postList: List<String>?,
        banner: ShareBannerEntity?,
        shareUrl: String?,
        channelType: Int?,
        channels: IntArray?
    ) {
        // A new view is built for every call. It receives bannerLauncher so it can start banner
        // selection, and the result comes back through the callback registered at construction.
        val topView = InsuranceVisitArticleShareView(activity).apply {
            bind(postList, banner, shareUrl, bannerLauncher)
        }
        // This replaces any reference to a view from an earlier call.
        shareView = WeakReference(topView)
        shareHelper.showWithTopViewAndItems(anchor, topView, buildChannels(channelType, channels))
    }

    /**
     * 直接分享图片
     *
     * @param anchor              锚点 View
     * @param image               图片 URL
     * @param startCallback       准备分享时回调
     * @param completeCallback    分享完成回调
     * @param dismissCallback     关闭回调
     * @param source              分享来源
     * @param channelType         单个渠道
     * @param channels            多个渠道 ID 数组
     */
    fun shareImage(
        anchor: View,
        image: String,
        startCallback: (() -> Unit)? = null,
        completeCallback: ((SocializeMedia?) -> Unit)? = null,
        dismissCallback: (() -> Unit)? = null,
        source: Int = 0,
        channelType: Int? = 3,
        channels: IntArray? = null
    ) {
        // This flag makes prepareContent return the image directly. No article data is fetched
        // here, and only channel items are shown, without a top view.
        imageShare = true
        this.image = image
        this.startCallback = startCallback
        this.completeCallback = completeCallback
        this.dismissCallback = dismissCallback
        this.shareSource = source

        // The channel rules are the same as in share(), including null for the default channelType
        // 3.
        shareHelper.showItems(anchor, buildChannels(channelType, channels))
    }

    override suspend fun prepareContent(
        helper: ShareHelper?,
        media: SocializeMedia?
    ): ShareContent? {
        // In image mode the network check and banner tracking are skipped, and bannerId and
        // channelType keep whatever values they already had.
        if (imageShare) {
            return ShareImageLinkContent().apply {
                image = ShareImage(this@VisitArticleShareHelper.image, BrAppInitHelper.appState)
            }
        }

        // 重置日志埋点
        bannerId = null
        // This is the field read by onShareResult, not a parameter.
        channelType = null

        // Without a network connection, the user sees a toast and null content is returned.
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            ToastUtils.showNetworkError()
            return null
        }

        // A null media returns null early. A null shareData makes content null, and that null is
        // returned below.
        val content = shareData?.toShareParam(media ?: return null)
        val url = content?.link

        // 附加 Banner 埋点参数
        val bannerInfo = shareView?.get()?.bannerSelectedResult
        if (!url.isNullOrEmpty() && bannerInfo != null) {
            // For example, a selected pair (12, 3) appends brBannerId=12&brBannerPos=3 to the
            // link. The same pair is stored for reporting, with the position kept in the
            // channelType field.
            content?.link = url.appendQuery("brBannerId=${bannerInfo.first}&brBannerPos=${bannerInfo.second}"
            )
            bannerId = bannerInfo.first
            channelType = bannerInfo.second
        }

        return content
    }

    /**
     * ShareHelper's start event is mapped to the caller's dismiss callback, while its click event
     * is mapped to the start callback below.
     */
    override fun onShareStart(helper: ShareHelper) {
        dismissCallback?.invoke()
    }

    override fun onShareClick(helper: ShareHelper) {
        startCallback?.invoke()
    }

    override fun onShareResult(
        helper: ShareHelper,
        media: SocializeMedia?,
        result: Int
    ) {
        // The field is copied to a local so the null check holds for the whole block.
        val data = shareData
        if (data != null) {
            // The article's entry is removed from the data helper. Then an ArticleShareEvent is
            // posted with articleId, or -1 when it is null, and the share is reported with the
            // banner values captured in prepareContent. The result code is not read.
            InsuranceVisitArticleShareDataHelper.removeArticleShare(data.articleId)
            EventBus2.getDefault().post(ArticleShareEvent(data.articleId ?: -1L))
            // 上报分享
            InsuranceApi.reportShareNotice(
                data.shareId,
                data.articleId,
                data.title,
                media,
                bannerId,
                channelType,
                shareSource,
                data.shareNumber
            )
        }
        // This runs whether or not shareData was present.
        completeCallback?.invoke(media)
    }

    companion object {
        /** 创建文章分享助手 */
        fun create(
            activity: FragmentActivity,
            activityResultCaller: ActivityResultCaller
        ): VisitArticleShareHelper {
            // The constructor is private, so this is the only way to obtain an instance.
            return VisitArticleShareHelper(activity, activityResultCaller)
        }
    }
}
