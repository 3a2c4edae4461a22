/*
 * Search page for practice cards where each entry path ends in one query launch. Typing, the IME
 * action or the search button goes through doSearch. Tapping a suggestion or history chip goes
 * straight to startSearch, except suggestions that open the tour card container directly.
 * startSearch checks the query and hands it, with a searchType label, to searchLauncher. The
 * result callback then either writes the returned query back into the field or resets the field
 * and hint. The history list is driven by the SearchHistoryManager.history observer, which feeds
 * updateHistory and needs mHistoryAdapter to be assigned first.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.wisdommanage.activity.TourCardContainerActivity
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.HistoryAdapter
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.PlanItem2
import com.ralnevex.insurance.customer.QueryDataEntity
import com.ralnevex.insurance.customer.SearchGuessAdapter
import com.ralnevex.insurance.customer.SearchHistoryManager
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.google.android.flexbox.FlexboxLayoutManager
import kotterknife.bindView

/**
 * 巡访卡片搜索页
 */
class PracticeCardSearchActivity :
    BaseActivity<DialogViewModel>() {

    private val mBack: View by bindView(R.id.back)

    private val mEditText: EditText by bindView(R.id.et_search)

    private val mClearText: ImageView by bindView(R.id.clear_text)

    private val mSearch: TextView by bindView(R.id.tv_search)

    private val mClearHistory: View by bindView(R.id.clear_history)


    private val mHistoryRecyclerView: RecyclerView by bindView(R.id.historyList)
    private val mClHistory: ConstraintLayout by bindView(R.id.cl_history)


    private val mSuggestRecyclerView: RecyclerView by bindView(R.id.suggestList)
    private val mClSuggest: ConstraintLayout by bindView(R.id.cl_suggest)

    /**
     * Each Group is hidden together with its matching container (mClHistory or mClSuggest)
     * whenever its list has nothing to show.
     */
    private val mHistoryGroup: Group by bindView(R.id.historyGroup)
    private val mSuggestGroup: Group by bindView(R.id.suggestGroup)
    /**
     * Hint taken from the "key_r" extra; it is restored into the field after a search returns with
     * no response.
     */
    private var extraHint: String? = null
    /**
     * doSearch compares against this, so an empty field showing only the default hint yields an
     * empty keyword rather than a search for the hint text.
     */
    private var defaultHint: String? = null

    /**
     * Assigned in initData before the history observer is registered, because updateHistory
     * dereferences it on every emission.
     */
    private lateinit var mHistoryAdapter: HistoryAdapter

    /**
     * Suggestions from the "key_q" extra; null or empty hides the whole suggestion section.
     */
    private var initialSuggestions: ArrayList<QueryDataEntity>? = null

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_practice_card_search
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override val isKeyboardHideEnabled: Boolean get() {
        return false
    }

    /**
     * Every click listener here is gated by ClickGuard.allowClick(), so a tap does nothing when
     * that returns false.
     */
    override fun initView() {
        mBack.setOnClickListener {
            if (ClickGuard.allowClick()) {
                onBackPressed()
            }
        }
        mSearch.setOnClickListener {
            if (ClickGuard.allowClick()) {
                doSearch()
            }
        }

        mClearHistory.setOnClickListener {
            if (ClickGuard.allowClick()) {
                showClearHistoryDialog()
            }
        }

        // Both the search and done IME actions run doSearch and consume the event; any other
        // action returns false so default handling continues.
        mEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                doSearch()
                return@setOnEditorActionListener true
            }
            false
        }

        mEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Runs after every edit, including setText from the clear icon and from the result
            // callback, so the icon tracks the field contents.
            override fun afterTextChanged(s: Editable?) {
                mClearText.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        mClearText.setOnClickListener {
            if (ClickGuard.allowClick()) {
                mEditText.setText("")
            }
        }
        // 设置候选 FlexboxLayoutManager
        mSuggestRecyclerView.layoutManager = FlexboxLayoutManager(this).apply {
            // The history list in initData repeats these exact flex settings.
            setFlexWrap(1)
            setFlexDirection(0)
            setAlignItems(4)
            setJustifyContent(0)
        }

        // Passes zero for the first two arguments and the x19 dimension, truncated to int pixels,
        // for the last two.
        mSuggestRecyclerView.addItemDecoration(
            SpaceItemDecoration(
                0, 0,
                resources.getDimension(dimen.x19).toInt(),
                resources.getDimension(dimen.x19).toInt()
            )
        )
        KeyboardUtils.showSoftInput(mEditText)
    }

    /**
     * Only narrows the base decision: it never returns true where the base returns false.
     */
    override fun shouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (super.shouldHideKeyboard(v, event)) {
            if (v == mClearText) {
                return false  // 点击清除按钮不触发键盘隐藏
            }
            return true
        }
        return false
    }

    /**
     * Null and empty sets both hide the section and clear the adapter. Otherwise the set is copied
     * to a list in its iteration order and the whole adapter is redrawn.
     */
    private fun updateHistory(history: Set<String>?) {
        if (history == null || history.isEmpty()) {
            mHistoryGroup.isVisible = false
            mClHistory.isVisible = false
            mHistoryAdapter.clearData()
        } else {
            mHistoryGroup.isVisible = true
            mClHistory.isVisible = true
            mHistoryAdapter.setData(history.toList())
            mHistoryAdapter.notifyDataSetChanged()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        defaultHint = getString(R.string.br_m_insurance_practice_card_search_hint)
        val extraHitStr = intent.getStringExtra("key_r")
        // A missing "key_r" extra falls back to the default hint string, which doSearch then
        // treats as having no usable hint.
        extraHint = extraHitStr ?: getString(R.string.br_m_insurance_practice_card_search_hint)
        initialSuggestions = intent.getParcelableArrayListExtra("key_q")
        mEditText.hint = extraHint ?: defaultHint
        if (initialSuggestions.isNullOrEmpty()) {
            mSuggestGroup.isVisible = false
            mClSuggest.isVisible = false
        } else {
            // For a type other than 2, each entry of the item's list becomes a PlanItem2 carrying
            // the item's planId, and the tour card container opens directly; a null list opens
            // nothing. Type 2 runs a normal search tagged "猜你想搜".
            val suggestAdapter = SearchGuessAdapter {
                if (it.type != 2) {
                    val suggestions = it.list?.map { suggestion ->
                        PlanItem2(
                            planId = it.planId,
                            planItemId = suggestion.planItemId,
                            planItemName = suggestion.planItemName,
                        )
                    }
                    suggestions?.let { suggestions ->
                        TourCardContainerActivity.startWithPlanItems(
                            this,
                            suggestions,
                            sourceType = 2
                        )
                    }
                } else {
                    startSearch(it, "猜你想搜")
                }


            }
            mSuggestRecyclerView.adapter = suggestAdapter
            suggestAdapter.addData(initialSuggestions)

        }

        mHistoryRecyclerView.layoutManager = FlexboxLayoutManager(this).apply {
            setFlexWrap(1)
            setFlexDirection(0)
            setAlignItems(4)
            setJustifyContent(0)
        }

        // A history chip searches its stored keyword, tagged "搜索历史".
        mHistoryAdapter = HistoryAdapter {
            startSearch(QueryDataEntity(keyword = it), "搜索历史")
        }

        mHistoryRecyclerView.adapter = mHistoryAdapter

        // Bound to this activity's lifecycle; every history change is routed through
        // updateHistory, including the one after clearing.
        SearchHistoryManager.history.observe(this) { history ->
            updateHistory(history)
        }
    }

    // 点击搜索按钮或键盘搜索键触发查询
    private fun doSearch() {

        // Example: empty field with hint "A" from "key_r" gives keyword "A" and type "滚动条". Empty
        // field with the default hint gives keyword "", which startSearch rejects with a toast.
        // The keyboard is hidden either way.
        var keyword = mEditText.text.toString()
        val searchType: String
        // 输入为空时，使用非默认的提示词作为关键词
        if (keyword.isEmpty()) {
            val currentHint = mEditText.hint.toString()
            if (currentHint.isNotEmpty() && currentHint != defaultHint) {
                keyword = currentHint
                searchType = "滚动条"
            } else {
                keyword = ""
                searchType = "手动输入"
            }
        } else {
            searchType = "手动输入"
        }
        startSearch(QueryDataEntity(keyword = keyword), searchType)

        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * The guards run in order. An inactive app shows a generic toast and stops, and a null or
     * empty keyword shows the input-required toast. Only a query that passes both is launched.
     */
    private fun startSearch(queryData: QueryDataEntity,searchType:String){
        if(!ContextCompatHelper.isAppActive(BrBaseModuleApplication.sApplication)){
            ToastUtil.showToast()
            return
        }
        if (queryData.keyword.isNullOrEmpty()) {
            ToastUtil2.showToast(this, R.string.br_m_insurance_please_input_practice_card_title)
            return
        }
        searchLauncher.launch(queryData to searchType)
    }

    /**
     * Declared as a property so registration happens at construction, before the activity is
     * started, as the activity result API requires.
     */
    private val searchLauncher =
        registerForActivityResult(PracticeCardSearchResultActivity.SearchResultContract(1)) { result ->
            val (query, hasResponse) = result
            // With a response, the field adopts the returned query only if it differs, which
            // avoids a redundant setText and watcher pass.
            if (hasResponse) {
                if (query != mEditText.text.toString()) {
                    mEditText.setText(query)
                }
            } else {
                // Without a response, the field is emptied and the start hint restored, so a
                // following empty search reuses that hint as before.
                mEditText.setText("")
                mEditText.hint = extraHint ?: defaultHint
            }
            // The keyboard reopens in both branches so the user can refine or retype.
            KeyboardUtils.showSoftInput(mEditText)
        }

    private fun showClearHistoryDialog() {
        // On confirm, the adapter's clear listener is detached before the stored history is
        // cleared. The page reacts only through the history observer.
        DialogUtils.showConfirmDialog(
            context = this,
            message = getString(R.string.br_m_insurance_visit_search_history_clear_confirm),
            btnConfirm = getString(R.string.br_confirm),
            okClickListener = {
                mHistoryAdapter.setOnClearListener(null)
                SearchHistoryManager.clear()
            }
        )
    }

    companion object {
        /**
         * A null list omits "key_q", which hides the suggestions. Otherwise the list is copied
         * into a new ArrayList for the parcelable extra. A null hint falls back to the default
         * hint.
         */
        fun start(context: Context, list: List<QueryDataEntity>?, hint: String?) {
            val intent = Intent(context, PracticeCardSearchActivity::class.java)
            intent.putExtra("key_r", hint)
            if (list != null) {
                intent.putParcelableArrayListExtra("key_q", ArrayList<QueryDataEntity>().apply {
                    addAll(list)
                })
            }
            context.startActivity(intent)
        }
    }
}
