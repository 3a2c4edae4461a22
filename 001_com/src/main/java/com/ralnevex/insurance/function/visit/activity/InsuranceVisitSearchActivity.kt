/*
 * Presents a search screen with an input field, tappable history chips and an optional two-column
 * grid of guessed keywords passed in through start. Every entry point (typed text, the hint, a
 * history chip or a guess) goes through startSearch, which checks isAppActive and a non-empty
 * keyword before launching InsuranceVisitSearchResultActivity through an activity-result contract.
 * The returned pair then refills or clears the input. The hint can itself be the search keyword:
 * it shows the chosen item's title until ScanSelectionHolder reports that item's articleId as
 * selected, then reverts to defaultHint. History comes from InsuranceVisitSearchHistory's LiveData
 * and is cleared after a confirmation dialog.
 */
package com.ralnevex.insurance.function.visit.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerListMarker
import com.ralnevex.insurance.customer.CateringPresenter2
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.InsuranceVisitSearchHistory
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.ScanSelectionHolder
import com.ralnevex.insurance.customer.SearchGuessAdapter2
import com.ralnevex.insurance.customer.SearchHistoryAdapter
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.SearchHintItem as VisitSearchArticleEntity
import com.ralnevex.insurance.customer.isAppActive
import com.google.android.flexbox.FlexboxLayoutManager
import kotterknife.bindView

class InsuranceVisitSearchActivity : BaseActivity<CateringPresenter2>(), CustomerListMarker {
    companion object {
        fun start(
            context: Context,
            guessList: List<String>?,
            chosenItem: VisitSearchArticleEntity?,
            defaultHint: String?
        ): Boolean {
            // When isAppActive reports false, a toast is shown, no activity is started, and the
            // caller gets false.
            val isActive = isAppActive(BrBaseModuleApplication.application)
            if (!isActive) {
                ToastUtil.showNoNetwork()
                return false
            }
            context.startActivity(Intent(context, InsuranceVisitSearchActivity::class.java).also {
                // An ArrayList is always put under "kg", empty when guessList is null or empty, so
                // initData reads an empty list rather than null and hides the suggestion group.
                it.putStringArrayListExtra("kg", arrayListOf<String>().apply {
                    guessList?.takeIf { it.isNotEmpty() }?.apply {
                        addAll(this)
                    }
                })
                it.putExtra("kck", chosenItem)
                it.putExtra("kdk", defaultHint)
            })
            return true
        }
    }

    private val mBack by bindView<View>(R.id.back)
    private val mEditText by bindView<EditText>(R.id.et_search)
    private val mClearText by bindView<ImageView>(R.id.clear_text)
    private val mSearch by bindView<TextView>(R.id.tv_search)
    private val mClearHistory by bindView<View>(R.id.clear_history)
    private val mHistoryRecyclerView by bindView<RecyclerView>(R.id.historyList)
    private val mSuggestRecyclerView by bindView<RecyclerView>(R.id.suggestList)
    private val mHistoryGroup by bindView<Group>(R.id.historyGroup)
    private val mSuggestGroup by bindView<Group>(R.id.suggestGroup)

    private lateinit var mHistoryAdapter: SearchHistoryAdapter
    private var guessList: List<String>?=null

    private var chosenItem: VisitSearchArticleEntity? = null
    /**
     * Assigned in initData; onSearchResult, submitSearch and the selection observer compare
     * against it, so they rely on initData having run first.
     */
    private lateinit var defaultHint: String

    private val searchLauncher = registerForActivityResult(InsuranceVisitSearchResultActivity.createContract()) {
        // The contract's output has the String in first and the Boolean in second; swapping them
        // gives onSearchResult its (flag, keyword) order.
        onSearchResult(it.second to it.first)
    }

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_insurance_visit_search

    override val isKeyboardHideEnabled: Boolean get() = false

    override fun createPresenter(): CateringPresenter2 = CateringPresenter2(this)

    override fun initData(savedInstanceState: Bundle?) {
        chosenItem = intent.getParcelableExtra("kck")
        defaultHint =
            intent.getStringExtra("kdk") ?: getString(R.string.br_m_insurance_visit_search_hint)

        guessList = intent.getStringArrayListExtra("kg")
        // The chosen item's title takes priority as hint; submitSearch later treats any hint that
        // differs from defaultHint as a keyword.
        mEditText.hint = (chosenItem?.title ?: defaultHint)

        if (guessList.isNullOrEmpty()) {
            mSuggestGroup.isGone = true
        } else {
            guessList?.apply {
                val guessListAdapter = SearchGuessAdapter2 {
                    startSearch(it, "猜你想搜")
                }
                mSuggestRecyclerView.adapter = guessListAdapter
                guessListAdapter.addData(this)
            }
        }

        mHistoryRecyclerView.run {
            layoutManager = FlexboxLayoutManager(this@InsuranceVisitSearchActivity).apply {
                setFlexWrap(1)
                setFlexDirection(0)
                setAlignItems(4)
                setJustifyContent(0)
            }
            mHistoryAdapter = SearchHistoryAdapter {
                startSearch(it, "搜索历史")
            }
            adapter = mHistoryAdapter
        }

        InsuranceVisitSearchHistory.historyLiveData
            .observe(this) { updateHistory(it) }

        // Once the chosen article's id is in the selected set, fall back to the default hint
        ScanSelectionHolder.getSelectedIdsLiveData().observe(this) { selectedIds ->
            val selectedSet = selectedIds ?: emptySet()
            val currentId = chosenItem?.articleId
            if (selectedSet.contains(currentId)) {
                chosenItem = null
                mEditText.hint = defaultHint
            }
        }
    }

