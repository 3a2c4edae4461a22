/*
 * Dialog fragment where the user enters a referrer phone number, a referrer work number and an
 * activation code, either typed or filled from a camera scan, and hands them to ActivatePresenter.
 * onClick checks the fields, clears canSubmit and calls bindPhone. setSelectAll opens submission
 * again, and showWaterMarkers chooses how to launch ActivationCodeSubmitActivity; both are
 * ActivateView callbacks. codeType carries the mode through these steps: 0 for a typed code, 1
 * after a scanned referrer, 2 when the scan also filled a cloud code. Text watchers insert display
 * spaces while typing, and every read strips them again.
 */
package com.ralnevex.insurance.customer

import com.yanzhenjie.permission.AndPermission
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.R as CommonR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.activate.activity.ActivateScanCodeActivity
import com.ralnevex.main.function.activate.activity.ActivationCodeSubmitActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ActivationCodeInputDialog : BaseDialogFragment<ActivatePresenter>(), View.OnClickListener,
    ActivateView {

    companion object {

        /**
         * Shows a new dialog instance under a fixed tag on the activity's support fragment
         * manager.
         */
        fun show(act: FragmentActivity) {
            val f = ActivationCodeInputDialog()
            f.show(act.supportFragmentManager, "activate_code_input_dialog")
        }
    }

    /**
     * Views are bound lazily by id and typed nullable, so every access uses ?. and does nothing
     * when the view is absent.
     */
    private val mIvScan: ImageView? by bindView(R.id.iv_activation_scan)

    private val mEtRecommendPhoneNum: EditText? by bindView(R.id.et_recommend_phone_num)

    private val mEtRecommendWorkNum: EditText? by bindView(R.id.et_recommend_work_num)

    private val mEtActivationCode: EditText? by bindView(R.id.et_activation_code)

    private val mTvCancel: TextView? by bindView(R.id.tv_activation_code_cancel)

    private val mTvOk: TextView? by bindView(R.id.tv_activation_code_ok)

    private val mIvClose: ImageView? by bindView(R.id.iv_close)

    /**
     * onClick clears canSubmit just before calling bindPhone, so submission stays blocked until
     * this callback passes true.
     */
    override fun setSelectAll(flag: Boolean) {
        this.canSubmit = flag
    }

    /**
     * Scan timestamp of a cloud referrer, set only when showRecommendInfo switches to cloud mode.
     * It is passed on only by the cloud launch in showWaterMarkers and stays null otherwise.
     */
    private var recommendId: Long? = null

    override fun getLayoutId3() = R.layout.fragment_activate_code_input

    /**
     * Last length seen by each field's watcher, so a space is added only when the text grows onto
     * a separator length, not when it shrinks onto one.
     */
    private var activationLength: Int = 0
    private var phoneLength: Int = 0
    private var workLength: Int = 0

    /**
     * Needed for onDismissEvent to receive DismissEvent through EventBus.
     */
    override fun isEventBusRegistered(): Boolean = true

    override fun createPresenter(): ActivatePresenter = ActivatePresenter(this)

    /**
     * 0 while the code is typed by hand, 1 after a scan filled the referrer, 2 when the scan also
     * filled a cloud code.
     */
    private var codeType = 0

    /**
     * Ignores the denied list and only explains that the camera permission is missing; with no
     * context it returns without showing a dialog.
     */
    private fun onCameraPermissionDenied(list: List<String>) {
        DialogUtils.showSingleButtonDialog(
            context ?: return, resources.getString(CommonR.string.br_permission_cannot_use_camera),
            resources.getString(CommonR.string.br_permission_cannot_use_camera_msg),
            resources.getString(CommonR.string.br_cancel),
            resources.getString(CommonR.string.br_go_setting)
        )
    }

    private fun onCameraPermissionGranted(list: List<String>) {
        val activity = activity ?: return
        // 200: request code of the scan page
        ActivateScanCodeActivity.start(activity, 200)
    }


    /**
     * Only a successful result for request code 200, the code used to start the scan page, is
     * handled; a missing "result_entity" extra leaves the fields untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                200 -> {
                    val result = data?.getParcelableExtra<ActivateResultEntity>("result_entity")
                        ?: return
                    showRecommendInfo(result)
                }
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Rapid repeat taps are dropped. The click is still reported to the auto-track helper here
        // and on every other early return, matching the call at the end.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        when {
            v === mIvClose || v === mTvCancel -> {
                dismiss()
            }
            v === mTvOk -> {
                if (!NetworkUtils.isNetworkAvailable(
                        MainApplication.application
                    )
                ) {
                    ToastUtil.showNetworkUnavailable()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Strips the spaces added by the watchers, so checks and submission see raw
                // characters; "123 4567 8901" becomes "12345678901".
                val phone = mEtRecommendPhoneNum?.text.toString().trim().replace(" ", "")
                val workNum = mEtRecommendWorkNum?.text.toString().trim().replace(" ", "")
                val code = mEtActivationCode?.text.toString().trim().replace(" ", "")

                // While canSubmit is false a bindPhone call is pending, so taps on OK do nothing.
                if (canSubmit) {
                    //判断 工号不能为空
                    if (ConfigHelper.chinalifeSalesSwitch == 1) {
                        // With the ConfigHelper switch at 1 the work number is mandatory, so an
                        // empty one fails checkGsCode and shows the empty-input toast.
                        if (!checkGsCode(workNum)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            return
                        }
                    } else {
                        // Otherwise the work number is optional and is checked only when entered.
                        if (workNum.isNotEmpty() && !checkGsCode(workNum)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            return
                        }
                    }

                    // The phone is optional in every mode; a non-empty one must pass
                    // PhoneFormatter.isPhone.
                    if (phone.isNotEmpty() && !checkPhoneNum(phone)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }

                    //判断手动输入激活码的合法性
                    if (codeType != 2) {//非云激活
                        // A typed code of 1 to 11 characters is rejected here: 11 fails, 12
                        // passes. An empty code passes, and showWaterMarkers later decides whether
                        // an empty code is allowed.
                        if (code.length in 1..11) {
                            ToastUtil.show(resources.getString(R.string.activation_code_error))
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            return
                        }
                    }

                    canSubmit = false
                    // For codeType 2 the filled cloud code is not sent; an empty string goes in
                    // its place.
                    presenter?.bindPhone(
                        phone, workNum, codeType,
                        if (codeType == 2) "" else code
                    )
                }
            }
            v === mIvScan -> {
                // Runtime camera permission request. Granting opens the scan page; denying shows
                // the dialog pointing to settings.
                AndPermission.with(this).runtime()
                    .permission(Manifest.permission.CAMERA)
                    .onGranted { onCameraPermissionGranted(it) }
                    .onDenied { onCameraPermissionDenied(it) }
                    .start()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Checks the work number with DateStringChecker.isValidDateString. On failure it shows an
     * empty-input or wrong-format toast unless isShowToast is false, then returns false.
     */
    fun checkGsCode(gs: String, isShowToast: Boolean = true): Boolean {
        val matchGs = DateStringChecker.isValidDateString(gs)
        if (!matchGs) {
            if (isShowToast) {
                if (gs.isEmpty()) {
                    ToastUtil.show(getString(R.string.input_gs_code_empty))
                } else {
                    ToastUtil.show(getString(R.string.input_gs_code_error))
                }
            }
            return false
        }
        return true
    }

    /**
     * Same pattern for the phone, with one format-error toast for any invalid value, empty
     * included.
     */
    fun checkPhoneNum(phone: String, isShowToast: Boolean = true): Boolean {
        val isPhone = PhoneFormatter.isPhone(phone)
        if (!isPhone) {
            if (isShowToast) {
                ToastUtil.show(getString(R.string.phone_num_format_error))
            }
            return false
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mIvScan?.setOnClickListener(this)
        mIvClose?.setOnClickListener(this)
        mTvCancel?.setOnClickListener(this)
        mTvOk?.setOnClickListener(this)

        // The phone field gets its spacing watcher here; PlainTransformationMethod is applied to
        // the phone and code fields.
        etRecommendPhoneNumWatcher()
        mEtRecommendPhoneNum?.transformationMethod = PlainTransformationMethod()

        mEtRecommendWorkNum?.addTextChangedListener(object : SimpleTextWatcher() {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val length = s.length
                // When the text grows to 5, 10, 15 or 20 characters, a space goes before the
                // newest character: the fifth character of "ABCDE" gives "ABCD E". setText
                // re-enters this watcher with length 6, which is not a separator, so it does not
                // loop; the cursor then moves to the end.
                if (workLength < length && codeSeparators.contains(length)) {
                    mEtRecommendWorkNum?.apply {
                        setText(s.toString().substring(0, s.lastIndex) + " " + s.toString().substring(s.lastIndex))
                    }
                    val text = mEtRecommendWorkNum?.text
                    Selection.setSelection(text, text?.length ?: 0)
                }
                // Runs after the nested call, so the stored length is the pre-insertion one, 5
                // rather than 6. The growth check still works because the next typed character
                // makes the length 7.
                workLength = length
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        mEtActivationCode?.addTextChangedListener(object : SimpleTextWatcher() {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val length = s.length
                // Same grouping for the activation code: 16 typed characters show as "ABCD EFGH
                // IJKL MNOP", 19 characters long.
                if (activationLength < length && codeSeparators.contains(length)) {
                    mEtActivationCode?.apply {
                        setText(s.toString().substring(0, s.lastIndex) + " " + s.toString().substring(s.length - 1))
                    }
                    val text = mEtActivationCode?.text
                    Selection.setSelection(text, text?.length ?: 0)
                }
                activationLength = length
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        mEtActivationCode?.transformationMethod = PlainTransformationMethod()

        // The hint tells the user whether the work number is mandatory, matching the check in
        // onClick.
        if (ConfigHelper.chinalifeSalesSwitch == 1) {
            mEtRecommendWorkNum?.hint = getString(R.string.referee_id_required)
        } else {
            mEtRecommendWorkNum?.hint = getString(R.string.referee_id)
        }
    }

    private fun etRecommendPhoneNumWatcher() {
        mEtRecommendPhoneNum?.addTextChangedListener(object : SimpleTextWatcher() {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val length = s.length
                // Phone spacing at lengths 4 and 9: typing the 11 digits "12345678901" shows "123
                // 4567 8901".
                if (phoneLength < length && phoneSeparators.contains(length)) {
                    mEtRecommendPhoneNum?.apply {
                        setText(s.toString().substring(0, s.lastIndex) + " " + s.toString().substring(s.lastIndex))
                    }
                    val text = mEtRecommendPhoneNum?.text
                    Selection.setSelection(text, text?.length ?: 0)
                }
                phoneLength = length
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
    }


    /**
     * 显示扫码得到的推荐人信息
     */
    fun showRecommendInfo(result: ActivateResultEntity) {
        val jobNumber = result.jobNumber
        val phone = result.phone
        // A scan result without a work number is ignored; nothing is filled or locked.
        if (jobNumber.isNullOrEmpty()) {
            return
        }
        mEtRecommendWorkNum?.setText(jobNumber)
        mEtRecommendPhoneNum?.setText(phone)
        // Locks the referrer fields to the scanned values.
        mEtRecommendWorkNum?.isEnabled = false
        mEtRecommendPhoneNum?.isEnabled = false
        // 14 characters hold three groups of four plus two spaces, i.e. 12 code characters, the
        // minimum that showWaterMarkers accepts.
        mEtActivationCode?.filters = arrayOf(InputFilter.LengthFilter(14))
        mEtActivationCode?.isEnabled = true
        // Set before the cloud checks, so any failed check leaves the dialog in scanned-referrer
        // mode with the code typed by hand.
        codeType = 1

        // The cloud checks run in order, and only the first failing one shows its toast. The code
        // is filled only when none fails and result.code is non-empty; a null or non-positive
        // remainCount counts as used up.
        if (result.cloudConfig == true) {//云激活
            if (result.cloudRights != true) {
                ToastUtil2.show(context, "该推荐人还未开通云激活服务")
            } else if (result.cloudExpire == true) {
                ToastUtil2.show(context, "该推荐人云激活服务异常")
            } else if ((result.remainCount ?: 0) <= 0) {
                ToastUtil2.show(context, "该推荐人的云激活名额已用完，请联系推荐人重新获取")
            } else if (result.qrExpire == true) {
                ToastUtil2.show(context, "云激活二维码已失效，请联系推荐人重新获取")
            } else if (result.activeFull == true) {
                ToastUtil2.show(context, "该二维码激活人数已达上限，请联系推荐人重新获取")
            } else if (!result.code.isNullOrEmpty()) {
                // Clears the length filter before setText, since LengthFilter would cut a filled
                // code longer than 14 characters; the field is then locked.
                mEtActivationCode?.filters = arrayOf<InputFilter>()
                mEtActivationCode?.setText(result.code)
                mEtActivationCode?.isEnabled = false
                codeType = 2
                recommendId = result.scanCloudActiveTimestamp
            }
        }
    }

    /**
     * Chooses how to open ActivationCodeSubmitActivity from queryEntity, reading the current field
     * values with spaces removed.
     */
    override fun showWaterMarkers(queryEntity: QueryEntity) {
        val phone = mEtRecommendPhoneNum?.text.toString().trim().replace(" ", "")
        val workNum = mEtRecommendWorkNum?.text.toString().trim().replace(" ", "")
        val code = mEtActivationCode?.text.toString().trim().replace(" ", "")

        // statusOverride 2 takes precedence and launches cloud mode with recommendId, with no
        // code-length check.
        if (queryEntity.statusOverride == 2) {//云激活
            val activity = context ?: return
            ActivationCodeSubmitActivity.launch(
                activity,
                2,
                phone,
                workNum,
                code,
                queryEntity.fieldList,
                queryEntity.isCompanyStatus,
                recommendId
            )
            return
        }

        // status 1 with no code launches with that status and a null code.
        if (queryEntity.status == 1 && code.isEmpty()) {
            val activity = context ?: return
            ActivationCodeSubmitActivity.launch(
                activity,
                queryEntity.status,
                phone,
                workNum,
                null,
                queryEntity.fieldList,
                queryEntity.isCompanyStatus
            )
            return
        }

        // Every other case needs a full code and launches with mode 0.
        if (code.isEmpty()) {
            ToastUtil.show(resources.getString(R.string.activation_code_empty))
            return
        }

        // A code shorter than 12 characters, e.g. 11, gets the same error toast as in onClick.
        if (code.length < 12) {
            ToastUtil.show(resources.getString(R.string.activation_code_error))
            return
        }

        val activity = context ?: return
        ActivationCodeSubmitActivity.launch(
            activity,
            0,
            phone,
            workNum,
            code,
            queryEntity.fieldList,
            queryEntity.isCompanyStatus
        )
    }

    /**
     * dismissAllowingStateLoss closes the dialog even after the host has saved its state, where
     * dismiss would throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissEvent(event: DismissEvent) {
        dismissAllowingStateLoss()
    }

    // lengths at which a space is inserted into the input
    private val codeSeparators: Array<Int> = arrayOf(5, 10, 15, 20)

    /**
     * Phone separator lengths; in both separator arrays, each entry is a text length at which a
     * space goes before the last typed character.
     */
    private val phoneSeparators: Array<Int> = arrayOf(4, 9)

    /**
     * Starts true; cleared in onClick right before bindPhone and restored only through
     * setSelectAll.
     */
    private var canSubmit = true

}
