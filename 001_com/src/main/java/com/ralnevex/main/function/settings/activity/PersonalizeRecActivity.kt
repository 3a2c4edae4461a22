/*
 * Shows one switch for personalized recommendations and a row that opens PermissionManageActivity.
 * The switch starts from the current user's mode. Each flip by the user goes to the
 * DislikePresenter, but only when the network is up. The listenerEnabled flag lets the code move
 * the switch itself without sending that move: it is cleared before such a setChecked, and the
 * next listener call only sets it back to true.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DislikePresenter
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToggleListener
import com.ralnevex.main.R
import com.ralnevex.widget.switchbutton.SwitchButton
import kotterknife.bindView
import skin.support.annotation.SkinUnable

/**
 * 个性化推荐
 */
@SkinUnable
class PersonalizeRecActivity : BaseActivity<DislikePresenter>(), ToggleListener {

    /**
     * While false, the next checked-change callback is swallowed and turns the flag back on
     * instead of submitting.
     */
    private var listenerEnabled = true
    private val mSbPersonalize by bindView<SwitchButton>(R.id.sb_switch_personal)
    private val mRlPermission by bindView<View>(R.id.rl_permission)

    override fun getLayoutId2(): Int = R.layout.activity_personalize_rec

    override fun initView() {
        titleBarView.setTitle(R.string.permission_manage_title)
        mRlPermission?.setOnClickListener {
            if (ClickGuard.allowClick()){
                PermissionManageActivity.start(this)
            }
        }
    }

    /**
     * Puts the switch in the opposite state of checked with the flag cleared, so this move is not
     * sent to the presenter.
     */
    override fun onToggle(checked: Boolean) {
        listenerEnabled = false
        mSbPersonalize?.setChecked(!checked)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 状态为 0 时开关为开启
        val authStatus = AccountSession.getUserManagerInstance().currentUser.mode
        // Example: mode 0 gives an open switch, and any other mode gives a closed one.
        updateSwitch(authStatus == 0)
    }

    override fun createPresenter(): DislikePresenter {
        return DislikePresenter(this)
    }

    private fun updateSwitch(isOpen: Boolean) {
        // The starting state is set before the listener is attached, so it is never submitted.
        mSbPersonalize?.setChecked(isOpen)
        mSbPersonalize?.setOnCheckedChangeListener { switchButton, isChecked ->
            if (listenerEnabled) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // 传入的值与开关状态相反
                    presenter?.submitDislike(if (isChecked) 0 else 1)
                } else {
                    // 无网络时提示，并把开关恢复原状
                    ToastUtil.showNoNetworkTip()
                    listenerEnabled = false
                    // Posted so the revert runs after the current callback returns. It passes
                    // isChecked, and restoreSwitch sets the opposite.
                    mSbPersonalize?.post { restoreSwitch(isChecked) }
                }
            } else {
                listenerEnabled = true
            }
        }
    }

    private fun restoreSwitch(isOpen: Boolean) {
        mSbPersonalize?.setChecked(!isOpen)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PersonalizeRecActivity::class.java))
        }
    }
}
