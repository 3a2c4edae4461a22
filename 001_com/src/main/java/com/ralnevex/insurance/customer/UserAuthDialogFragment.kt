/*
 * Shows a dialog that collects a real name and an ID card number, checks them and submits them for
 * real-name verification. Input filters limit both fields while typing, and the submit click runs
 * validateAndSubmit, which calls verifyIdentity only for a valid name and a number of 15 or 18
 * characters. A submitting flag blocks a second request until the callback clears it. On success,
 * a masked copy of the name and number is posted on the event bus and the dialog closes.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.main.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindOptionalView

class UserAuthDialogFragment : BaseDialogFragment<DialogViewModel>() {

    companion object {
        /**
         * Adds the dialog to the activity's support fragment manager under a fixed tag.
         */
        fun show(activity: FragmentActivity) {
            val dialog = UserAuthDialogFragment()
            val fm = activity.supportFragmentManager
            dialog.show(fm, "UserAuthenticationDialogFragment")
        }

        // 只允许数字和 x/X，且 x/X 只能作为第 18 位输入
        private fun filterIdCardInput(idCardList: List<String>,
                                      dialog: UserAuthDialogFragment,
                                      source: CharSequence,
                                      start: Int,
                                      end: Int,
                                      dest: Spanned,
                                      dstart: Int,
                                      dend: Int): CharSequence? {
            // Follows the InputFilter contract: returning null keeps the inserted text, and
            // returning an empty string drops the whole insertion. Any character outside
            // idCardList drops it, and x or X is dropped while the field's current text is shorter
            // than 17 characters, whatever the insert position. Example: pasting 12a3 drops all
            // four characters, while typing X after 17 digits keeps it as the 18th.
            val sourceStr = source.toString()
            val sourceStrLen = sourceStr.length
            for (i in 0..<sourceStrLen) {
                val tempStr = source[i].toString()
                if (idCardList.contains(tempStr)) {
                    // If the field is not bound, the inserted text is kept unfiltered.
                    val etIdCard = dialog.mIdCard ?: return null
                    if (etIdCard.text.toString().length < 17
                            && ("x" == source[i].toString() || "X" == source[i].toString())) {
                        return ""
                    }
                } else {
                    return ""
                }
            }
            return null
        }
    }

    private val mName: EditText? by bindOptionalView(R.id.name)
    private val mIdCard: EditText? by bindOptionalView(R.id.idCard)
    private val mSubmit: TextView? by bindOptionalView(R.id.submit)
    private val mClose: View? by bindOptionalView(R.id.close)

    override fun getLayoutId3(): Int
        = R.layout.dialog_user_authentication

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val close: View? = mClose
        close?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // Dismissal runs only when ClickGuard allows the click; the tracking call runs
                // either way.
                if (ClickGuard.allowClick()) {
                    dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        val submit2 = mSubmit
        submit2?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                if (ClickGuard.allowClick()) {
                    validateAndSubmit()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        // 设置输入框输入长度
        val name = mName
        // Caps the name at 17 characters while typing; the valid name format is checked only on
        // submit.
        name?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(17))

        val idCardList = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
                "x", "X")
        val filter = InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
            filterIdCardInput(idCardList,
                    this@UserAuthDialogFragment,
                    source,
                    start,
                    end,
                    dest,
                    dstart,
                    dend)
        }
        val idCard = mIdCard
        // Filters run in array order, so the 18-character cap applies before the character check.
        idCard?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(18), filter)
    }

    fun verifyIdentity(name: String, idNum: String) {
        // Ignores calls while a request is running; both callbacks clear the flag before handling
        // the result.
        if (submitting) return
        submitting = true

        showProgressDialog()
        FeedbackApi.authRealName(name, idNum, object : ApiCallback<ApiResponse<AccountAuthEntity?>>() {
            override fun onSuccess(t: ApiResponse<AccountAuthEntity?>?) {
                dismissLoading()
                submitting = false
                // Verification passes only when the call succeeds and authResult is exactly true;
                // a null result counts as failure.
                if (t != null && t.isSuccess() && t.result?.authResult == true) {
                    // 认证成功，通知其他页面
                    EventBusHolder.getDefault().post(
                            AuthSession(RealAuth(maskName(name), ValidatorUtils.maskIdNumber(idNum))))
                    ToastUtil2.show(context, "认证成功")
                    dismiss()
                } else {
                    // Failures are routed as code 200, so the server message is toasted rather
                    // than the network error.
                    this.onError(200, t?.message)
                }
            }

            override fun onError(errCode: Int, errMsg: String?) {
                dismissLoading()
                submitting = false
                if (errCode == 200) {
                    ToastUtil2.show(context, errMsg)
                } else {
                    ToastUtil.showNetworkError()
                }
            }
        })
    }

    private var submitting: Boolean = false

    private fun validateAndSubmit() {
        val name = mName?.text?.toString() ?: ""
        if (!ValidatorUtils.isValidChineseName(name)) {
            ToastUtil2.show(context, "请输入2~16位汉字")
            return
        }
        val idNum = mIdCard?.text?.toString() ?: ""
        // Only the length is checked here, because the input filter already limited which
        // characters can be entered.
        if (idNum.length != 15 && idNum.length != 18) {
            ToastUtil2.show(context, "请输入正确的身份证号码")
            return
        }

        verifyIdentity(name, idNum)
    }

    private fun maskName(name: String): String {
        // Keeps the first character and replaces the rest with asterisks, so a three-character
        // name becomes its first character followed by two asterisks. An empty name makes
        // substring throw; validateAndSubmit only passes names that isValidChineseName accepts.
        val first = name.substring(0, 1)
        val second = "*".repeat(name.length - 1)
        return first + second
    }
}
