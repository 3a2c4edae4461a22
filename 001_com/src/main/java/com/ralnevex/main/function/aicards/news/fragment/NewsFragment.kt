/*
 * Shows one news item as a likeable card: its title, source, date, optional image and body text.
 * newInstance stores the description, the item and a back-button flag in the fragment arguments.
 * initViews sets the card title and the description message. onViewReady fills the content and
 * wires the cancel and back actions. The description kept by initData feeds the like request that
 * the base card class pulls through getOnCardRequest.
 */
package com.ralnevex.main.function.aicards.news.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.R.mipmap
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.ralnevex.insurance.customer.NewsModel
import com.ralnevex.insurance.customer.CardLikeRequestData
import com.ralnevex.insurance.customer.NoOpPresenter
import com.ralnevex.insurance.customer.loadBlur
import kotterknife.bindView

/**
 * The annotation gives the analytics SDK a title for this page.
 */
@SensorsDataFragmentTitle(title = "新闻")
class NewsFragment : BaseJaneCardFragment<NoOpPresenter>() {

    companion object {
        private const val KEY_DESC = "key_desc"
        private const val KEY_DATA = "key_data"
        private const val KEY_IS_SHOW_BACK = "key_is_show_back"

        /**
         * The values go into the arguments Bundle rather than fields, so the fragment can be
         * rebuilt from them after it is recreated; the item must be Parcelable for putParcelable.
         */
        fun newInstance(
            desc: String,
            data: NewsModel.Item,
            isShowBack: Boolean,
        ): NewsFragment {
            return NewsFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_DESC, desc)
                    putParcelable(KEY_DATA, data)
                    putBoolean(KEY_IS_SHOW_BACK, isShowBack)
                }
            }
        }
    }

    override fun getContentLayoutId() = R.layout.fragment_news

    /**
     * kotterknife resolves each view on its first access, so these properties may only be read
     * once the fragment's view exists.
     */
    private val mIvBack: View by bindView(R.id.iv_back)
    private val mTvTitle: TextView by bindView(R.id.tv_title)
    private val mTvSource: TextView by bindView(R.id.tv_source)
    private val mTvDate: TextView by bindView(R.id.tv_date)
    private val mPrlImg: View by bindView(R.id.prl_img)
    private val mTvImg: ImageView by bindView(R.id.iv_img)
    private val mTvContent: TextView by bindView(R.id.tv_content)

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim =
        JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST

    /**
     * canLike = true tells the base card to offer liking, which uses the request from
     * getOnCardRequest.
     */
    override fun getCardConfig(): BaseJaneCardFragment.CardConfig =
        BaseJaneCardFragment.CardConfig(canLike = true)

    // Filled from the card data once it is read; read again each time the like data is requested
    private var likeDesc: String = ""

    override fun getOnCardRequest(): () -> CardLikeRequestData = {
        CardLikeRequestData(28, likeDesc)
    }

    override fun initViews() {
        super.initViews()
        showTitleRes(R.string.news)
        // Missing arguments or a missing key fall back to an empty message.
        val desc = arguments?.getString(KEY_DESC) ?: ""
        showMessage3(desc)
    }

    override fun onViewReady() {
        super.onViewReady()
        // Inside run the receiver is the item, so desc here is resolved in that scope rather than
        // the KEY_DESC value read in initViews; null becomes an empty string. Without stored data,
        // nothing is filled in.
        arguments?.getParcelable<NewsModel.Item?>(KEY_DATA)?.run {
            initData(desc ?: "", this)
        }
        // getBoolean already returns false for a missing key; the elvis covers null arguments.
        val isShowBack = arguments?.getBoolean(KEY_IS_SHOW_BACK) ?: false
        // When the fragment was opened with a back option, cancelling returns to the previous
        // screen through popBack; otherwise it closes the card.
        cardHelper.onCancelCallback = (fun() {
            if (isShowBack) {
                popBack()
            } else {
                close()
            }
        })
        // The back icon appears only in the back-option case, and tapping it calls close.
        if (isShowBack) {
            mIvBack.visibility = View.VISIBLE
            mIvBack.setOnClickListener {
                close()
            }
        }
    }

    private fun initData(desc: String, data: NewsModel.Item) {
        likeDesc = desc
        mTvTitle.text = data.title
        mTvSource.text = getString(R.string.source_label) + data.source
        mTvDate.text = getString(R.string.time_label) + data.date
        // The image container is made visible only for a non-empty URL; otherwise it keeps its
        // layout visibility. The same default image is passed for both the placeholder and the
        // error image.
        if (data.imageUrl.isNullOrEmpty().not()) {
            mPrlImg.visibility = View.VISIBLE
            mTvImg.loadBlur(
                data.imageUrl,
                mipmap.br_icon_def_xt_680_248,
                mipmap.br_icon_def_xt_680_248
            )
        }
        mTvContent.text = data.content
    }

}
