/*
 * Shows one shareable article at a time as a card, with a refresh button and two WeChat share
 * buttons, and reports share events to the host through CallBackListener. The articles list is the
 * shared state: its first element is the article on screen, and every action reads or drops that
 * head. setData fills the list and draws the head. A share click fetches the head's link, then
 * asks ShareHelper to share, and ShareHelper calls back into prepareContent for the content and
 * onShareResult when done, which reports the share through ApiClient.
 */
package com.ralnevex.insurance.function.gsask.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.R.mipmap
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.socialize.share.core.SocializeMedia
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ShareArticle
import com.ralnevex.insurance.customer.ShareArticle2
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareDialogBase.ShareItem
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.NetworkUtils.isNetworkAvailable
import com.ralnevex.insurance.customer.loadImageWithError
import com.shared.trackEventMap
import kotterknife.bindView

class AskAboutArticleView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, ShareHelper.Listener {

    interface CallBackListener{

        fun onRefresh()

        fun onShareStart()

        fun onShareFinished()
    }

    private val mTvTitle by bindView<TextView>(R.id.tv_title)
    private val mTvSubTitle by bindView<TextView>(R.id.tv_sub_title)
    private val mTvShare by bindView<TextView>(R.id.tv_share)
    private val mIvShareImage by bindView<ImageView>(R.id.iv_share_image)
    private val mTvShareContent by bindView<TextView>(R.id.tv_share_content)
    private val mLlShareRefresh by bindView<LinearLayout>(R.id.ll_share_refresh)
    private val mLlShareWeChart by bindView<LinearLayout>(R.id.ll_share_we_chart)
    private val mLlSharePengyou by bindView<LinearLayout>(R.id.ll_share_pengyou)

    /**
     * Queue of cards from the last setData; index 0 is the displayed article, and a refresh with
     * more than one card discards it.
     */
    private val articles = mutableListOf<ShareArticle>()
    private var shareHelper: ShareHelper? = null
    private var callBackListener:CallBackListener? = null

    init {
        // Only the horizontal padding is replaced; the vertical padding from attributes is kept.
        val padding = resources.getDimensionPixelOffset(dimen.x30)
        setPadding(padding, paddingTop, padding, paddingBottom)
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_ask_about_article, this)
        // The context must be a FragmentActivity or this cast throws ClassCastException, so the
        // view can only be inflated in such an activity.
        shareHelper = ShareHelper.create(context as FragmentActivity, this)
        // Listeners are set after inflate because the bindView delegates look up their views
        // lazily in this layout.
        mLlShareRefresh.setOnClickListener(this)
        mLlShareWeChart.setOnClickListener(this)
        mLlSharePengyou.setOnClickListener(this)
    }

    fun setCallBackListener(listener: CallBackListener) {
        callBackListener = listener
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Each exit of this method reports the click to the Sensors analytics helper, including
        // this early return when ClickGuard refuses the click.
        if (!ClickGuard.allowClick()) {
            @Suppress("UNCHECKED_CAST")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (v == mLlShareRefresh) {
            // With a single card the host is asked to reload through onRefresh; with two or more,
            // the head is dropped and the next one shown, for example 3 cards become 2.
            if (articles.size == 1) {
                //如果只有1个的时候，通知回调刷新
                if (articles.isNotEmpty()) {
                    callBackListener?.onRefresh()
                } else {
                    articles.removeAt(0)
                    refreshViews()
                }
            } else if (articles.size > 1) {
                articles.removeAt(0)
                refreshViews()
            }
        } else if (v == mLlShareWeChart) {
            if (articles.isNotEmpty()) {
                // A click while the head article's link is still loading is ignored.
                if(articles[0].checkShareLinkLoading()){
                    @Suppress("UNCHECKED_CAST")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // The share only starts in the success callback of the link fetch; the failure
                // callback does nothing.
                articles[0].fetchShareLink({
                    //微信好友
                    trackEventMap(100260, mapOf("source" to 3, "type" to 0))
                    shareHelper?.shareTo(ShareItem(SocializeMedia.WEIXIN))
                }, {

                })
            }
        } else if (v == mLlSharePengyou) {
            if (articles.isNotEmpty()) {
                if(articles[0].checkShareLinkLoading()){
                    @Suppress("UNCHECKED_CAST")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                articles[0].fetchShareLink({
                    //微信朋友圈
                    trackEventMap(100260, mapOf("source" to 3, "type" to 2))
                    shareHelper?.shareTo(ShareItem(SocializeMedia.WEIXIN_MONMENT))
                }, {

                })
            }
        }
        @Suppress("UNCHECKED_CAST")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Both an offline device and an empty list end in the no-network toast and a null result.
     */
    override suspend fun prepareContent(helper: ShareHelper?, media: SocializeMedia?): ShareContent? {
        if (isNetworkAvailable(context)) {
            if (articles.isNotEmpty()) {
                return articles[0].toShareParam()
            }
        }
        ToastUtil.showNoNetwork()
        return null
    }

    fun setData(wenwenShareArticle: ShareArticle2, shareText: String?) {
        // Old cards are always discarded, and a null cards list leaves the queue empty.
        articles.clear()
        if (wenwenShareArticle.cards != null) {
            for (article in wenwenShareArticle.cards!!) {
                articles.add(article)
            }
        }
        // A null shareText keeps whatever label the share view already shows.
        if (shareText != null) {
            mTvShare.setText(shareText)
        }
        // With no cards the views are left unchanged, since refreshViews reads the head.
        if (articles.isNotEmpty()) {
            refreshViews()
        }
    }

    /**
     * Needs a non-empty articles list: each call reads articles[0] and throws
     * IndexOutOfBoundsException on an empty one.
     */
    fun refreshViews() {
        mTvSubTitle.visibility = View.GONE
        mTvTitle.setText(InsuranceApplication.application.getString(R.string.br_m_insurance_ask_about_guo_sou))
        mIvShareImage.loadImageWithError(articles[0].imageUrl, 0, mipmap.br_icon_def_xt_216_134, mipmap.br_icon_def_xt_216_134)
        mTvShareContent.text = articles[0].title
    }

    override fun onShareClick(helper: ShareHelper) {
        this.callBackListener?.onShareStart()
    }

    override fun onShareStart(helper: ShareHelper) {
    }

    override fun onShareResult(helper: ShareHelper, media: SocializeMedia?, result: Int) {
        // Runs for any result code, so the listener and the report are triggered whether or not
        // the share succeeded.
        this.callBackListener?.onShareFinished()
        if (articles.isNotEmpty()) {
            val article = articles[0]
            // No banner and the default share source (0), as the article share helper starts with.
            ApiClient.reportShareNotice(
                article.shareId,
                article.id,
                article.title,
                media,
                null, null, 0, null
            )
        }
    }
}
