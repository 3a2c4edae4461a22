/*
 * Shows an ask card with a title, a description and tappable sample questions, loaded through
 * TopArticlePresenter. initViews wires the views and starts loadArticles. The presenter reports
 * back through onAction, which fills the text, hands a click URL and up to three question records
 * to a hosting AskAboutContainerActivity, and speaks the card with playTts. Speech is stopped on
 * pause and before switching to the question list.
 */
package com.ralnevex.insurance.function.gsask.fragment

import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.gsask.activity.AskAboutContainerActivity
import com.ralnevex.widget.flowlayout.TagFlowLayout
import com.ralnevex.insurance.customer.ActionCallback
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CollectionUtils
import com.ralnevex.insurance.customer.WenwenQuestion
import com.ralnevex.insurance.customer.TopArticlePresenter
import com.ralnevex.insurance.customer.TryAskAdapter
import com.ralnevex.insurance.customer.VoiceEntity
import com.ralnevex.insurance.customer.WenwenContent
import kotterknife.bindView

class AskAboutMainFragment : BaseCardFragment<TopArticlePresenter>(), ActionCallback {

    companion object {
        fun create(): AskAboutMainFragment {
            return AskAboutMainFragment()
        }
    }

    /**
     * Backs getAnimated and setAnimated, so the base class keeps its animated flag here; it starts
     * false.
     */
    private var dataLoaded: Boolean = false
    private val mLoading: View by bindView(R.id.ll_loading)
    private val mTvTitle: TextView by bindView(R.id.tv_title)
    private val mTvContent: TextView by bindView(R.id.tv_content)
    private val mTvMoreAsk: TextView by bindView(R.id.tv_more_ask)
    private val mTflQuestion: TagFlowLayout by bindView(R.id.tfl_question)
    /**
     * The adapter built in initViews reads this list. onAction only appends to it, so a second
     * callback adds to the earlier questions rather than replacing them.
     */
    private val questions = mutableListOf<WenwenQuestion>()
    private var adapter: TryAskAdapter? = null

    override fun onPause() {
        super.onPause()
        stopTts()
    }

    override fun initViews() {
        super.initViews()

        mTvMoreAsk.setOnClickListener {
            // Opens the question list only when ClickGuard accepts the click and
            // isContainerReady() is false, stopping any speech first.
            if (ClickGuard.isValidClick() && !isContainerReady()) {
                stopTts()
                dispatchFragment(AskAboutQuestionListFragment.newInstance(), false)
            }
        }

        // Tapping a tag sends that question's name as a message; a tag whose questionName is null
        // does nothing.
        adapter = TryAskAdapter(questions) {
            it.questionName?.let { name -> sendMessage(name) }
        }
        mTflQuestion.adapter = adapter

        presenter?.loadArticles()
    }

    override fun onVisibilityChanged(displayed: Boolean) {
        super.onVisibilityChanged(displayed)
        // Always passes false, where the no-data card passes true.
        notifyParentShown(false)
    }

    override fun getStateView(): View {
        return mLoading
    }

    override fun getAnimated(): Boolean {
        return dataLoaded
    }

    override fun setAnimated(animated: Boolean) {
        dataLoaded = animated
    }

    override fun createPresenter(): TopArticlePresenter {
        return TopArticlePresenter(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.br_m_insurance_fragment_gs_ask_main
    }

    override fun onAction(data: WenwenContent) {
        mTvTitle.text = data.name
        mTvContent.text = data.desc

        // The URL is set only when present and only if the host is an AskAboutContainerActivity;
        // otherwise it is dropped.
        data.questionUrl?.let {
            (activity as? AskAboutContainerActivity)?.setClickUrl(it)
        }

        if (!data.questions.isNullOrEmpty()) {
            questions.addAll(data.questions)
            adapter?.notifyDataChanged()
            // up to three questions are handed to the container as its record list
            val tempList = CollectionUtils.pickRandom(data.questions, 3) as MutableList<WenwenQuestion>
            // time is the list index (0, 1, 2); picked questions with a null questionName
            // are skipped.
            val records = tempList.mapNotNull { it.questionName }.mapIndexed { index, name ->
                VoiceEntity(index.toLong(), name, 0)
            }
            (activity as? AskAboutContainerActivity)?.setRecordList(records.toMutableList())
        }
        // With name "Car" and desc "Cover" the spoken text is "Car。Cover", and with a null desc it
        // is "Car。". With a null or empty name it is desc alone, which may be null and then
        // becomes an empty string below.
        val text = if (data.name.isNullOrEmpty()) {
            data.desc
        } else {
            data.name + "。" + (data.desc ?: "")
        }

        playTts(text ?: "")
    }
}
