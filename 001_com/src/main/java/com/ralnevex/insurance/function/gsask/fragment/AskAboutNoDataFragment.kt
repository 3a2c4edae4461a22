/*
 * Shows the no-data version of the ask card: a title, a description and tappable sample questions,
 * loaded through WalkRoutePresenter. initViews wires the views and calls loadRoute. The presenter
 * answers through setCallback, which fills the text, passes the click URL to a hosting
 * AskAboutContainerActivity, appends the questions to the adapter's list and speaks the card.
 * Unlike the main card, it sends no record list and does not stop speech on pause.
 */
package com.ralnevex.insurance.function.gsask.fragment

import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.gsask.activity.AskAboutContainerActivity
import com.ralnevex.widget.flowlayout.TagFlowLayout
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.HealthEvaluateRecordsCallback
import com.ralnevex.insurance.customer.WenwenQuestion
import com.ralnevex.insurance.customer.TryAskAdapter
import com.ralnevex.insurance.customer.WalkRoutePresenter
import com.ralnevex.insurance.customer.WenwenContent
import kotterknife.bindView

class AskAboutNoDataFragment : BaseCardFragment<WalkRoutePresenter>(), HealthEvaluateRecordsCallback {

    companion object {
        fun create(): AskAboutNoDataFragment {
            return AskAboutNoDataFragment()
        }
    }

    private val mLoading: View by bindView(R.id.ll_loading)
    private val mTvTitle: TextView by bindView(R.id.tv_title)
    private val mTvContent: TextView by bindView(R.id.tv_content)
    private val mTvMoreAsk: TextView by bindView(R.id.tv_more_ask)
    private val mTflQuestion: TagFlowLayout by bindView(R.id.tfl_question)
    private val questions = mutableListOf<WenwenQuestion>()
    private var adapter: TryAskAdapter? = null

    override fun initViews() {
        super.initViews()

        mTvMoreAsk.setOnClickListener {
            // Uses the same guard as the main card, but dispatches the question list with true
            // instead of false.
            if (ClickGuard.isValidClick() && !isContainerReady()) {
                stopTts()
                dispatchFragment(AskAboutQuestionListFragment.newInstance(), true)
            }
        }

        // Taps on questions with a null questionName are ignored. The adapter reads the questions
        // list, which setCallback only ever appends to.
        adapter = TryAskAdapter(questions){
            it.questionName?.let { name -> sendMessage(name) }
        }
        mTflQuestion.adapter = adapter

        presenter?.loadRoute()
    }

    override fun getStateView(): View {
        return mLoading
    }

    override fun getLayoutResId(): Int {
        return R.layout.br_m_insurance_fragment_gs_ask_no_data
    }

    override fun onVisibilityChanged(displayed: Boolean) {
        super.onVisibilityChanged(displayed)
        notifyParentShown(true)
    }

    override fun createPresenter(): WalkRoutePresenter {
        return WalkRoutePresenter(this)
    }

    override fun setCallback(data: WenwenContent) {
        mTvTitle.text = data.name
        mTvContent.text = data.desc

        data.questionUrl?.let {
            (activity as? AskAboutContainerActivity)?.setClickUrl(it)
        }

        // Questions accumulate across callbacks, and the adapter is refreshed only when new ones
        // arrive.
        if (!data.questions.isNullOrEmpty()) {
            questions.addAll(data.questions)
            adapter?.notifyDataChanged()
        }

        // Built as in the main card: name and desc are joined by "。", or desc stands alone when
        // name is null or empty.
        val text = if (data.name.isNullOrEmpty()) {
            data.desc
        } else {
            data.name + "。" + (data.desc ?: "")
        }

        playTts(text ?: "")
    }
}
