/*
 * Lets the user edit a resume text passed in through the "personalresume" intent extra, and
 * returns the edited text under the same key. initView pre-fills the field, the size label and the
 * cursor, then raises the keyboard after a delay. initData attaches a watcher that rewrites the
 * size label on every edit. Tapping the OK label, when ClickGuard allows it, sets RESULT_OK with
 * the text, hides the keyboard and finishes.
 */
package com.ralnevex.insurance.function.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.KeyboardUtils
import kotterknife.bindView

class PersonalResumeActivity : BaseActivity<DialogViewModel>(), View.OnClickListener {
    private val mEtInputResume: EditText by bindView(R.id.et_input_resume)

    private val mTvPersonalResumeOk: TextView by bindView(R.id.tv_personal_resume_ok)

    private val mTvInputSize: TextView by bindView(R.id.tv_input_size)

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_personal_resume;

    override fun createPresenter(): DialogViewModel? = null

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_input_resume)

        mTvPersonalResumeOk.setOnClickListener(this)

        // A missing extra becomes an empty string, so the length checks below never see null.
        resumeText=intent.getStringExtra("personalresume")?:""

        if (!TextUtils.isEmpty(resumeText)) {
            mEtInputResume.setText(resumeText)
            // Puts the cursor after the last character; for example, a 12-character text leaves it
            // at position 12.
            mEtInputResume.setSelection(resumeText.length)
            mTvInputSize.text = String.format(
                resources.getString(R.string.br_m_insurance_input_resume_size),
                resumeText.length
            )
        }else{
            // Empty input gets this fixed label instead of the formatted string resource.
            mTvInputSize.text="0/500"
        }

        KeyboardUtils.showKeyboardDelayed(mEtInputResume, 500)
    }

    private var resumeText: String = ""

    override fun initData(data: Bundle?) {
        mEtInputResume.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Reads the length from the EditText rather than from s, so clearing the field reports
            // 0 through the same format string.
            override fun afterTextChanged(s: Editable?) {
                mTvInputSize.text = String.format(
                    resources.getString(R.string.br_m_insurance_input_resume_size),
                    mEtInputResume.text.toString().length
                )
            }

        })

    }

    override fun onClick(v: View?) {
        // When ClickGuard refuses the click, nothing is returned and the screen stays open.
        if (!ClickGuard.allowClick()) {
            return
        }

        when (v) {
            mTvPersonalResumeOk -> {
                val intent = Intent()

                intent.putExtra("personalresume", mEtInputResume.text.toString())

                // The caller reads the edited text from the "personalresume" extra of this result.
                setResult(Activity.RESULT_OK, intent)

                hideKeyboardAndFinish()
            }
        }
    }

    fun hideKeyboardAndFinish() {
        // Hides the keyboard while this activity's window still exists, then closes the screen.
        KeyboardUtils.hideKeyboard(this)
        finish()
    }

    companion object {
    }
}
