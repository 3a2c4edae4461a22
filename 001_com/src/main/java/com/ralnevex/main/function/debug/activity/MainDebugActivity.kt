/*
 * Shows a debug screen with the last known location, the launch count, the push device token and
 * the push tags, and lets the user overwrite some stored values. initView fills the views and
 * registers this activity as click listener for every button. onClick dispatches by view id to
 * screen or web page launches, cache clearing, a test crash, an OSS type toggle or a database
 * export. The title bar action runs saveDebugSettings, which reads the three edit texts and the
 * switch, applies each non-empty value and reports all outcomes in one toast.
 * RouteNaviActivity.simulateNavi is static state that is read at start and written on save.
 */
package com.ralnevex.main.function.debug.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.common.helper.StepCounterHelper
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.AppDirs
import com.ralnevex.insurance.customer.ClipboardUtils
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.EventDispatcher
import com.ralnevex.insurance.customer.FileUtil
import com.ralnevex.insurance.customer.HealthFeedsManager
import com.ralnevex.insurance.customer.Logger as LogUtil
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.KeyValueStore as PrefsManager
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.insurance.customer.StepCounter
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.aicards.navigation.activity.RouteNaviActivity
import com.ralnevex.main.function.health.expertdoctor.activity.MyExpertListActivity
import com.ralnevex.main.function.health.healthnews.activity.HealthMsgCategoryActivity
import com.ralnevex.main.function.main.event.FeedsLoadEvent
import com.ralnevex.widget.switchbutton.SwitchButton
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import java.io.File
import java.text.SimpleDateFormat
import kotterknife.bindView

@SuppressLint("SetTextI18n")
class MainDebugActivity : BaseActivity<DialogViewModel>(), View.OnClickListener {

    /**
     * These bound views are nullable. Most uses go through ?. and silently skip a missing view,
     * but saveDebugSettings uses !! on the edit texts and the switch, so a null there ends up in
     * its outer catch.
     */
    private val mTvLocation: TextView? by bindView(R.id.tv_location)
    private val etOpenCount: EditText? by bindView(R.id.et_open_count)
    private val etPopSetstepNum: EditText? by bindView(R.id.et_pop_setstep_num)
    private val etFeedsGroupType: EditText? by bindView(R.id.et_feeds_group_type)
    private val sbSwitchNav: SwitchButton? by bindView(R.id.sb_switch_nav)
    private val mDeviceToken: TextView? by bindView(R.id.deviceToken)
    private val mPushTags: TextView? by bindView(R.id.pushTags)
    private val mChangeOssType: Button? by bindView(R.id.changeOssType)

    override fun getLayoutId2() = R.layout.activity_main_debug

    /**
     * No presenter is created, so nothing in this class calls into a DialogViewModel.
     */
    override fun createPresenter(): DialogViewModel? {
        return null
    }

