/*
 * Shows a greeting card web page in a WebView and lets that page drive sharing of the card.
 * `start` packs an optional "td" JSON task and an optional direct "url" into the intent.
 * `initData` either takes the url or decodes the task into `cardParams`, and `loadUrl` builds the
 * final address from them. The page calls `ShareJsBridge.shareWeb`, which hands the share fields
 * to `setShareData`; that method stores them and opens the channel dialog. `prepareContent` later
 * reads the stored fields, and `onShareStart`/`onShareResult` report progress back to the page
 * through `Callback` JavaScript calls.
 */
package com.ralnevex.insurance.function.gsmessage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import com.ralnevex.common.base.activity.BaseWebActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.presenter.BaseWebPresenter
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.common.jsbridge.BaseJsBridge
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ChannelShareEntity
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.PageView as GreetingCardView
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareDialogBase
import com.ralnevex.insurance.customer.ShareImageTextContent
import com.ralnevex.insurance.customer.ShareParamEntity
import com.ralnevex.insurance.customer.SmsShareData
import com.ralnevex.insurance.customer.TodayTaskNormal
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.appendUid
import com.ralnevex.socialize.share.R
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.sdk.WebView
import java.net.URLEncoder

class GreetingCardActivity : BaseWebActivity<BaseWebPresenter<GreetingCardView>>() {
    companion object {
        /**
         * A null context does nothing, and both extras are optional. When `url` is given,
         * `initData` ignores `td` entirely.
         */
        fun start(context: Context?, td: String?, url: String? = null) {
            context?.let {
                val intent = Intent(it, GreetingCardActivity::class.java)
                td?.let {
                    intent.putExtra("td", it)
                }
                url?.let {
                    intent.putExtra("url", it)
                }
                it.startActivity(intent)
            }
        }
    }

    /**
     * Decoded from the "td" extra only when no "url" extra exists, so it stays null on the
     * direct-url path. Then `loadUrl` keeps the given url, the SMS item is never offered and the
     * tracked source is 2.
     */
    private var cardParams: TodayTaskNormal? = null

    /**
     * This and the next four fields are written only by `setShareData` from the page's share
     * request, and are read later by `prepareContent` and `onShareResult`.
     */
    private var title: String? = null
    private var imageUrl: String? = null
    private var smsContent: String? = null
    private var description: String? = null
    private var link: String? = null

