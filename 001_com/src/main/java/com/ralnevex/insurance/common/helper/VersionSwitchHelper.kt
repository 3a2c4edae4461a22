/*
 * Works out which AI insurance version the current user should enter, then opens that version's
 * activity. checkLoginAndGo fetches the user info. If licenseFlag is 1 it calls enterInsurance;
 * otherwise an agreement dialog is shown, and its confirm button goes through
 * checkAndEnterInsurance to enterInsurance. When the info is missing, goInsurance(false) opens
 * member or certification screens instead. goInsurance and goInsuranceFromWelcome choose the
 * versionInfoList entry whose chooseStatus is 1. Type 1 opens AIInsuranceActivity with the
 * insurance skin reset; anything else loads a bundled skin and opens AiInsuranceRotateActivity.
 * Both record the choice in the shared fields, and the preference "sp_ai_insurance_to_ca" (200 or
 * 300) is read by resetCaState.
 */
package com.ralnevex.insurance.common.helper

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.R
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.function.certification.activity.AddMemberActivity
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AppDialog
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.CertificationPreDialog
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.JsonUtil
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.LocalMessageHelper
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.AIUserInfo as ResultInfo
import com.ralnevex.insurance.customer.ScanVersion
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.VersionInfo
import com.ralnevex.insurance.customer.pairOf
import com.ralnevex.insurance.customer.ToastUtil.showToast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import skin.support.SkinCompatManager
import skin.support.content.res.SkinCompatResources
import skin.support.utils.SkinFileUtils

object VersionSwitchHelper {

    //版本列表是否多于一个
    var multiInsurance = false
        private set

    //保险版本1.0-> 1，保险版本2.0->2
    var insuranceVersion = 1
        private set

    /**
     * 检查登录状态并进入保险
     * @param context 上下文
     * @param jumpKey  进入AI保险后跳转指定页面 paramKey
     */
    fun checkLoginAndEnter(context: Context?, jumpKey: String? = null, flags: Int? = null) {
        checkLoginAndGo(context, jumpKey, flags)
    }

    /**
     * 保存选择的保险版本后进入保险
     * @param context 上下文
     */
    fun requireLogin(context: Context, versionNumber: Int, jumpKey: String? = null, flags: Int? = null) {
        // If context is not a LoadingView, no progress dialog is shown, but the request is still
        // sent.
        val loadingView = context as? LoadingView
        // The app-active check runs before any progress is shown, so an early return leaves only
        // the network-error toast.
        if (!ContextCompatHelper.isAppActive(BrBaseModuleApplication.getInstance())) {
            ToastUtil.showNetworkError()
            return
        }
        loadingView?.apply { showProgressDialog("", cancelable = false, canceledOnTouchOutside = false) }
        ApiClient.saveVersion(versionNumber, object : ApiCallback<ApiResponse<Any>>() {
            override fun onSuccess(result: ApiResponse<Any>?) {
                val success = result?.isSuccess == true
                if (success) {
                    // The loading view is dismissed before checkLoginAndEnter runs, because that
                    // call shows its own progress dialog on the same view.
                    loadingView?.dismissLoading()
                    checkLoginAndEnter(context, jumpKey, flags)

                } else {
                    // A response that is not a success is handled like an error with code 0:
                    // loading is dismissed and the server message is shown as a toast.
                    onError(0, result?.message)
                }
            }
            override fun onError(code: Int, message: String?) {
                loadingView?.dismissLoading()
                ToastUtil.show(message)
            }
        })
    }


