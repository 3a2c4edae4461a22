/*
 * Shows a shareable article card. The optional spoken text from the arguments is played and kept,
 * and the HealthCardPresenter is asked to refresh. When the presenter calls showResult, the
 * article and the same text go to AskAboutArticleView. Share events come back through the callback
 * registered in initViews.
 */
package com.ralnevex.insurance.function.gsask.fragment

import android.os.Bundle
import android.view.View
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.HealthCardPresenter
import com.ralnevex.insurance.customer.MomentsListView
import com.ralnevex.insurance.customer.ShareArticle2
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.function.gsask.widget.AskAboutArticleView
import kotterknife.bindView

class ShareArticleFragment : BaseCardFragment<HealthCardPresenter>(), MomentsListView,
    AskAboutArticleView.CallBackListener {
    /**
     * Kept after playback so that showResult can pass it to the article view along with the data.
     */
    private var shareTts: String? = null
    val mArticleView by bindView<AskAboutArticleView>(R.id.ask_article)
    override fun initViews() {
        super.initViews()
        notifyParentShown(true)
        mArticleView.setCallBackListener(this)
    }

    override fun onViewReady() {
        super.onViewReady()
        val arguments = getArguments()
        if (arguments != null) {
            shareTts = arguments.getString("share_tts")
            if (shareTts != null) {
                playTts(shareTts!!)
            }
        }
        if (presenter != null) {
            // The first load passes true, while onRefresh asks again with false.
            presenter!!.refresh(true)
        }
    }

    override fun showResult(data: ShareArticle2) {
        mArticleView.setData(data, shareTts)
    }

    override fun onRefresh() {
        if (presenter != null) {
            presenter!!.refresh(false)
        }
    }

    override fun getLayoutResId(): Int
        = R.layout.br_m_insurance_fragment_ask_about_article

    override fun onShareStart() {}
    /**
     * A toast appears only when sharing finishes. The start event does nothing.
     */
    override fun onShareFinished() {
        ToastUtil.showToast(getString(R.string.br_m_insurance_ask_about_share_ok))
    }

    override fun getStateView(): View {
        return mArticleView
    }

    /**
     * The presenter receives this fragment as its MomentsListView, which is how showResult gets
     * called.
     */
    override fun createPresenter(): HealthCardPresenter {
        return HealthCardPresenter(this)
    }

    override val shouldLoadAsk: Boolean
        get() = true

    companion object {
        fun newInstance(shareTts: String?): ShareArticleFragment {
            val f = ShareArticleFragment()
            val bundle = Bundle()
            bundle.putString("share_tts", shareTts)
            f.setArguments(bundle)
            return f
        }
    }
}
