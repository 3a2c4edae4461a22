/*
 * Shows the cooking result card, filled from the arguments set by newInstance. initViews reads
 * those arguments into the title, message and body and stores the cooking name. The request lambda
 * and the suggested-question view both use card type 33. onViewReady uses the isShowBack flag to
 * decide what cancelling does and whether the back view is shown.
 */
package com.ralnevex.main.function.aicards.cooking

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.customer.CardLikeRequestData
import com.ralnevex.insurance.customer.NoOpPresenter2
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.main.function.main.widget.SuggestCardQuestionView
import kotterknife.bindView

class CookingCardFragment : BaseJaneCardFragment<NoOpPresenter2>() {
    companion object Factory {
        /**
         * Packs the four values under fixed Bundle keys; initViews and onViewReady read them back
         * by the same strings, so a renamed key silently becomes the empty-string or false
         * default.
         */
        fun newInstance(desc: String, content: String, name: String, isShowBack: Boolean
        ) =
                CookingCardFragment().apply {
                    arguments = Bundle().apply {
                        putString("key_obj", content)
                        putString("key_desc", desc)
                        putString("key_cooking_name", name)
                        putBoolean("key_is_show_back", isShowBack)
                    }
                }
    }
    private val mTvContent: TextView by bindView(R.id.tv_content)
    private val mIvCookingBack: View by bindView(R.id.iv_back)
    private val mSuggestCardQuestionView: SuggestCardQuestionView by bindView(R.id.suggest_cookingard_question_view)

    override fun getCardConfig() = BaseJaneCardFragment.CardConfig(canSuggest = true)
    override fun getAnim() = JaneCardHeaderView.JaneCardAnim.SEARCH
    private var cookingName = ""

    /**
     * The lambda reads cookingName when it is invoked, not when it is built, so any call before
     * initViews sends an empty name.
     */
    override fun getOnCardRequest(): () -> CardLikeRequestData = {
        CardLikeRequestData(33, cookingName)
    }

    override fun getContentLayoutId(): Int
        = R.layout.fragment_cooking_card

    override fun initViews() {
        super.initViews()
        showTitle2(getString(R.string.cooking))
        showMessage3(arguments?.getString("key_desc") ?: "")
        // A missing argument or null arguments falls back to an empty string, so the card shows
        // blank text rather than failing.
        val content = arguments?.getString("key_obj") ?: ""
        cookingName=arguments?.getString("key_cooking_name")?:""
        mTvContent.setText(content)
        setupQuestionView(mSuggestCardQuestionView)
        mSuggestCardQuestionView.loadQuestions(33,getString(R.string.cooking))
    }
    override fun onViewReady() {
        super.onViewReady()
        // Bundle.getBoolean returns false for an absent key, and null arguments also give false,
        // so the default is no back view, and cancelling closes the card.
        val isShowBack = arguments?.getBoolean("key_is_show_back") ?: false
        // When shown with a back view, cancelling pops back to the previous card instead of
        // closing the whole flow.
        cardHelper.onCancelCallback = {
            if (isShowBack) {
                popBack()
            } else {
                close()
            }
        }
        if (isShowBack){
            mIvCookingBack .visibility = View.VISIBLE
            // Tapping the back view calls close(), not popBack(), unlike the cancel callback
            // above.
            mIvCookingBack.setOnClickListener {
                close()
            }
        }
    }
}