    /**
     * When there is no network, nothing opens and no message is shown. Only resetCaState runs.
     */
    fun checkLoginAndGo(context: Context?, jumpKey: String?, flags: Int?){
        val loadingView = context as? LoadingView
        if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            loadingView?.apply { showProgressDialog("", cancelable = false, canceledOnTouchOutside = false) }
            ApiClient.queryAgentTotalInfo(
                AccountSession.getCurrentUser().userId,
                object : ApiCallback<ApiResponse<ResultInfo>>() {
                    override fun onSuccess(result: ApiResponse<ResultInfo>?) {
                        loadingView?.apply { dismissLoading() }
                        if (result != null && result.isSuccess && result.result != null) {
                            val resultInfo = result.result
                            AccountSession.setAiUserInfo(resultInfo)
                            // A null licenseFlag counts as 0, so the agreement dialog is shown.
                            // Only a value of exactly 1 skips the dialog.
                            if ((resultInfo?.licenseFlag ?: 0) == 1) {
                                enterInsurance(context, resultInfo, jumpKey, flags)
                            } else {
                                showAgreementDialog(context, resultInfo, jumpKey, flags)
                            }
                        } else {
                            // A missing or failed result stores 300 and removes the pending-login
                            // flag, so a later enterInsurance will not schedule login messages for
                            // that flag. Then the non-insurance path runs.
                            SpUtils.getDefault().putInt("sp_ai_insurance_to_ca", 300)
                            SpUtils.getDefault()
                                .remove("sp_insurance_insert_login_data")
                            goInsurance(context,false, jumpKey = jumpKey, flags = flags)
                        }
                        // This runs after the branch. On the licensed path it sees the 200 just
                        // written by enterInsurance, and on the failure path the 300 written
                        // above. On the dialog path it sees whatever value was stored earlier.
                        resetCaState()
                    }
                    override fun onError(code: Int, message: String?) {
                        resetCaState()
                        loadingView?.dismissLoading()
                        // An error with code 200 and message "90000" is handled like missing user
                        // info. Any other 200 error shows its message, and every other code shows
                        // the generic network error.
                        if (code == 200 && message == "90000") {
                            goInsurance(context,false, jumpKey = jumpKey, flags = flags)
                        } else if (code == 200) {
                            ToastUtil.show(message)
                        } else {
                            ToastUtil.showNetworkError()
                        }
                    }
                })
        } else {
            //没有网络 AI保险1.0 ，AI保险2.0，都不应该打开
            resetCaState()
        }
    }

    /**
     * This is the agreement dialog's confirm action. The dialog is dismissed only after the server
     * accepts the agreement. On failure it stays open and the message is shown as a toast.
     */
    fun checkAndEnterInsurance(context: Context?, dialog: AppDialog?, resultInfo: ResultInfo?, jumpKey: String?, flags: Int?) {
        val loadingView = context as? LoadingView
        if (!ContextCompatHelper.isAppActive(BrBaseModuleApplication.getInstance())) {
            ToastUtil.showNetworkError()
            return
        }
        loadingView?.apply { showLoading() }
        ApiClient.agreeAgentAgreement(object : ApiCallback<ApiResponse<*>>() {

            override fun onSuccess(result: ApiResponse<*>?) {
                loadingView?.apply { dismissLoading() }
                if (result != null && result.isSuccess) {
                    dialog?.dismiss()
                    enterInsurance(context, resultInfo, jumpKey, flags)
                } else {
                    // Failures are sent to onError with code 200, so loading is dismissed and the
                    // message is shown.
                    onError(200, result?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                loadingView?.apply { dismissLoading() }
                ToastUtil.show(message)
            }
        })
    }

    /**
     * The message text interpolates the app name. The clickable part is the text between the first
     * 《 and the first 》.
     */
    private fun showAgreementDialog(context: Context?, resultInfo: ResultInfo?, jumpKey: String?, flags: Int?) {
            if (context == null) {
                return
            }
            val user1 = ContextCompatHelper.getAppName(context)
            val trimMargin = """
                |　　你好，同意下述协议才能使用AI保险功能，为了让你更好的了解我们提供的权益保护，特向你推送本提示。
                |　　$user1${"坚决保障你的隐私信息安全，你的信息仅用于为你提供更好的服务或改善服务体验。"}
                |　　${"如果你确实无法认同此协议，可点击关闭并退出AI保险。查看《AI保险用户服务协议》。"}
            """.trimMargin()
            val msg = SpannableString(trimMargin)
            // The end index is the position of 》 plus 1 because span ends are exclusive. For
            // example, 《 at 80 and 》 at 91 give the range 80 to 92, which includes both brackets.
            msg.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.br_color_00b6ff)),
                trimMargin.indexOf("《"), trimMargin.indexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            msg.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The 1000 ms interval blocks repeated taps. If the client returns no
                        // intent, the tap does nothing.
                        ClickGuard.setInterval(1000)
                        if (!ClickGuard.allowClick()) return
                        val gsIntent = InsuranceApplication.insuranceClient.getIntent(context)
                            ?: return
                        context.startActivity(gsIntent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // The underline is turned off so that only the colour from the first span
                        // marks the link.
                        ds.isUnderlineText = false
                    }
                }, trimMargin.indexOf("《"), trimMargin.indexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The variable is declared before it is assigned so the button lambdas can capture it.
            // They read it when tapped, after showConfirmDialog has returned the dialog.
            var dialog: AppDialog? = null
            dialog = DialogUtils
                .showConfirmDialog(
                    context,
                    "AI保险用户服务协议",
                    msg,
                    null,
                    "关闭",
                    "同意",
                    { checkAndEnterInsurance(context, dialog, resultInfo, jumpKey, flags) },
                    { dialog?.dismiss() },
                    null, null,
                    false, false
                )
            //设置不单行显示
            dialog?.titleView?.isSingleLine = false
            // A LinkMovementMethod is needed for the ClickableSpan to receive taps in the message
            // view.
            dialog?.messageView?.movementMethod = LinkMovementMethod.getInstance()
            dialog?.messageView?.gravity = Gravity.START
        }

    /**
     * This marks the entry state as 200 for resetCaState. The pending-login flag works as a
     * one-shot: it is removed before login messages are scheduled, so one setting of the flag
     * leads to one scheduling.
     */
    fun enterInsurance(context: Context?, resultInfo: ResultInfo?, jumpKey: String?, flags: Int?) {
        SpUtils.getDefault().putInt("sp_ai_insurance_to_ca", 200)
        if (SpUtils.getDefault()
                .getBoolean("sp_insurance_insert_login_data", false)
        ) {
            SpUtils.getDefault().remove("sp_insurance_insert_login_data")
            LocalMessageHelper.scheduleLoginMessages()
        }
        goInsurance(context,true, resultInfo, jumpKey, flags)
    }

    /**
     * 打开保险
     * @param context 上下文
     * @param jumpKey 跳转参数
     */
     fun goInsurance(context: Context?, jumpToInsurance: Boolean, resultInfo: ResultInfo? = null, jumpKey: String? = null, flags: Int? = null) {
        // Version selection and launch happen only when jumpToInsurance is true. Otherwise the
        // member or certification branch at the end runs.
        if (jumpToInsurance) {
            if (context == null) return
            var versionInfo: VersionInfo? = null
            val versionInfoList = resultInfo?.versionInfoList
            if (versionInfoList != null) {
                // The loop does not stop at the first match, so if several entries have
                // chooseStatus 1, the last one wins. If no entry is chosen, versionInfo stays null
                // and the else branch opens version 2.
                for (info in versionInfoList) {
                    // 指定版本存在并选中
                    if (info.chooseStatus == 1) {
                        versionInfo = info
                    }
                }
            }
            val size = resultInfo?.versionInfoList?.size ?: 0
            multiInsurance = size > 1
            val scanVersion = ScanVersion()
            val intent: Intent
            if (versionInfo?.type == 1) {
                // For the share jump: if more than one version exists, version 2 is saved and the
                // whole login flow restarts through requireLogin, and this call returns. With only
                // one version, a toast is shown and version 1 still opens.
                if (jumpKey == "AI_local_share_ppt_pdf") {
                    if (multiInsurance) {
                        requireLogin(context, 2, jumpKey, flags)
                        return
                    }
                    showToast("您所在机构未开通AI保险2.0，不可发送")
                }
                SkinCompatResources.getInstance().resetInsuranceSkin()
                //----------------埋点------------------
                AnalyticsTracker.showMessageAt(
                    "EnterInsurance",
                    mapOf("insurance_version" to "1.0")
                )
                scanVersion.version = 1
                //全局变量，保存不同保险当前切换的状态
                insuranceVersion = 1

                intent = Intent(
                    context,
                    AIInsuranceActivity::class.java
                )
            } else {
                // The skin is loaded in a coroutine on the IO dispatcher. The intent below is
                // started without waiting for it to finish.
                ContextCompatHelper.launchInScope(context, Dispatchers.IO) {
                    val skinFileName = "ai_insurance_skin_blue.skin"
                    // 将asset复制到皮肤目录并返回文件路径
                    val skinFile = copySkinFromAssets(context, skinFileName)
                    if (SkinFileUtils.isFileExists(skinFile).not()) return@launchInScope
                    val skinPkgName = SkinCompatManager.getInstance().getSkinPackageName(skinFile)
                    val skinResources = SkinCompatManager.getInstance().getSkinResources(skinFile)
                    // If the skin package name or resources cannot be obtained, no skin is
                    // applied, but the activity has still been started.
                    if (skinResources == null || TextUtils.isEmpty(skinPkgName)) return@launchInScope
                    // 在主线程中将皮肤资源交给框架
                    withContext(Dispatchers.Main) {
                        SkinCompatResources.getInstance()
                            .setupInsuranceSkin(skinResources, skinPkgName, skinFileName, null)
                    }
                }
                //----------------埋点------------------
                AnalyticsTracker.showMessageAt(
                    "EnterInsurance",
                    mapOf("insurance_version" to "2.0")
                )
                scanVersion.version = 2
                //全局变量，保存不同保险当前切换的状态
                insuranceVersion = 2

                intent = Intent(
                    context,
                    AiInsuranceRotateActivity::class.java
                )
            }
            intent.putExtra(
                "user_data",
                resultInfo
            )
            if (!jumpKey.isNullOrEmpty()) {
                intent.putExtra("key_jump", jumpKey)
            }
            // Assigning flags replaces every flag on the intent instead of adding to them.
            flags?.let { intent.flags = it }
            context.startActivity(intent)
            // ScanVersion is posted after startActivity, carrying the same version number that was
            // just stored in insuranceVersion.
            EventBusHolder.getInstance().post(scanVersion)
        } else {
            // The key "AI_add_member" opens AddMemberActivity. Any other key shows the
            // certification dialog, but only when context is a FragmentActivity; otherwise nothing
            // happens.
            if (jumpKey == "AI_add_member"){
                AddMemberActivity.start(context)
            } else {
                (context as? FragmentActivity)?.let { CertificationPreDialog.show2(it.supportFragmentManager) }
            }
        }
    }

    /**
     * 欢迎页进入AI保险判定是哪个版本
     * @param context 上下文
     * @param resultInfo 用户接口数据
     */
    fun goInsuranceFromWelcome(context: Context?, resultInfo: ResultInfo?){
        // Uses the same selection rules as goInsurance, with the last chosen entry winning and a
        // null or non-1 type leading to version 2. It has no jumpKey, no flags and no share
        // redirect.
        if (context == null) return
        var versionInfo: VersionInfo? = null
        if (resultInfo?.versionInfoList != null) {
            for (i in resultInfo!!.versionInfoList!!.indices) {
                // 指定版本存在并选中
                if (resultInfo!!.versionInfoList!!.get(i)!!.chooseStatus == 1) {
                    versionInfo = resultInfo!!.versionInfoList!!.get(i)
                }
            }
        }
        val size = resultInfo?.versionInfoList?.size ?: 0
        multiInsurance = size > 1
        val scanVersion =
            ScanVersion()
        val intent: Intent
        if (versionInfo == null || versionInfo.type != 1) {
            ContextCompatHelper.launchInScope(context, Dispatchers.IO) {
                // 1. 获取皮肤文件
                val skinFileName = "ai_insurance_skin_blue.skin"
                // 将asset复制到皮肤目录并返回文件路径
                val skinFile = copySkinFromAssets(context, skinFileName)
                //加载皮肤需要使用文件路径，而不是assets文件的路径
                if (SkinFileUtils.isFileExists(skinFile).not()) return@launchInScope
                // 2. 获取皮肤包名
                val skinPkgPath = SkinCompatManager.getInstance().getSkinPackageName(skinFile)
                // 3. 获取皮肤Resources对象
                val skinResources = SkinCompatManager.getInstance().getSkinResources(skinFile)
                if (skinResources == null || TextUtils.isEmpty(skinPkgPath)) return@launchInScope
                // 4. 将Resources对象传入框架，使框架内部获取皮肤资源
                withContext(Dispatchers.Main) {
                    SkinCompatResources.getInstance()
                        .setupInsuranceSkin(skinResources, skinPkgPath, skinFileName, null)
                }
            }
            //----------------埋点------------------
            AnalyticsTracker.showMessageAt(
                "EnterInsurance",
                mapOf("insurance_version" to "2.0")
            )
            scanVersion.version = 2

            //全局变量，保存不同保险当前切换的状态
            insuranceVersion = 2

            intent = Intent(
                context,
                AiInsuranceRotateActivity::class.java
            )
        } else {
            SkinCompatResources.getInstance().resetInsuranceSkin()
            //----------------埋点------------------
            AnalyticsTracker.showMessageAt(
                "EnterInsurance",
                mapOf("insurance_version" to "1.0")
            )
            scanVersion.version = 1
            //全局变量，保存不同保险当前切换的状态
            insuranceVersion = 1

            intent = Intent(
                context,
                AIInsuranceActivity::class.java
            )
        }
        // Both branches assign intent, so it is never null here.
        intent!!.putExtra(
            "user_data",
            resultInfo
        )
        context.startActivity(intent)
        EventBusHolder.getInstance().post(scanVersion)
    }

    /**
     * 将assets/skins下的皮肤文件复制到皮肤目录，返回目标文件路径
     */
    private fun copySkinFromAssets(context: Context, assetsName: String): String {
        val fileName = assetsName
        val newFilePath = File(SkinFileUtils.getSkinDir(context), fileName).absolutePath

        try {
            context.assets.open("skins" + File.separator + fileName).use { inputStream ->
                FileOutputStream(newFilePath).use { fos ->
                    val buffer = ByteArray(1024)
                    var len: Int
                    // The file is copied in 1024-byte chunks until read returns -1. Only len bytes
                    // are written from each chunk.
                    while (inputStream.read(buffer).also { len = it } != -1) {
                        fos.write(buffer, 0, len)
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return newFilePath
    }

    private fun resetCaState() {
        // The value defaults to 0 when it was never stored. Only 200, written by enterInsurance,
        // schedules the login check; 300 or 0 schedule nothing.
        val aiInsuranceCa = SpUtils.getDefault().getInt("sp_ai_insurance_to_ca", 0)
        if (aiInsuranceCa == 200) {
            LocalMessageHelper.scheduleLoginCheck()
        }
    }

}
