/*
 * Collects a short text from the user and returns it to the calling screen as an activity result.
 * Callers build the launch intent with newIntent, passing prefill text and a flag: flag 0 gives
 * one title and a 20-character limit, and any other value gives a second title, a 40-character
 * limit and a regex flag on the field. initView fills the field and the counter, and initData
 * keeps the counter current while typing. Confirm returns the text under "content" with RESULT_OK;
 * cancel finishes without setting a result.
 */
package com.ralnevex.main.function.aicards.healthknowledge.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.MainPresenter
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.main.R
import com.ralnevex.widget.edittext.FilterEditText
import kotterknife.bindView

class ShareNameActivity : BaseActivity<MainPresenter>(), View.OnClickListener {

    private val mCancelTextView by bindView<TextView>(R.id.tv_sharename_cancel)
    private val mTitleTextView by bindView<TextView>(R.id.tv_sharename_title)
    private val mSureTextView by bindView<TextView>(R.id.tv_sharename_sure)
    private val mHintTextView by bindView<TextView>(R.id.tv_sharename_hint)
    private val mContentEditText by bindView<FilterEditText>(R.id.et_sharename_content)


    override fun onClick(v: View?) {
        when {
            v == mCancelTextView -> finish()
            v == mSureTextView -> {
                // Empty input shows a toast and keeps the screen open, so a RESULT_OK result
                // always has non-empty text; whitespace-only text is not trimmed and still passes.
                if (mContentEditText.text.toString().isNotEmpty()) {
                    val intent = Intent()
                    intent.putExtra("content", mContentEditText.text.toString())
                    setResult(Activity.RESULT_OK, intent)
                    finishWithResult()
                } else {
                    ToastUtils.show(R.string.knowledgecard_share_hint2)
                }
            }
            else -> {
            }
        }
    }

    override fun initView() {
        mCancelTextView.setOnClickListener(this)
        mSureTextView.setOnClickListener(this)
        val content = intent.getStringExtra("content") ?: ""
        // A missing flag extra reads as 0 and takes the 20-character branch; afterTextChanged
        // repeats this same test, so both must change together.
        if (intent.getIntExtra("flag", 0) == 0) {
            mTitleTextView.text = getString(R.string.knowledgecard_share_title1)
            mContentEditText.setMaxLength(20)
            if (!TextUtils.isEmpty(content)) {
                mContentEditText.setText(content)
                // The length comes from the field after setText so the cursor and counter match
                // what the field holds; prefill "abc" puts the cursor at 3 and formats the hint
                // with 20 and 3.
                val length = mContentEditText.text.length
                mContentEditText.setSelection(length)
                mHintTextView.text = String.format(resources.getString(R.string.knowledgecard_share_hint6), 20, length)
            } else {
                mHintTextView.text = String.format(resources.getString(R.string.knowledgecard_share_hint6), 20, 0)
            }
        } else {
            mTitleTextView.text = getString(R.string.knowledgecard_share_title2)
            mContentEditText.setMaxLength(40)
            mContentEditText.setRegexFlag(1)
            if (!TextUtils.isEmpty(content)) {
                mContentEditText.setText(content)
                val length = mContentEditText.text.length
                mContentEditText.setSelection(length)
                mHintTextView.text = String.format(resources.getString(R.string.knowledgecard_share_hint6), 40, length)
            } else {
                mHintTextView.text = String.format(resources.getString(R.string.knowledgecard_share_hint6), 40, 0)
            }
        }
        KeyboardUtils.showKeyboardDelayed(mContentEditText, 500L)
    }

    /**
     * Only the confirm path calls this, so the keyboard is hidden before returning a result, while
     * cancel calls finish directly.
     */
    fun finishWithResult() {
        KeyboardUtils.hideKeyboard(this@ShareNameActivity)
        finish()
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_knowledgecard_share_name
    }

    override fun initData(savedInstanceState: Bundle?) {
        mContentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Recounts the whole field on every edit and uses the limit chosen by the flag; typing
            // 12 characters with a nonzero flag formats the hint with 40 and 12.
            override fun afterTextChanged(s: Editable?) {
                if (intent.getIntExtra("flag", 0) == 0) {
                    mHintTextView.text = String.format(resources.getString(R.string.knowledgecard_share_hint6), 20, mContentEditText.text.toString().length)
                } else {
                    mHintTextView.text = String.format(resources.getString(R.string.knowledgecard_share_hint6), 40, mContentEditText.text.toString().length)
                }
            }
        })
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    companion object {

        /**
         * The "flag" and "content" keys must match the keys initView reads. The same "content" key
         * also carries the user's text back in the result.
         */
        fun newIntent(context: Context, content: String, flag: Int): Intent {
            val intent = Intent(context, ShareNameActivity::class.java)
            intent.putExtra("flag", flag)
            intent.putExtra("content", content)
            return intent
        }
    }

}
