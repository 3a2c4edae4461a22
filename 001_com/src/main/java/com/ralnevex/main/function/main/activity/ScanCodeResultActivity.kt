/*
 * Shows the scan result string passed in the key_result intent extra under an empty title.
 */
package com.ralnevex.main.function.main.activity

import android.os.Bundle
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.DialogViewModel
import kotterknife.bindOptionalView

/**
 * 类名称：ScanCodeResultActivity
 */
class ScanCodeResultActivity : BaseActivity<DialogViewModel>() {
    companion object

    val mTvResult by bindOptionalView<TextView?>(R.id.tv_result)
    override fun getLayoutId2() = R.layout.activity_scan_code_result

    override fun initView() {
        titleBarView.setTitle("")
    }

    override fun initData(savedInstanceState: Bundle?) {
        // If the layout lacks tv_result, nothing is set; a missing extra sets the text to null.
        mTvResult?.text = intent.getStringExtra("key_result")
    }

}