    override fun getStatusBarColor() = android.R.color.transparent

    override fun isStatusBarDarkText() = true

    override fun initView() {

        presenter?.loadData()

        mBack.setOnClickListener {
            // Each click handler below runs its action only when ClickGuard.canClick() returns
            // true.
            if (ClickGuard.canClick()) {
                onBackPressed()
            }
        }

        mSearch.setOnClickListener {
            if (ClickGuard.canClick()) {
                submitSearch()
            }
        }
        mClearHistory.setOnClickListener {
            if (ClickGuard.canClick()) {
                showClearHistoryDialog()
            }
        }
        // Search and Done both submit and consume the event; any other action returns false so the
        // editor's default handling still runs.
        mEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_DONE -> {
                    submitSearch()
                    return@setOnEditorActionListener true
                }
                else -> false
            }
        }
        mEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear icon is shown only while there is text, including text set
                // programmatically by onSearchResult.
                mClearText.isVisible = !s.isNullOrEmpty()
            }
        })
        mClearText.setOnClickListener {
            if (ClickGuard.canClick()) {
                mEditText.setText("")
            }
        }
        // Two columns for the guess list, whose adapter is attached in initData.
        mSuggestRecyclerView.layoutManager = GridLayoutManager(this, 2)

        // Shown explicitly, consistent with isKeyboardHideEnabled returning false.
        KeyboardUtils.showKeyboard(mEditText)
    }

    private fun onSearchResult(result: Pair<Boolean, String?>) {
        if (result.first) {
            // Skips setText when the text already matches, so the text watcher is not fired again
            // for no change.
            if (result.second != mEditText.text.toString()) {
                mEditText.setText(result.second)
            }
        } else {
            // A false flag clears the field and restores defaultHint, so a chosen title no longer
            // acts as the empty-field keyword; chosenItem itself is not cleared.
            mEditText.setText("")
            mEditText.hint = defaultHint
        }
        // Posted to the view's message queue so it runs after the current work on the UI thread
        // rather than immediately in the result callback.
        mEditText.post { KeyboardUtils.showKeyboard(mEditText) }
    }

    private fun startSearch(hint: String?, from: String) {
        // Checked again on every search, not only in start, because the state may change while
        // this screen is open.
        if (!isAppActive(BrBaseModuleApplication.application)) {
            ToastUtil.showNoNetwork()
            return
        }
        if (hint.isNullOrEmpty()) {
            ToastUtil2.showToast(this, R.string.br_m_insurance_please_input_article_title)
            return
        }
        // The label in from travels with the keyword to the result screen as the second element of
        // the pair.
        searchLauncher.launch(hint to from)
    }

    private fun updateHistory(history: Set<String>?) {
        // A null or empty history hides the whole group and empties the adapter; otherwise the set
        // is copied into a list in its iteration order and the adapter is fully refreshed.
        if (history.isNullOrEmpty()) {
            mHistoryGroup.isGone = true
            mHistoryAdapter.clearData()
        } else {
            mHistoryGroup.isVisible = true
            mHistoryAdapter.setData(history.toList())
            mHistoryAdapter.notifyDataSetChanged()
        }
    }

    private fun showClearHistoryDialog() {
        val title = getString(R.string.br_m_insurance_visit_search_history_clear_confirm)
        val positiveText = getString(R.string.br_confirm)
        // On confirm, the adapter's selected keyword is reset first and then the stored history is
        // cleared.
        DialogUtils.showConfirmDialog(
            context = this,
            message = title,
            btnConfirm = positiveText,
            okClickListener = {
                mHistoryAdapter.setSelectedKeyword(null)
                InsuranceVisitSearchHistory.clearHistory()
            }
        )
    }

    private fun submitSearch() {
        val keyword: String
        val from: String
        val editTextText = mEditText.text.toString()
        // Example: empty field with hint "Claims guide" (a chosen title, not defaultHint) searches
        // "Claims guide" under the hint label; an empty field whose hint equals defaultHint
        // produces keyword "", which startSearch rejects with the input prompt toast.
        if (editTextText.isEmpty()) {
            val hint = mEditText.hint.toString()
            if (hint.isNotEmpty() && hint != defaultHint) {
                from = "滚动条"
                keyword = hint
            } else {
                from = "手动输入"
                keyword = ""
            }
        } else {
            from = "手动输入"
            keyword = editTextText
        }
        startSearch(keyword, from)
        // The keyboard is hidden even when startSearch returned early because of a failed check.
        KeyboardUtils.hideKeyboard(this)
    }
}