    override fun initView() {
        titleBarView.setTitle("测试工具")
        titleBarView.setActionText("提交") {
            saveDebugSettings()
        }
        val navSwitch = sbSwitchNav
        // The switch starts from the static flag, so it shows the value last saved by
        // saveDebugSettings.
        navSwitch?.setChecked(RouteNaviActivity.simulateNavi)

        var loca: String? = null
        // lastLocation can be null. Then loca stays null and the label falls back to the failure
        // text.
        val location: AMapLocation? = LocationHelper.lastLocation
        if (location != null) {
            // String concatenation joins longitude, latitude and city with separators, so 116.4
            // and 39.9 show as "116.4,39.9" followed by a space and the city.
            loca = "" + location.longitude + "," + location.latitude + " " + LocationHelper.getCity()
        }
        //显示当前位置
        mTvLocation?.setText(loca ?: "定位失败")
        //显示当前启动次数的
        etOpenCount?.setHint("" + PrefsManager.getDefault()
                .getInt("sp_open_counts", 0))

        // Every button shares this activity as listener and onClick picks the action by view id. A
        // new button needs both a registration here and a branch in onClick.
        findViewById<View>(R.id.copyDeviceToken).setOnClickListener(this)

        findViewById<View>(R.id.btn_export_db).setOnClickListener(this)
        findViewById<View>(R.id.btn_all_expert).setOnClickListener(this)
        findViewById<View>(R.id.btn_all_infos).setOnClickListener(this)
        findViewById<View>(R.id.showStepData).setOnClickListener(this)
        findViewById<View>(R.id.testBugly).setOnClickListener(this)
        findViewById<View>(R.id.testX5).setOnClickListener(this)
        findViewById<View>(R.id.openH5Test).setOnClickListener(this)
        findViewById<View>(R.id.podometer).setOnClickListener(this)
        findViewById<View>(R.id.oldHCoin).setOnClickListener(this)
        findViewById<View>(R.id.clearCache).setOnClickListener(this)
        findViewById<View>(R.id.openSilentPermissionActivity).setOnClickListener(this)
        mChangeOssType?.setOnClickListener(this)
        mChangeOssType?.setText("当前OSSType=${ConfigHelper.getOSSType()}点击更改")
        // The same "um_device_token" key is read again when the copy button is pressed, so the
        // label and the copied value come from one stored entry.
        mDeviceToken?.setText(PrefsManager.getDefault().getString("um_device_token", null))

        // The observer is bound to this activity's lifecycle. joinToString uses its default ", "
        // separator, so tags ["a", "b"] show as "a, b".
        MainApplication.getMainClient().observe(this) {
            val tags = it.joinToString()
            // message is assembled but not logged
            "推送tag: $tags"
            mPushTags?.post {
                mPushTags?.text = tags
            }
        }
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.logMessage("onActivityResult requestCode:$requestCode resultCode:$resultCode")
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    public override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_export_db -> exportDatabase()
            R.id.copyDeviceToken -> {
                val token = PrefsManager.getDefault().getString("um_device_token", null)
                // TextUtils.isEmpty is true for both null and "", so a missing token and an empty
                // token give the same toast.
                if (TextUtils.isEmpty(token)) {
                    ToastUtil.show("友盟token为空")
                } else {
                    ClipboardUtils.copyText(this, token) {
                        ToastUtil.show("token已复制到剪贴板\n$token")
                    }
                    // message is assembled but not logged
                    "友盟token：$token"
                }
            }
            R.id.btn_all_expert -> {
                // When no network is available, the method returns before starting the screen, and
                // only the no-network toast appears.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtil.showNoNetwork();
                    return
                }
                startActivity(MyExpertListActivity.newIntent(this@MainDebugActivity))
            }
            R.id.btn_all_infos -> {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtil.showNoNetwork();
                    return
                }
                startActivity(HealthMsgCategoryActivity.createIntent(this@MainDebugActivity))
            }
            R.id.showStepData -> {
                // When useHuaweiHealth() is true, no step data is read here and the toast points
                // the user to another page instead.
                if (StepCounterHelper.useHuaweiHealth()) {
                    ToastUtil.show("请去计步卡片页查看")
                } else {
                    val stepArray = StepCounterHelper.getTodayStepArray()
                    ToastUtil.showLong(stepArray)
                    LogUtil.withTag("stepDebug").logMessage(stepArray)
                }
            }
            R.id.testBugly -> {
                //bugly测试崩溃
                CrashReport.testJavaCrash()
            }
            R.id.testX5 -> {
                //文档地址可以处加载h5进行测试
                val intent = OperateActivity.buildIntentWithIndex(this, url = "http://debugtbs.qq.com", title = "X5内核检查");
                startActivity(intent);
            }
            R.id.openSilentPermissionActivity -> {
                // ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS exists only from API 23 (M). On older
                // devices the button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                }
            }
            R.id.openH5Test -> {
                //这个是打开的h5
                startActivity(OperateActivity.buildProgressIntent(this@MainDebugActivity,"https://health-qa.example/html/client-app/internal/pages/apps-page/index.html?pg=test"))
            }
            R.id.podometer -> {
                startActivity(OperateActivity.buildProgressIntent(this@MainDebugActivity,"https://health-qa.example/html/client-app/internal/pages/apps-fns-test/index.html?to=pedometer"))
            }
            R.id.oldHCoin -> {
                //旧H币的转换
                startActivity(OperateActivity.buildProgressIntent(this@MainDebugActivity,"https://health-qa.example/activity/user/award/exchange"))
            }
            R.id.clearCache -> {
                //测试清除缓存
                val webView = WebView(this)
                webView.clearCache(true)
                webView.destroy()
                MainApplication.getApplication().deleteDatabase("webview.db")
                MainApplication.getApplication().deleteDatabase("webviewCache.db")
                QbSdk.clearAllWebViewCache(this, true)
            }
            R.id.changeOssType -> {
                //切换OSS的type
                val ossType = if (ConfigHelper.getOSSType() == "tc") "aliyun" else "tc";
                SpUtils.putString(ossType, "sp_oss_type", "safety_oss_config");
                mChangeOssType?.setText("当前OSSType=${ConfigHelper.getOSSType()}点击更改")
            }
        }
    }

    /*保存设置*/
    private fun saveDebugSettings() {
        // Each step appends one line, and the finished text becomes the single toast at the end.
        val sb = StringBuilder()
        try {
            // The trim predicate removes spaces and control characters. toInt throws on input such
            // as "12a", and the outer catch then ends the run: later fields and the navigation
            // flag are not saved, and the toast shows the earlier lines plus the exception
            // message.
            val open = etOpenCount!!.text.toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(open)) {
                PrefsManager.getDefault().putInt("sp_open_counts", open.toInt())
                // Setting a new count also removes the stored "sp_notification_tip_time" entry, so
                // both values change together.
                PrefsManager.getDefault().remove("sp_notification_tip_time")
                sb.append("启动次数设置成功: ").append(open).append("\n")
            }
            val step = etPopSetstepNum!!.text.toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(step)) {
                val realStep = step.toInt()
                if (!StepCounterHelper.useHuaweiHealth()) {
                    // A StepCounter event is posted only when setCurrentStepCount returns true.
                    // For example, typing 5000 with the service enabled posts StepCounter(5000);
                    // otherwise only the failure line is added.
                    if (StepCounterHelper.setCurrentStepCount(realStep)) {
                        EventDispatcher.post(StepCounter(realStep))
                        sb.append("步数设置成功\n")
                    } else {
                        sb.append("计步服务未启用，无法修改步数\n")
                    }
                } else {
                    sb.append("读取的系统数据，无法修改步数\n")
                }
            }
            val groupType = etFeedsGroupType!!.text.toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(groupType)) {
                // This inner catch handles both parse and repository failures by adding a line to
                // the toast, so the navigation switch below is still saved.
                try {
                    AnswerDatabase.getFeedsRepository().deleteByGroupType(groupType.toInt())
                    HealthFeedsManager.clearAllQueues()
                    // The event is posted only after the rows are deleted and the queues are
                    // cleared, so listeners reload from the emptied data.
                    EventDispatcher.post(FeedsLoadEvent(2))
                    sb.append("数据库清空指定类型\n")
                } catch (e: Exception) {
                    sb.append("数据库清空失败:").append(e.message).append("\n")
                }
            }
            val navSwitch = sbSwitchNav
            // The flag is written on every save, whatever happened to the other fields, unless an
            // earlier exception ended the outer try.
            RouteNaviActivity.simulateNavi = navSwitch!!.isChecked
            if (RouteNaviActivity.simulateNavi) {
                sb.append("模拟导航开启\n")
            } else {
                sb.append("模拟导航关闭\n")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            sb.append("异常:").append(e.message)
        }

        // The toast is never empty on a normal run, because the navigation line is always
        // appended.
        ToastUtil.show(sb.toString())
    }

    @SuppressLint("SimpleDateFormat")
    private fun exportDatabase() {
        // When external storage is not mounted, the method returns without any toast.
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            return
        }
        // getDatabasePath("gsjk") has no extension, so ".db" is appended to the string; the source
        // file is expected at that path.
        val src = MainApplication.getApplication().getDatabasePath("gsjk").toString() + ".db"
        val srcFile = File(src)
        if (!srcFile.exists()) {
            ToastUtil.showLong("数据库读取错误")
            return
        }
        // The pattern uses dashes and an underscore, which gives a file name of the form
        // gsjk_<date>_<time>.db under AppDirs.rootDir.
        val format = DateFormatUtils.formatNow(SimpleDateFormat("yyyy-MM-dd_HH-mm-ss"))
        val newFile = File(AppDirs.rootDir, "gsjk_$format.db")
        FileUtil.copyFile(srcFile.absolutePath, newFile.absolutePath)
        ToastUtil.showLong("保存至：" + newFile.absolutePath)
    }

    companion object {
        /**
         * Builds an explicit intent for this activity without extras; it does not add any flags.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MainDebugActivity::class.java)
        }
    }
}
