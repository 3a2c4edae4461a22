/*
 * Shows environment text loaded by the EnvironmentPresenter and uses taps on the title bar as a
 * hidden way into two tools. In debug mode, five taps open MainDebugActivity. Otherwise, when
 * dev-service switching is allowed, the tap counter must reach 999999, and that only happens after
 * the back key jumps it there.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.UseDevServiceHelper
import com.ralnevex.insurance.customer.EnvironmentPresenter
import com.ralnevex.insurance.customer.EnvironmentView
import com.ralnevex.main.R
import com.ralnevex.main.function.debug.activity.MainDebugActivity
import com.ralnevex.main.function.debug.activity.UseDevServiceActivity
import kotterknife.bindView

class SystemInfoActivity : BaseActivity<EnvironmentPresenter>(), EnvironmentView {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SystemInfoActivity::class.java)
        }
    }

    private var clickCount: Int = 0
    private val mSlContent by bindView<ScrollView>(R.id.sl_content)
    private val mContent by bindView<TextView>(R.id.tv_content)

    /**
     * When the first branch returns, the assignment is skipped. Example: six title taps and then
     * back set the count to 999999 and the page stays open. One more tap makes it 1000000 and
     * opens UseDevServiceActivity. In debug mode the counter resets at five, so back leaves the
     * page.
     */
    override fun onBackPressed() {
        // 点击次数在 6 到 999999 之间时，返回键把计数置为 999999，下一次点击标题即进入开发服务切换页
        clickCount = if (clickCount < 6 || clickCount >= 999999 || !UseDevServiceHelper.canChangeDevService) {
            super.onBackPressed()
            return
        } else {
            999999
        }
    }

    override fun getLayoutId2(): Int = R.layout.activity_system_info

    override fun getContentView(): View? = mSlContent

    override fun initView() {
        titleBarView.setTitle(R.string.version_information)
        titleBarView.setOnClickListener {
            clickCount++
            if (BrAppInitHelper.isDebugMode()) {
                if (clickCount >= 5) {
                    // Reset so that five more taps are needed before the page opens again.
                    clickCount = 0
                    startActivity(MainDebugActivity.createIntent(this))
                }
            } else {
                val canChangeDevService = UseDevServiceHelper.canChangeDevService
                if (canChangeDevService) {
                    if (clickCount >= 999999) {
                        clickCount = 0
                        startActivity(UseDevServiceActivity.createIntent(this))
                    }
                }
            }
        }
    }

    override fun createPresenter(): EnvironmentPresenter? = EnvironmentPresenter(this)

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.loadEnvironment()
    }

    /**
     * EnvironmentView callback that puts the given text into the content view.
     */
    override fun setEnvironmentInfo(info: String) {
        mContent?.text = info
    }

}
