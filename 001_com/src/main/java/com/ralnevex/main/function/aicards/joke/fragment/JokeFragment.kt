/*
 * Shows one joke as a card. createInstance stores the joke text and id in the arguments bundle,
 * and onViewReady reads them back to fill the text view and load suggested questions. The
 * remaining overrides give BaseJaneCardFragment its layout, config, like request and share
 * content. Arguments must be set before the view is ready, or the text stays empty.
 */
package com.ralnevex.main.function.aicards.joke.fragment

import android.os.Bundle
import android.widget.TextView
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.customer.CardLikeRequestData
import com.ralnevex.insurance.customer.NoOpPresenter2
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareImageLinkContent
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.SuggestCardQuestionView
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "笑话")
class JokeFragment: BaseJaneCardFragment<NoOpPresenter2>() {

    private val mContentTextView: TextView by bindView(R.id.tv_joke_content)
    private val mSuggestCardQuestionView: SuggestCardQuestionView by bindView(R.id.suggest_jokecard_question_view)

    // Builds the like request for the joke passed in the arguments
    private val likeDataProvideListener: () -> CardLikeRequestData = {
        CardLikeRequestData(17, arguments?.getString("joke_id") ?: "")
    }
    /**
     * Built once without an id, unlike the like request built by the lambda above.
     */
    private val cardItem = CardLikeRequestData(17)
    /**
     * Both parameters are ignored, so every share target gets the same image content.
     */
    private val mShareContentProvider: (ShareHelper, SocializeMedia) -> ShareContent = { _, _ -> createShareParam() }
    private val cardConfig = CardConfig(false, true, false, true)

    companion object{
        // Use this factory instead of the constructor so the joke_content and joke_id keys read
        // later exist.
        fun createInstance(content: String, id: String):JokeFragment{
            return JokeFragment().apply {
                arguments = Bundle().apply{
                    putString("joke_content", content)
                    putString("joke_id",id)
                }
            }
        }
    }

    override fun initViews(){
        super.initViews()

        showTitleRes(R.string.joke_title)
        showMessageRes(R.string.joke_hint)

    }


    /**
     * A new bitmap is requested each time the share callback runs.
     */
    private fun createShareParam(): ShareImageLinkContent {
        return ShareImageLinkContent().apply {
            image = ShareImage(createShareBitmap())
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // If there are no arguments, the text view is left empty.
        mContentTextView.text = arguments?.getString("joke_content")
        setupQuestionView(mSuggestCardQuestionView)
        // Uses the same card code, 17, as both like requests.
        mSuggestCardQuestionView.loadQuestions(17,arguments?.getString("joke_id") ?: "")
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_joke
    override fun getCardConfig() = cardConfig
    override fun isAnimateOnTransition(): Boolean = true
    override fun getCardItem() = cardItem
    override fun getShareCallback() = mShareContentProvider
    override fun getOnCardRequest() = likeDataProvideListener
}
