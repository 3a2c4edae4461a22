/*
 * Builds the About screen, with the app version, an update badge, a check-update row and rows that
 * open service, privacy and insurance protocol pages. Every row click first passes ClickGuard. The
 * three page rows ask the main client for an Intent and do nothing when it returns null. The
 * protocol row is shown only to a logged-in user, decided once when the view is built. The badge
 * follows UpdateCheckManager's update state for as long as this activity's lifecycle is active.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ApkUtils
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.UpdateCheckManager
import com.ralnevex.insurance.customer.startActivityIfReady
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import kotterknife.bindView
import skin.support.annotation.SkinUnable

/**
 * 关于页面
 */
@SkinUnable
class AboutUsActivity : BaseActivity<DialogViewModel>() {

    override fun getLayoutId2(): Int {
        return R.layout.activity_about_us
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        titleBarView.setTitle(R.string.about_us)

        // This only starts a check; the badge is updated separately by the update-state observer
        // registered at the end of initView.
        mCheckUpdate.setOnClickListener {
            if (ClickGuard.allowClick()) {
                UpdateCheckManager.checkUpdate()
            }
        }
        bindVersion()

        mService.setOnClickListener {
            if (ClickGuard.allowClick()) {
                val intent = MainApplication.getMainClient().createServiceIntent(this)
                if (intent != null) startActivity(intent)
            }
        }

        mPrivacy.setOnClickListener {
            if (ClickGuard.allowClick()) {
                val intent = MainApplication.getMainClient().createPrivacyIntent(this)
                if (intent != null) startActivity(intent)
            }
        }

        mInsuranceProtocol.setOnClickListener {
            if (ClickGuard.allowClick()) {
                val intent = MainApplication.getMainClient().createProtocolIntent(this)
                if (intent != null) startActivity(intent)
            }
        }

        // Read once in initView, so a later login or logout while the screen is open does not
        // change this row.
        mInsuranceProtocol.visibility = if (AccountSession.getCurrentUser().isLoggedIn) View.VISIBLE else View.GONE

        // Observed with this activity as lifecycle owner; the value is asserted non-null before it
        // is passed on.
        UpdateCheckManager.getUpdateState().observe(this,
            Observer { updateBadgeVisible(it!!) })
    }

    private fun bindVersion() {
        val versionInfo = ApkUtils.getLocalApkInfo(this)
        // The version resource is a format string whose placeholder takes versionName; for
        // example, "Version %s" with "2.3.1" yields "Version 2.3.1".
        val versionName = String.format(getString(R.string.setting_version_hint), versionInfo.versionName)
        mVersion.text = versionName
        mVersion.visibility = View.VISIBLE
    }

    private fun updateBadgeVisible(visible: Boolean) {
        mVersionBadge.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Unlike bindOptionalView, bindView resolves on first access and throws if the id is missing
     * from the layout.
     */
    private val mCheckUpdate: RelativeLayout by bindView(R.id.rl_check_update)

    private val mVersion: TextView by bindView(R.id.tv_version)

    private val mVersionBadge: View by bindView(R.id.iv_update_badge)

    private val mService: RelativeLayout by bindView(R.id.rl_service)

    private val mPrivacy: RelativeLayout by bindView(R.id.rl_privacy)

    private val mInsuranceProtocol: RelativeLayout by bindView(R.id.rl_insurance_protocol)

    companion object {

        fun start(context: Context) {
            val starter = Intent(context, AboutUsActivity::class.java)
            context.startActivityIfReady(starter)
        }

    }
}
