/*
 * Shows one health encyclopedia search summary as a card. newInstance stores the summary and a
 * back flag through the argumentOrNothing delegates, and every other member reads them. initViews
 * fills the title, body and suggested questions. selectFragment updates the shared header each
 * time the card is selected. The share callback, the back icon and the cancel callback all depend
 * on that stored state.
 */
package com.ralnevex.main.function.aicards.healthwiki.fragment

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.customer.ArticleResultParser
import com.ralnevex.insurance.customer.CardLikeRequestData
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareVideo
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.main.function.main.widget.SuggestCardQuestionView
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "健康百科")
class HealthBaikeContentCardFragment : BaseJaneCardFragment<DialogViewModel>() {

    companion object {
        fun newInstance(
            data: ArticleResultParser.SearchSummary,
            isShowBack: Boolean,
        ): HealthBaikeContentCardFragment {
            return HealthBaikeContentCardFragment().apply {
                mData = data
                mIsShowBack = isShowBack
            }
        }
    }

    private val mTvTitle by bindView<TextView>(R.id.tv_title)
    private val mTvContent by bindView<TextView>(R.id.tv_content)
    private val mSuggestCardQuestionView by bindView<SuggestCardQuestionView>(R.id.suggest_card_question_view)
    private val mIvBack by bindView<ImageView>(R.id.iv_back)

    private var mData by argumentOrNothing<ArticleResultParser.SearchSummary>()
    private var mIsShowBack by argumentOrNothing<Boolean>()

    override fun getAnim() = JaneCardHeaderView.JaneCardAnim.SEARCH
    override fun getCardConfig() = CardConfig(
        canSuggest = true,
    )
    /**
     * The like request, the card item and the question loading all use type 6, and the first and
     * last carry the same likeContent string.
     */
    override fun getOnCardRequest() = { CardLikeRequestData(6, likeContent()) }
    override fun getCardItem() = CardLikeRequestData(6)

    override fun getShareCallback(): (ShareHelper, SocializeMedia) -> ShareContent = { _, _ ->
        val text = shareTitle()
        val url = shareUrl()

        val share = ShareVideo(text, null, url)
        activity?.let {
            // The image is decoded from the bundled asset on every share and the stream is closed
            // by use. If the fragment has no activity, the share goes out without an image.
            val bitmap = it.assets.open("ic_health_baike_share_img.png").use { stream ->
                BitmapFactory.decodeStream(stream)
            }
            share.image = ShareImage(bitmap)
        }

        share
    }

    /**
     * 生成相应的share文案
     */
    private fun shareTitle(): String {
        // With no displayDisease the generic health encyclopedia title is used; otherwise the
        // label string is filled with the disease name.
        return mData.displayDisease?.run {
            getString(R.string.share_health_baike_label, diseaseName).format()
        } ?: getString(R.string.title_health_baike)
    }

    override fun initViews() {
        super.initViews()
        mTvTitle.text = mData.startText
        mTvContent.text = mData.content
        // The query name becomes the share text handed to cardHelper.
        cardHelper.shareText = mData.queryName

        setupQuestionView(mSuggestCardQuestionView)
        val content = likeContent()
        // A cloned card only receives the tag string as extra data; otherwise the questions are
        // loaded afresh for type 6 with that tag.
        if (isClone()) {
            mSuggestCardQuestionView.setExtData(content)
        } else {
            mSuggestCardQuestionView.loadQuestions(6, content)
        }
    }

    override fun selectFragment(isMoveNext: Boolean) {
        super.selectFragment(isMoveNext)

        showTitleRes(R.string.title_health_baike)
        showMessage3(mData.header)
        // The summary text is toasted only when the card is not reached by moving forward.
        if (!isMoveNext) {
            showToast(mData.text)
        }
    }

    /**
     * For a tag with diseaseName "flu" and subType "acute" this returns "flu,acute". Without a tag
     * it returns an empty string.
     */
    private fun likeContent(): String {
        return mData.diseaseTag?.run {
            "$diseaseName,$subType"
        } ?: ""
    }

    override fun onViewReady() {
        super.onViewReady()

        // When the card was opened with a back option, cancelling pops back to the previous card;
        // otherwise it closes.
        cardHelper.onCancelCallback = {
            if (mIsShowBack) {
                popBack()
            } else {
                close()
            }
        }

        // The back icon stays in its layout state unless the flag is set.
        if (mIsShowBack) {
            mIvBack.visibility = View.VISIBLE
            mIvBack.setOnClickListener {
                // Ignore repeated clicks in quick succession
                if (ClickGuard.isClickAllowed()) {
                    close()
                }
            }
        }
    }

    /**
     * 分享连接
     */
    private fun shareUrl(): String {
        // Built from the business base URL, the baike share path, the query name as k, and the app
        // id.
        return BrAppInitHelper.getBusinessUrl() +
            "business/cards/baike/share?k=" +
            mData.queryName +
            "&appid=" + BrAppInitHelper.appId
    }

    override fun getContentLayoutId() = R.layout.view_health_baike_content
}