    /**
     * 根据分享渠道构造分享内容：短信带上客户的手机号，其他渠道为图文内容
     */
    override suspend fun prepareContent(
        shareHelper: ShareHelper?,
        media: SocializeMedia?
    ): ShareContent? {
        // 如果网络不好，提示并取消分享
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showNoNetwork()
            return null
        }
        return when {
            // One recipient per phone from `getAllPhones`, with a null `phone2` mapped to an empty
            // string so the list length still equals the phone count.
            media === SocializeMedia.SMS -> SmsShareData(
                title, smsContent,
                cardParams?.custInfo?.getAllPhones()?.map { it.phone2 ?: "" }
            )
            else -> ShareImageTextContent().apply {
                setTitle(title)
                setContent(description)
                setImage(ShareImage(imageUrl, BrAppInitHelper.getAppState()))
                // Falls back to the image address when the page sends no href; `onShareResult`
                // uses the same fallback for the reported link.
                setLink(link ?: imageUrl)
            }
        }
    }

    override fun loadUrl() {
        cardParams?.let {
            // Adds a type query parameter, using "&" when a query already exists. For example,
            // msgType 1 with url "page?id=3" gives "page?id=3&type=birthday", and url "page" gives
            // "page?type=birthday".
            val url = when (it.msgType) {
                1 -> if (it.url?.contains("?") == true) {
                    "${it.url}&type=birthday"
                } else {
                    "${it.url}?type=birthday"
                }
                2 -> if (it.url?.contains("?") == true) {
                    // it.holiday 节日名称一般为中文，所以要进行一次urlEncode
                    "${it.url}&type=${URLEncoder.encode(it.holiday, "utf-8")}"
                } else {
                    "${it.url}?type=${URLEncoder.encode(it.holiday, "utf-8")}"
                }
                else -> it.url!!
            }
            // Replaces the `url` inherited from the base class, which the base `loadUrl` then
            // opens.
            this.url = url
        }
        // Runs on both paths, so a url passed directly through `start` also gets the current
        // user's uid appended.
        this.url = this.url.appendUid(AccountSession.currentUser.uid)
        super.loadUrl()
    }

    override fun initView() {
        super.initView()
        webView?.let {
            it.settings?.apply {
                this.setSupportZoom(false)
            }
        }
    }

    /**
     * Each read builds a new bridge bound to the current WebView, and it is null while no WebView
     * exists.
     */
    override val jsBridge: BaseJsBridge<GreetingCardActivity>?
        get() = webView?.let { ShareJsBridge(this, it) }

    override fun initData(bundle: Bundle?) {
        // The direct url takes precedence, so on this branch `cardParams` is never filled.
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url") ?: ""
        } else {
            val td = intent.getStringExtra("td")
            // Gson returns null for a null string, so a missing "td" leaves `cardParams` null.
            cardParams = Gson().fromJson(td, TodayTaskNormal::class.java)
        }
        // Called last so that `url` and `cardParams` are already set when the base initialization
        // runs.
        super.initData(bundle)
    }

    fun setShareData(
        title: String?,
        imageUrl: String?,
        description: String?,
        link: String?,
        smsContent: String?
    ) {
        this.title = title
        this.imageUrl = imageUrl
        this.description = description
        this.link = link
        this.smsContent = smsContent
        shareHelper.let { shareHelper ->
            webView?.let {
                val msgType = cardParams?.msgType
                // True only when the customer has at least one phone; this is the sole condition
                // for offering SMS.
                val showSms = !cardParams?.custInfo?.getAllPhones().isNullOrEmpty()
                // Birthday cards (msgType 1) get WeChat and Moments, and every other type,
                // including a null `cardParams`, gets WeChat only. Either list gains an SMS item
                // when `showSms` holds, so the dialog has one to three items.
                val items = when (msgType) {
                    // 生日卡：微信、朋友圈，有客户手机号时再加短信
                    1 -> if (showSms) {
                        arrayOf(
                            ShareDialogBase.ShareItem(SocializeMedia.WEIXIN).apply {
                                iconRes = R.mipmap.br_ic_fen_wx
                            },
                            ShareDialogBase.ShareItem(SocializeMedia.WEIXIN_MONMENT).apply {
                                iconRes = R.mipmap.br_ic_fen_py
                            },
                            ShareDialogBase.ShareItem(SocializeMedia.SMS).apply {
                                iconRes = R.mipmap.br_ic_fen_sms
                            }
                        )
                    } else {
                        arrayOf(
                            ShareDialogBase.ShareItem(SocializeMedia.WEIXIN).apply {
                                iconRes = R.mipmap.br_ic_fen_wx
                            },
                            ShareDialogBase.ShareItem(SocializeMedia.WEIXIN_MONMENT).apply {
                                iconRes = R.mipmap.br_ic_fen_py
                            }
                        )
                    }
                    // 其他卡：微信，有客户手机号时再加短信
                    else -> {
                        if (showSms) {
                            arrayOf(
                                ShareDialogBase.ShareItem(SocializeMedia.WEIXIN).apply {
                                    iconRes = R.mipmap.br_ic_fen_wx
                                },
                                ShareDialogBase.ShareItem(SocializeMedia.SMS).apply {
                                    iconRes = R.mipmap.br_ic_fen_sms
                                }
                            )
                        } else {
                            arrayOf(
                                ShareDialogBase.ShareItem(SocializeMedia.WEIXIN).apply {
                                    iconRes = R.mipmap.br_ic_fen_wx
                                }
                            )
                        }
                    }
                }
                // Opens the channel dialog with the WebView as its anchor; nothing appears while
                // the WebView is null.
                shareHelper.showItems(it, items)
            }

        }
    }

    override fun onShareStart(shareHelper: ShareHelper) {
        super.onShareStart(shareHelper)
        webView?.let {
            // '1' marks a share in progress on the page; the failure branch of `onShareResult`
            // sends the same value.
            JSHookAop.loadUrl(it, "javascript: Callback.setShareState('1')")
            it.loadUrl("javascript: Callback.setShareState('1')")
        }
    }

    override fun onShareResult(
        shareHelper: ShareHelper,
        media: SocializeMedia?,
        shareState: Int
    ) {
        super.onShareResult(shareHelper, media, shareState)
        // 1 for birthday cards; 2 for every other case, including a missing `cardParams`.
        val source = if (cardParams?.msgType == 1) {
            1
        } else {
            2
        }
        // SMS has no code of its own and is counted as 3 together with any other or null channel.
        val type = when (media) {
            SocializeMedia.WEIXIN -> 0
            SocializeMedia.QQ -> 1
            SocializeMedia.WEIXIN_MONMENT -> 2
            else -> 3
        }
        EventTracker.trackEventMap(
            100260,
            mapOf(
                "source" to source,
                "type" to type
            )
        )
        when (shareState) {
            // These three states count as success: the page receives '0' and then a JSON
            // description of the channel and link.
            200, 201, 202 -> {
                webView?.let {
                    JSHookAop.loadUrl(it, "javascript: Callback.setShareState('0')")
                    it.loadUrl("javascript: Callback.setShareState('0')")
                }
                val ceShareLink = link ?: this.imageUrl
                // Any channel other than the three listed, including QQ and null, is reported as
                // "qq".
                val channelShare = when (media) {
                    SocializeMedia.WEIXIN -> ChannelShareEntity("wechat", ceShareLink)
                    SocializeMedia.WEIXIN_MONMENT -> ChannelShareEntity("wechatFriend", ceShareLink)
                    SocializeMedia.SMS -> ChannelShareEntity("sms", ceShareLink)
                    else -> ChannelShareEntity("qq", ceShareLink)
                }
                webView?.let {
                    // The JSON is placed inside single quotes as the argument of the page's
                    // `setShareChannel` function.
                    val jsInvokeUrl = "javascript: Callback.setShareChannel('${Gson().toJson(channelShare)}')"
                    JSHookAop.loadUrl(it, jsInvokeUrl)
                    it.loadUrl(jsInvokeUrl)
                }
            }
            else -> {
                webView?.let {
                    // Any other state sends '1' and no channel information.
                    JSHookAop.loadUrl(it, "javascript: Callback.setShareState('1')")
                    it.loadUrl("javascript: Callback.setShareState('1')")
                }
            }
        }
    }


    /**
     * Methods exposed to the page's JavaScript, acting on the owning activity.
     */
    class ShareJsBridge(
        activity: GreetingCardActivity,
        webView: WebView
    ) : BaseJsBridge<GreetingCardActivity>(activity, webView) {

        /**
         * JavaScript interface calls arrive on a background thread, so the work is posted to the
         * UI thread before it touches the WebView. The page names its own callback, which receives
         * the customer info as JSON, or the text "null" when there is none.
         */
        @JavascriptInterface
        fun getParam(callBackName: String) {
            UiDispatcher.post {
                activity?.webView?.let {
                    val jsUrl =
                        "javascript: Callback.$callBackName('${activity?.cardParams?.custInfo?.toJson()}')"
                    JSHookAop.loadUrl(it, jsUrl)
                    it.loadUrl(jsUrl)
                }
            }
        }

        /**
         * Maps the page's JSON keys (title, image, desc, href, sms) onto `setShareData`. If
         * parsing fails, the exception is printed and no dialog is shown.
         */
        @JavascriptInterface
        fun shareWeb(shareParam: String) {
            UiDispatcher.post {
                try {
                    val share = Gson().fromJson(shareParam, ShareParamEntity::class.java)
                    activity?.setShareData(share.title, share.image, share.desc, share.href, share.sms)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
