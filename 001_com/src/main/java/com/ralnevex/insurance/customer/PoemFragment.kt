/*
 * Shows a poem's title, author and content on a card, reading all three from the arguments that
 * newInstance stores. The content goes through the presenter's wrapText. The presenter's
 * uniformSplit and sentenceCount then choose the top margin of the poem block and the content's
 * horizontal gravity. After the text is filled in, the suggested-question view is set up and asked
 * for questions about the title. Because onViewReady asserts the arguments are non-null, the
 * fragment must be created through newInstance.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.SuggestCardQuestionView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "诗词")
class PoemFragment : BaseJaneCardFragment<TextSplitPresenter>(), PoemCardView {

    val mTitleTextView: TextView by bindView(R.id.tv_poem_title)
    val mAuthorTextView: TextView by bindView(R.id.tv_poem_author)
    val mContentTextView: TextView by bindView(R.id.tv_poem_content)
    val mPoemLinearLayout: LinearLayout by bindView(R.id.ll_poem)
    val mSuggestCardQuestionView: SuggestCardQuestionView by bindView(R.id.suggest_poemcard_question_view)

    override fun initViews() {
        super.initViews()
        showTitleRes(R.string.poem_title)
        showMessageRes(R.string.poem_hint)
    }

    override fun onViewReady() {
        super.onViewReady()
        // Throws if the fragment was built without newInstance, since the arguments Bundle would
        // then be null.
        val args = arguments!!
        val poemTitle = args.getString(KEY_POEM_TITLE)
        val poemAuthor = args.getString(KEY_POEM_AUTHOR)
        val poemContent = args.getString(KEY_POEM_CONTENT)

        mTitleTextView.text = poemTitle
        mAuthorTextView.text = String.format(getString(R.string.poem_author), poemAuthor)
        // If the presenter is null, the content text becomes null and the view shows nothing.
        mContentTextView.text = presenter?.wrapText(poemContent)
        val relativeLayout = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // The sentence threshold depends on the split mode: more than 3 with a uniform split, more
        // than 6 otherwise. For example, 4 sentences get x276 when uniform but x336 when not. A
        // null presenter counts as 0 sentences in the non-uniform branch, so it gets x336.
        if (presenter?.uniformSplit == true) {
            if ((presenter?.sentenceCount ?: 0) > 3) {
                relativeLayout.topMargin = resources.getDimensionPixelOffset(dimen.x276)
            } else {
                relativeLayout.topMargin = resources.getDimensionPixelOffset(dimen.x336)
            }
            mPoemLinearLayout.layoutParams = relativeLayout
            mContentTextView.gravity = Gravity.CENTER_HORIZONTAL
        } else {
            if ((presenter?.sentenceCount ?: 0) > 6) {
                relativeLayout.topMargin = resources.getDimensionPixelOffset(dimen.x276)
            } else {
                relativeLayout.topMargin = resources.getDimensionPixelOffset(dimen.x336)
            }
            mPoemLinearLayout.layoutParams = relativeLayout
            mContentTextView.gravity = Gravity.START
        }

        // if the text is split equally, we should make sure the
        // content is aligned center horizontally
        if (presenter?.uniformSplit == true) {
            mContentTextView.gravity = Gravity.CENTER_HORIZONTAL
        } else {
            mContentTextView.gravity = Gravity.START
        }

        // The question view must be set up before loadQuestions runs, and questions are loaded
        // only when a title was supplied.
        setupQuestionView(mSuggestCardQuestionView)
        poemTitle?.let { mSuggestCardQuestionView.loadQuestions(16, it) }
    }

    override fun getContentLayoutId(): Int
        = R.layout.fragment_poem

    /**
     * The presenter is bound to this fragment as its view, so wrapText, uniformSplit and
     * sentenceCount are read from it in onViewReady.
     */
    override fun createPresenter() = TextSplitPresenter(this)

    override fun isAnimateOnTransition(): Boolean
        = true

    companion object {
        private const val KEY_POEM_TITLE = "poem_title"
        private const val KEY_POEM_AUTHOR = "poem_author"
        private const val KEY_POEM_CONTENT = "poem_content"

        /**
         * Stores the three strings under the private keys that onViewReady reads back, so the keys
         * here and there must stay in step.
         */
        fun newInstance(poem_title: String, poem_author: String, poem_content: String): PoemFragment {
            return PoemFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_POEM_TITLE, poem_title)
                    putString(KEY_POEM_AUTHOR, poem_author)
                    putString(KEY_POEM_CONTENT, poem_content)
                }
            }
        }
    }
}
