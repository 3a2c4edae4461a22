/*
 * Shows a login confirmation screen for the URL passed in under the "ku" extra, which
 * createPresenter hands to a ResultPagePresenter. initData either asks the presenter to load or
 * goes straight to the failure state. The presenter's callbacks switch the screen between three
 * states: a confirm state with the login/cancel buttons, a cancelled state and a failure state,
 * the last two hiding the buttons and showing the close button.
 */
package com.ralnevex.main.function.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.ResultPagePresenter
import com.ralnevex.insurance.customer.ToolPageView
import com.ralnevex.main.R
import kotterknife.bindOptionalView

/**
 * 扫码登录确认页
 */
class StatisticsScanLoginActivity: BaseActivity<ResultPagePresenter>(), ToolPageView {

    companion object {

        /**
         * 启动登录
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, StatisticsScanLoginActivity::class.java)
            // The key "ku" must match the one read in createPresenter.
            intent.putExtra("ku", url)
            context.startActivity(intent)
        }
    }

    /**
     * Every view is bound optionally, so each may be null and every access below uses ?.
     */
    val mImage: ImageView? by bindOptionalView(R.id.image)
    val mDesc: TextView? by bindOptionalView(R.id.desc)
    val mLogin: View? by bindOptionalView(R.id.login)
    val mCancel: View? by bindOptionalView(R.id.cancel)
    val mLoginBtnGroup: View? by bindOptionalView(R.id.loginBtnGroup)
    val mClose: TextView? by bindOptionalView(R.id.close)
    val mLoadingTarget: View? by bindOptionalView(R.id.loadingTarget)

    override fun getLayoutId2(): Int {
        return R.layout.activity_statistics_scan_login
    }

    override fun getContentView(): View? = mLoadingTarget

    override fun createPresenter(): ResultPagePresenter {
        // Throws if the activity was started without the "ku" extra, such as not through start.
        val url = intent.getStringExtra("ku")!!
        return ResultPagePresenter(this, url)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // When this check fails, no request is made and the failure state is shown with a fixed
        // message.
        if (ContextCompatHelper.isAppActive(this)) {
            presenter?.loadData()
        } else {
            onPageSelected("网络请求失败")
        }
    }

    override fun initView() {
        titleBarView.setTitle("登录确认")
        mLogin?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // Login passes true and cancel passes false; both go through ClickGuard.allowClick
                // first.
                presenter?.fetchDetail(true)
            }
        }
        mCancel?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                presenter?.fetchDetail(false)
            }
        }
        mClose?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                finish()
            }
        }
    }

    override fun onRefresh() {
        // Cancelled state: the title is left as it was, unlike the other two states.
        mLoginBtnGroup?.visibility = View.GONE
        mClose?.visibility = View.VISIBLE
        mDesc?.text = getString(R.string.br_statistics_login_cancel)
        mImage?.setImageResource(R.mipmap.bg_statistics_login_check_fail)
        mClose?.text = "确定并返回"
    }

    override fun onLoadFinished() {
        titleBarView.setTitle("登录确认")
        // Confirm state brings back the buttons that the other states hide.
        mLoginBtnGroup?.visibility = View.VISIBLE
        mClose?.visibility = View.GONE
        mDesc?.text = getString(R.string.br_statistics_login_confirm)
        mImage?.setImageResource(R.mipmap.bg_statistics_login_check_success)
    }

    override fun onRetry() {
        finish()
    }

    override fun onPageSelected(type: String?) {
        titleBarView.setTitle("登录失败")
        mLoginBtnGroup?.visibility = View.GONE
        mClose?.visibility = View.VISIBLE
        // A null message falls back to the default failure text.
        mDesc?.text = type ?: "登录失败"
        mImage?.setImageResource(R.mipmap.bg_statistics_login_check_fail)
    }
}
