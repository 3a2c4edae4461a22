/*
 * Collects feedback text and submits it through FeedbackPresenter. On success the presenter calls
 * onExchangeSuccess, which shows a dialog, and closing that dialog finishes the activity. The
 * screen also shows the configured service phone underlined and dials it on tap. A hidden counter
 * on the title bar opens SystemInfoActivity.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.EditText
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.FeedbackPresenter
import com.ralnevex.insurance.customer.FeedbackView
import kotterknife.bindView

class FeedbackActivity : BaseActivity<FeedbackPresenter>(), FeedbackView {

    companion object {
        fun createIntent(context: Context) = Intent(context, FeedbackActivity::class.java)
    }

    override fun onExchangeSuccess() {
        // The dialog's dismiss callback passes its DialogInterface to onDialogDismiss, which
        // finishes the activity.
        DialogUtils.showCertainDialog(this, R.mipmap.ic_feedback_success, getString(R.string.feedback_done_title_tip),
            getString(R.string.feedback_done_content_tip), getString(com.ralnevex.widget.R.string.br_lib_widget_close), {
            onDialogDismiss(it)
        }, true, true)
    }

    private val mEtContent by bindView<EditText>(R.id.et_edit)

    private val mTvSubmit by bindView<TextView>(R.id.tv_submit)

    private val mTvServicePhone by bindView<TextView>(R.id.tv_service_phone)

    /**
     * Counts title-bar taps. It resets only after the fifth tap, so taps one to four do nothing
     * and the fifth opens the info screen and starts over.
     */
    private var clickCount = 0

    override fun initView() {
        titleBarView.setTitle(R.string.feed_back)
        // Five taps on the title bar open the system info screen
        titleBarView.setOnClickListener {
            if (++clickCount >= 5) {
                startActivity(SystemInfoActivity.createIntent(this))
                clickCount = 0
            }
        }
        // The resource string is formatted with ConfigHelper.servicePhone, and the underline
        // covers the whole formatted text, not only the number.
        val customerPhoneNumber = getString(R.string.service_phone, ConfigHelper.servicePhone)
        val customerPhone = SpannableString(customerPhoneNumber)
        customerPhone.setSpan(UnderlineSpan(), 0, customerPhoneNumber.length, 0)
        mTvServicePhone?.text = customerPhone
        mTvSubmit?.setOnClickListener { view ->
            presenter?.submitFeedback(mEtContent?.text.toString())
        }
        // Dials the same configured number that the label shows.
        mTvServicePhone?.setOnClickListener { ContextCompatHelper.callPhone(this@FeedbackActivity ,ConfigHelper.servicePhone) }
    }

     private fun onDialogDismiss(di: DialogInterface) {
        finish()
    }

    override fun getLayoutId2() = R.layout.activity_feedback

    override fun initData(bundle: Bundle?) {

    }

    override fun createPresenter() = FeedbackPresenter(this)
}
