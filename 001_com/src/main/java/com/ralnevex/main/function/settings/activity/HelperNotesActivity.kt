/*
 * Shows a static help page from its own layout under a fixed title, and is opened through the
 * companion start helper.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.main.R

class HelperNotesActivity : BaseActivity<DialogViewModel>() {
    override fun getLayoutId2(): Int {
        return layoutId
    }

    private val layoutId: Int = R.layout.activity_helper_notes

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        titleBarView.setTitle("面见帮助说明")
    }

    companion object {
        fun start(context: Context) {
            // This launches from any Context, the same way the interview record screen opens it.
            context.startActivity(Intent(context, HelperNotesActivity::class.java))
        }
    }
}
