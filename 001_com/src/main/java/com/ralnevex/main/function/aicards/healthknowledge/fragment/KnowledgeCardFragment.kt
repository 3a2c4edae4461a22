/*
 * Loads a card through KnowledgeCardPresenter and shows it either as a web page or as hint text,
 * never both at once. setOptions posts the presenter's timeout before loading the URL. The chrome
 * client cancels the timeout once progress reaches 100, and onDestroyView cancels it as well. The
 * like and share buttons do nothing until a card has arrived, because both need its cardId. The
 * OptionView methods setOptions, setHint and setChecked are how results reach this screen.
 */
package com.ralnevex.main.function.aicards.healthknowledge.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.ralnevex.insurance.customer.CardBundleFactory
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.HealthCardEntity
import com.ralnevex.insurance.customer.OptionView
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.healthknowledge.presenter.KnowledgeCardPresenter
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

/**
 * The day's health knowledge card (type 20): the card's page, a like button and a share button
 * that opens the share card (type 21) with the same sourceType. A page that has not loaded within
 * the presenter's timeout shows the error page; a server hint (such as no card today) replaces the
 * page.
 */
@SensorsDataFragmentTitle(title = "健康知识卡")
class KnowledgeCardFragment : BaseJaneCardFragment<KnowledgeCardPresenter>(), OptionView {

    private val mWebView by bindView<WebView>(R.id.wv_knowledge_card)
    private val mTvHint by bindView<TextView>(R.id.tv_knowledge_hint)
    private val mTvLike by bindView<TextView>(R.id.tv_knowledge_like)
    private val mTvShare by bindView<TextView>(R.id.tv_knowledge_share)

    /**
     * Null until setOptions runs; both button listeners return early while it is null.
     */
    private var card: HealthCardEntity? = null

    companion object {
        fun newInstance(sourceType: Int): KnowledgeCardFragment {
            return KnowledgeCardFragment().apply {
                arguments = Bundle().apply { putInt("sourceType", sourceType) }
            }
        }
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_knowledge_card

    override fun createPresenter(): KnowledgeCardPresenter = KnowledgeCardPresenter(this)

    override fun initViews() {
        super.initViews()
        showTitleRes(R.string.knowledgecard_title)
        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = WebViewClient()
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Only a complete load stops the timeout; partial progress leaves it running.
                if (newProgress >= 100) {
                    presenter?.cancelTimeOut()
                    showContent()
                }
            }
        }
        mTvLike.setOnClickListener {
            val id = card?.cardId ?: return@setOnClickListener
            // ClickGuard limits repeated taps, and an already selected like is not sent again, so
            // this listener only ever likes.
            if (ClickGuard.allowClick() && !mTvLike.isSelected) presenter?.requestKnowledge(id)
        }
        mTvShare.setOnClickListener {
            val id = card?.cardId ?: return@setOnClickListener
            if (ClickGuard.allowClick()) {
                // A missing argument falls back to 0 as the source type passed on to the share
                // card.
                val sourceType = arguments?.getInt("sourceType") ?: 0
                (activity as? MainActivity)?.openCardFragment(
                    CardBundleFactory.createShareCardBundle(id.toString(), "", "", sourceType), true
                )
            }
        }
        // Starts the card request once the views and listeners are in place.
        presenter?.loadCard()
    }

    override fun setOptions(entity: HealthCardEntity) {
        card = entity
        mTvHint.visibility = View.GONE
        mWebView.visibility = View.VISIBLE
        // status 1 marks the card as already liked.
        mTvLike.isSelected = entity.status == 1
        // Posted before loadUrl so the timeout runs even if the page never reports progress.
        presenter?.postTimeOut()
        mWebView.loadUrl(entity.getUrl().orEmpty())
    }

    /** The page's load progress: the presenter's timeout leaves a page at 100 alone. */
    override fun getSelectedIndex(): Int = mWebView.progress

    override fun setHint(hint: String) {
        mWebView.visibility = View.GONE
        mTvHint.visibility = View.VISIBLE
        mTvHint.text = hint
    }

    override fun setChecked(checked: Boolean) {
        mTvLike.isSelected = checked
    }

    override fun onDestroyView() {
        // Cancelled before the views are torn down, so no pending timeout outlives them.
        presenter?.cancelTimeOut()
        super.onDestroyView()
    }
}
