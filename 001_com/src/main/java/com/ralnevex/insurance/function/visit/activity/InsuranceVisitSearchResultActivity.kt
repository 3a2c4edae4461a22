/*
 * Shows visit search results for a keyword and keyword type supplied by the caller, hosting a list
 * fragment built from both. SearchContract writes the pair into the "kw" and "kwt" extras and
 * reads the result back as the "krkw" keyword plus a flag that is true only for RESULT_OK.
 * initData sets the keyword before onPause or onPostResume record it in search history. Back and
 * search-bar taps report RESULT_OK, while the clear icon finishes with the preset RESULT_CANCELED.
 */
package com.ralnevex.insurance.function.visit.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.InsuranceVisitSearchHistory
import com.ralnevex.insurance.function.visit.fragment.InsuranceVisitListFragment

/**
 * 功能名称:搜索结果
 */
class InsuranceVisitSearchResultActivity : BaseActivity<DialogViewModel>() {
       /**
        * Assigned in initData; reading it earlier throws because it is lateinit.
        */
       private lateinit var keyword: String
    private lateinit var keywordType: String

    /**
     * Shared by initData, which fills it and sets the default result, and onBackPressed, which
     * sends it again.
     */
    private var resultIntent: Intent = Intent()

    companion object {
        fun createContract(): ActivityResultContract<Pair<String, String>, Pair<String, Boolean>> {
            return SearchContract()
        }
    }

    class SearchContract : ActivityResultContract<Pair<String, String>, Pair<String, Boolean>>() {
        override fun parseResult(resultCode: Int, intent: Intent?): Pair<String, Boolean> {
            // With no intent the keyword is empty; a back press yields (keyword, true), the clear
            // icon (keyword, false).
            val keyword = intent?.getStringExtra("krkw") ?: ""
            
            return Pair(keyword, resultCode == Activity.RESULT_OK)
        }

        override fun createIntent(context: Context, input: Pair<String, String>): Intent {
            val intent = Intent(context, InsuranceVisitSearchResultActivity::class.java)
            intent.putExtra("kw", input.first)
            intent.putExtra("kwt", input.second)
            return intent
        }

    }

    /**
     * Each access calls findViewById again; the views are not cached.
     */
    private val backView: View
    get() = findViewById(R.id.back)

    private val ivClearView: ImageView
        get() = findViewById(R.id.iv_clear)

    private val keywordView: TextView
        get() = findViewById(R.id.keyword)

    private val llSearchView: LinearLayout
        get() = findViewById(R.id.ll_search)

    private val layoutId = R.layout.br_m_insurance_activity_insurance_visit_search_result

    override fun getLayoutId2(): Int {
        return layoutId
    }


    /**
     * Replaces the RESULT_CANCELED default from initData.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, resultIntent)
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        InsuranceVisitSearchHistory.addKeyword(keyword)
    }

    override fun onPostResume() {
        super.onPostResume()
        // Records the keyword again 300 ms after resuming, posted through the back view.
        backView.postDelayed(Runnable {
            InsuranceVisitSearchHistory.addKeyword(keyword)
        }, 300)
    }

    override fun initView() {
        mPresenter?.refresh()
        backView.setOnClickListener {
            if (ClickGuard.allowClick()) onBackPressed()
        }
        llSearchView.setOnClickListener {
            if (ClickGuard.allowClick()) onBackPressed()
        }
        ivClearView.setOnClickListener {
            // Finishes without changing the result, so the caller sees RESULT_CANCELED.
            if (ClickGuard.allowClick()) finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The non-null assertion throws if the extra is absent, so callers must start this screen
        // through createIntent.
        keyword = intent.getStringExtra("kw")!!
        keywordType = intent.getStringExtra("kwt")!!
        resultIntent.putExtra("krkw", keyword)
        setResult(Activity.RESULT_CANCELED, resultIntent)
        keywordView.text = keyword
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, InsuranceVisitListFragment.newSearchInstance(keyword, keywordType))
            .commitAllowingStateLoss()
    }
}
