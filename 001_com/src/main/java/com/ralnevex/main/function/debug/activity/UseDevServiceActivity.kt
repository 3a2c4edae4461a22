/*
 * Lets a developer choose whether the app uses the test server from its next launch. The stored
 * setting is read once when the activity is created, and it sets the switch's initial state. The
 * switch can only be changed when UseDevServiceHelper.canChangeDevService allows it. Pressing the
 * title-bar submit action compares the switch with that stored value. Only on a change does it
 * clear cached config versions, save the new flag, show a toast and end the process after three
 * seconds.
 */
package com.ralnevex.main.function.debug.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.UseDevServiceHelper
import com.ralnevex.insurance.customer.NoOpPresenter2
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.widget.switchbutton.SwitchButton
import kotterknife.bindView

/**
 * 修改服务器地址工具
 */
class UseDevServiceActivity : BaseActivity<NoOpPresenter2>() {

    //使用测试服务器开关按钮
    private val sbSwitchDev: SwitchButton? by bindView(R.id.sb_dev_service)
    //APP启动时是否使用测试服务器,true：使用，false：不使用
    private val devServiceEnabled = UseDevServiceHelper.isUseDevService()

    override fun getLayoutId2(): Int {
        return R.layout.activity_use_dev_service
    }

    override fun initView() {
        titleBarView.setTitle("修改服务器地址工具");
        //当前是否允许切换测试服务器
        sbSwitchDev?.isEnabled = UseDevServiceHelper.canChangeDevService
        //设置APP启动时使用测试服务器开关显示状态
        sbSwitchDev?.isChecked = devServiceEnabled
        //右侧提交按钮
        titleBarView.setActionText(
            "提交"
        ) { onSubmit() }
    }

    /**
     * 提交按钮点击的逻辑
     */
    private fun onSubmit() {
        // Collects the toast text; it stays empty when the switch was not changed, yet the toast
        // is still shown.
        val builder = StringBuilder()
        try {
            // 获取开关按钮当前选择的状态
            val isChecked = sbSwitchDev!!.isChecked
            //开关状态发生变化时才处理
            if (devServiceEnabled != isChecked) {
                // 清除配置缓存
                ConfigHelper.clearAllVersions()
                // 保存开关状态
                UseDevServiceHelper.setUseDevService(isChecked)
                builder.append("下次启动APP后将")
                // The extra wording is inserted only when switching the test server off.
                builder.append(if (isChecked) "" else "取消")
                builder.append("使用测试服务器\n3秒后将关闭APP")

                // The three-second delay on the main handler gives the toast time to appear before
                // the process ends.
                MainApplication.mainHandler.postDelayed({ killApp() }, 3000)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // On any exception, the toast shows its message instead of the confirmation.
            builder.append("异常:")
            builder.append(e.message)
        }
        ToastUtils.show(builder.toString())
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * 结束进程
     */
    private fun killApp() {
        // Kills this app's own process by its pid, then calls System.exit(1).
        android.os.Process.killProcess(android.os.Process.myPid())
        System.exit(1)
    }

    override fun createPresenter(): NoOpPresenter2 {
        return NoOpPresenter2(this);
    }

    companion object {
        /**
         * 创建跳转到本Activity的Intent
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, UseDevServiceActivity::class.java)
        }
    }

}
