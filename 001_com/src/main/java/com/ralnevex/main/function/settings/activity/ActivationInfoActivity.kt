/*
 * Shows an activation record (its code, bound phone number and sale code) and lets the user fill
 * in whichever of the last two is missing, either by typing or by scanning. initData asks
 * HabitusPresenter to load the record, and the presenter answers through onUploadResult, which
 * stores the values and shows either a read-only row or an input row for each field. A commit
 * click validates the visible inputs, attaches the last known AMap location when there is one, and
 * calls submitSaleCode. onUploadFinished then turns the submitted inputs into read-only rows. The
 * title-bar scan icon passes a camera permission check before opening ActivateScanCodeActivity,
 * and its result (request code 200) is copied into the inputs in onActivityResult.
 */
package com.ralnevex.main.function.settings.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocation
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.customer.DialogUtils
import com.shared.DialogHelper
import com.ralnevex.insurance.customer.HabitusPresenter
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.NetworkUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PhoneFormatter
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.VisitUploadView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.common.R as CommonR
import com.ralnevex.main.function.activate.activity.ActivateScanCodeActivity
import com.ralnevex.widget.edittext.CursorEditText
import kotterknife.bindView

/**
 * Acts as the VisitUploadView for its own HabitusPresenter and as the click listener for the
 * commit button; the layout, presenter and content view come from the BaseActivity hooks further
 * down.
 */
class ActivationInfoActivity : BaseActivity<HabitusPresenter>(), VisitUploadView, View.OnClickListener {

    companion object {
        /**
         * autoBack is read back in onUploadFinished: when true, the screen closes right after a
         * successful submit instead of switching to read-only rows.
         */
        fun start(context: Context, autoBack: Boolean = false) {
            val intent = Intent(context, ActivationInfoActivity::class.java)
            intent.putExtra("auto_back", autoBack)
            context.startActivity(intent)
        }
    }

    /**
     * 编码
     */
    private val mTvCode: TextView by bindView(R.id.tv_activation_code)

    /**
     * 手机号
     */
    private val mTvNum: TextView by bindView(R.id.tv_activation_num)

    /**
     * 营销代码
     */
    private val mTvSaleCode: TextView by bindView(R.id.tv_activation_sale_code)

    /**
     * 输入手机号
     */
    private val mEtNum: CursorEditText by bindView(R.id.et_activation_num)
    /**
     * Holds the sale code, not the activation code: onActivityResult fills it with the scanned
     * sale code, and onClick reads it as saleCode.
     */
    private val mEtCode: CursorEditText by bindView(R.id.et_activation_code)

    /**
     * Underlines below the two inputs; their color switches between mColorEnable and mColorDisable
     * as the input becomes non-empty or empty.
     */
    private val mViewNum: View by bindView(R.id.view_num)
    private val mViewCode: View by bindView(R.id.view_code)
    private val mCommit: RelativeLayout by bindView(R.id.rl_commit)

    /**
     * Phone and sale code each have a read-only row and an input row, and onUploadResult and
     * onUploadFinished keep one of each pair visible. onClick uses the input rows' visibility to
     * decide which values to check and send.
     */
    private val mRlNum: RelativeLayout by bindView(R.id.rl_activation_num)
    private val mRlInputNum: RelativeLayout by bindView(R.id.rl_input_activation_num)
    private val mRlSaleCode: RelativeLayout by bindView(R.id.rl_activation_sale_code)
    private val mRlInputSaleCode: RelativeLayout by bindView(R.id.rl_input_activation_sale_code)
    private val mRlCode: RelativeLayout by bindView(R.id.rl_activation_code)
    private val mMain: RelativeLayout by bindView(R.id.rl_main)

    /**
     * Lengths seen at the end of the previous onTextChanged call, so the watchers can tell typing
     * (growth) from deleting and insert spaces only while the text grows.
     */
    private var numLength = 0
    private var codeLength = 0

    // 已保存的编码
    private var savedCode: String = ""

    // 已保存的绑定手机号
    private var savedPhoneNum: String? = ""

    // 已保存的营销代码
    private var savedSaleCode: String? = ""

    /**
     * Set from onUploadResult and handed to ActivateScanCodeActivity when a scan starts.
     */
    private var isActivated = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 200 is the request code onCameraGranted uses to open the scanner; its result carries the
        // sale code under result_work_num and the phone under result_phone_num.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            val saleCode = data?.getStringExtra("result_work_num")
            val phoneNum = data?.getStringExtra("result_phone_num")

            // Both values are required; a scan that lacks either one changes nothing.
            if (saleCode.isNullOrEmpty() || phoneNum.isNullOrEmpty()) return

            // With no sale code on record, the scanned one is taken as is and its input is
            // disabled so the scanned value is what gets submitted.
            if (savedSaleCode.isNullOrEmpty()) {
                // 回显绑定工号，并禁用，不允许再次修改
                mEtCode.setText(StringBuilder(formatCode(saleCode).trim()))
                mEtCode.isEnabled = false

                if (savedPhoneNum.isNullOrEmpty()) {
                    // formatPhone groups digits 3-4-4, e.g. 13812345678 becomes "138 1234 5678".
                    // The phone is filled only when none is on record, because otherwise its input
                    // row is hidden.
                    mEtNum.setText(StringBuilder(formatPhone(phoneNum).trim()))
                    mEtNum.isEnabled = false
                }
            } else if (saleCode == savedSaleCode) {
                // A scan of the already bound sale code (exact string match) can still supply a
                // missing phone number.
                if (savedPhoneNum.isNullOrEmpty()) {
                    mEtNum.setText(StringBuilder(formatPhone(phoneNum).trim()))
                    mEtNum.isEnabled = false
                }
            } else {
                // A scanned sale code that differs from the bound one is rejected and nothing is
                // filled in.
                ToastUtil.showRes(R.string.recommend_code_not_match)
            }
        }
    }

    /**
     * 营销代码
     */
    private val codeSpaces = arrayOf(5, 10, 15, 20)

    /**
     * 手机号
     */
    private val phoneSpaces = arrayOf(4, 9)

    override fun onClick(v: View?) {

        if (v == mCommit) {
            // 绑定手机号
            val phone = if (mRlInputNum.visibility == View.VISIBLE) {
                // Spaces inserted by the watchers are stripped so only the digits are sent. A
                // hidden input gives an empty string, since its value is already on record.
                mEtNum.text.toString().trim().replace(" ", "")
            } else ""

            // 属地营销代码
            val saleCode = if (mRlInputSaleCode.visibility == View.VISIBLE) {
                mEtCode.text.toString().trim().replace(" ", "")
            } else ""

            // 手机号和营销代码不能都为空
            if (phone.isEmpty() && saleCode.isEmpty() && mRlInputNum.visibility == View.VISIBLE && mRlInputSaleCode.visibility == View.VISIBLE) {
                // Reached only when both inputs are shown and both are blank; one filled value is
                // enough to submit.
                ToastUtil.showText(getString(R.string.input_gs_code_or_phone_mun))
                return
            }

            // phone 为空何提交？
            if (mRlInputNum.visibility == View.VISIBLE && mRlInputSaleCode.visibility != View.VISIBLE && phone.isEmpty()) {
                // Only the phone input is shown and it is blank.
                ToastUtil.showText(getString(R.string.phone_num_input_error))
                return
            }

            // saleCode 为空何提交？
            if (mRlInputNum.visibility != View.VISIBLE && mRlInputSaleCode.visibility == View.VISIBLE && saleCode.isEmpty()) {
                // Only the sale-code input is shown and it is blank.
                ToastUtil.showText(getString(R.string.gs_code_input_error))
                return
            }

            // 绑定手机号合规验证
            if (phone.isNotEmpty() && !checkPhoneNum(mEtNum)) return

            // 属地营销验证
            if (saleCode.isNotEmpty() && !checkSaleCode(mEtCode)) return

            // Location is optional: when LocationHelper has no last fix, null is sent.
            val location: AMapLocation? = LocationHelper.lastLocation
            var locationInfo: LocationInfo? = null
            if (location != null) {
                locationInfo = LocationInfo(
                    location.province,
                    location.city,
                    location.district,
                    location.street,
                    location.streetNum,
                    location.longitude,
                    location.latitude
                )
            }
            // The result of the submit comes back through onUploadFinished.
            presenter?.submitSaleCode(phone, saleCode, locationInfo)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a keyboard that onUploadResult may have opened with showSoftInput.
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * 验证手机号
     */
    private fun checkPhoneNum(viewNum: EditText): Boolean {
        // Spaces are removed before the check, so "138 1234 5678" is tested as 13812345678. An
        // empty or non-phone value shows the same error toast and returns false.
        val number = viewNum.text.toString().replace(Regex(" "), "")
        val isPhone = PhoneFormatter.isPhone(number)
        if (TextUtils.isEmpty(number)) {
            ToastUtil.showText(getString(R.string.phone_num_input_error))
            return false
        }
        if (!isPhone) {
            ToastUtil.showText(getString(R.string.phone_num_input_error))
            return false
        }
        return true
    }

    /**
     * 验证营销工号
     */
    private fun checkSaleCode(viewCode: EditText): Boolean {
        val code = viewCode.text.toString().replace(Regex(" "), "")
        // Only 8 or 14 characters are accepted once spaces are removed, e.g. "1234 5678" passes
        // with 8. Any other length shows the error toast.
        return when (code.length) {
            8 -> true
            14 -> true
            else -> {
                ToastUtil.showText(getString(R.string.gs_code_input_error))
                return false
            }
        }
    }

    /**
     * 检查摄像头权限
     */
    private fun checkCameraPermission(v: View) {
        // Runtime camera request: on grant the scanner opens, on denial a dialog with cancel and
        // go-to-settings options is shown.
        AndPermission.with(this)
            .runtime()
            .permission("android.permission.CAMERA")
            .onGranted { onCameraGranted(this@ActivationInfoActivity, it) }
            .onDenied { onCameraDenied(this@ActivationInfoActivity, it) }
            .start()
    }

    /**
     * 摄像头权限已获取
     */
    private fun onCameraGranted(activity: ActivationInfoActivity, permissions: List<String>) {
        // Request code 200 must match the check in onActivityResult.
        ActivateScanCodeActivity.start(activity, 200, activity.isActivated)
    }

    /**
     * 摄像头权限已拒绝
     */
    private fun onCameraDenied(activity: ActivationInfoActivity, permissions: List<String>) {
        DialogHelper.showSettingDialog(
            activity,
            activity.resources.getString(CommonR.string.br_permission_cannot_use_camera),
            activity.resources.getString(CommonR.string.br_permission_cannot_use_camera_msg),
            activity.resources.getString(CommonR.string.br_cancel),
            activity.resources.getString(CommonR.string.br_go_setting)
        )
    }

    /**
     * Resolved lazily from the application context on first use by a text watcher.
     */
    private val mColorDisable: Int by lazy {
        ContextCompat.getColor(MainApplication.application, CommonR.color.br_color_dedede)
    }

    private val mColorEnable: Int by lazy {
        ContextCompat.getColor(MainApplication.application, CommonR.color.br_color_00b0f6)
    }

    override fun initView() {
        titleBarView.setTitle(R.string.activation_info)
        mCommit.setOnClickListener(this)
        addTextWatchers()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Without a network the record is never requested, so onUploadResult does not run and
        // showNetError is displayed instead.
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter?.loadHabitus()
        } else {
            showNetError()
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_activation_info
    }

    override fun createPresenter(): HabitusPresenter {
        return HabitusPresenter(this)
    }

    override fun getContentView(): View {
        return mMain
    }

    /**
     * 输入框文本改变监听
     */
    private fun addTextWatchers() {
        mEtNum.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // A space is inserted only while the text grows to a length in phoneSpaces (4 or
                // 9). Typing the 4th digit of "1381" turns it into "138 1", and the 9th character
                // of "138 12345" turns it into "138 1234 5", the same 3-4-4 grouping as
                // formatPhone.
                if (numLength < s.length) {
                    if (phoneSpaces.contains(s.length)) {
                        //添加空格
                        val firstPart = s.toString().substring(0, s.length - 1)
                        val lastPart = s.toString().substring(s.length - 1)
                        // setText re-enters this watcher with length 5 or 10, which is not in
                        // phoneSpaces, so no second space is added. The selection then puts the
                        // cursor at the end so typing continues there.
                        mEtNum.setText("$firstPart $lastPart")
                        val text = mEtNum.text
                        Selection.setSelection(text, text.length)
                    }
                }

                if (s.isNotEmpty()) {
                    mViewNum.setBackgroundColor(mColorEnable)
                } else {
                    mViewNum.setBackgroundColor(mColorDisable)
                }
                // Recorded here so the next call can compare against it; a deletion leaves the
                // length below numLength and adds no space.
                numLength = s.length
            }
        })

        mEtCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // The same scheme with codeSpaces 5, 10, 15 and 20 gives groups of 4 like
                // formatCode: typing the 5th character of "ABCDE" yields "ABCD E", and the 10th of
                // "ABCD EFGHI" yields "ABCD EFGH I".
                if (codeLength < s.length) {
                    if (codeSpaces.contains(s.length)) {
                        //添加空格
                        val firstPart = s.toString().substring(0, s.length - 1)
                        val lastPart = s.toString().substring(s.length - 1)
                        mEtCode.setText("$firstPart $lastPart")
                        val text = mEtCode.text
                        Selection.setSelection(text, text.length)
                    }
                }

                if (s.isNotEmpty()) {
                    mViewCode.setBackgroundColor(mColorEnable)
                } else {
                    mViewCode.setBackgroundColor(mColorDisable)
                }
                codeLength = s.length
            }
        })
    }

    /**
     * Receives the loaded record. The values are stored so that onActivityResult and
     * onUploadFinished can compare against them.
     */
    override fun onUploadResult(code: String, phoneNum: String, saleCode: String?, isActivated: Boolean) {
        this.savedCode = code
        this.savedPhoneNum = phoneNum
        this.savedSaleCode = saleCode
        this.isActivated = isActivated

        mRlCode.visibility = View.VISIBLE
        mCommit.visibility = View.VISIBLE

        // When code, phone and sale code are all present there is nothing left to bind, so the
        // commit button and scan icon are removed. Otherwise the scan icon is wired to
        // checkCameraPermission.
        if (code.isNotEmpty() && phoneNum.isNotEmpty() && !saleCode.isNullOrEmpty()) {
            mCommit.visibility = View.GONE

            titleBarView.hideIconAction()
        } else {
            titleBarView.setActionIcon(CommonR.mipmap.br_ic_activation_scan, this@ActivationInfoActivity::checkCameraPermission)
        }

        // formatCode puts a space after every 4 characters, e.g. "12345678" becomes "1234 5678 ",
        // and trim drops the trailing space.
        mTvCode.text = formatCode(code).trim()

        // Each of phone and sale code shows its read-only row when known and its input row
        // otherwise.
        if (phoneNum.isNotEmpty()) {
            mRlNum.visibility = View.VISIBLE
            mRlInputNum.visibility = View.GONE
            mTvNum.text = phoneNum
        } else {
            mRlInputNum.visibility = View.VISIBLE
            mRlNum.visibility = View.GONE
        }

        if (saleCode.isNullOrEmpty()) {
            mRlInputSaleCode.visibility = View.VISIBLE
            mRlSaleCode.visibility = View.GONE
        } else {
            mRlSaleCode.visibility = View.VISIBLE
            mRlInputSaleCode.visibility = View.GONE
            mTvSaleCode.text = formatCode(saleCode).trim()
        }

        // The keyboard opens after 500 ms on the first input row shown, preferring the phone.
        if (mRlInputNum.visibility == View.VISIBLE) {
            KeyboardUtils.showSoftInput(mEtNum, 500L)
        } else if (mRlInputSaleCode.visibility == View.VISIBLE) {
            KeyboardUtils.showSoftInput(mEtCode, 500L)
        }
    }

    override fun onUploadFinished() {
        // Set by start(); when true the screen closes without updating its rows.
        val autoBack = intent.getBooleanExtra("auto_back", false)
        if (autoBack) {
            ToastUtil.showRes(R.string.bind_success)
            finish()
            return
        }

        // Read even from hidden inputs. The visibility checks below ensure that only values that
        // were shown, and so submitted, move to read-only rows and into the saved fields.
        val phone = mEtNum.text.toString().trim().replace(" ", "")
        val saleCode = mEtCode.text.toString().trim().replace(" ", "")

        if (mRlInputNum.visibility == View.VISIBLE && phone.isNotEmpty()) {
            mRlNum.visibility = View.VISIBLE
            mRlInputNum.visibility = View.GONE
            mTvNum.text = phone
            savedPhoneNum = phone
        }

        if (mRlInputSaleCode.visibility == View.VISIBLE && saleCode.isNotEmpty()) {
            mRlSaleCode.visibility = View.VISIBLE
            mRlInputSaleCode.visibility = View.GONE
            mTvSaleCode.text = formatCode(saleCode)
            savedSaleCode = saleCode
        }

        // Mirrors the all-present check in onUploadResult, using the values just stored, so a
        // submit that completes the record also hides the scan icon.
        if (savedCode != "" && savedPhoneNum != "" && savedSaleCode != "" && savedSaleCode != null) {
            // 编码、手机号、营销代码都已设置，隐藏提交按钮
            mCommit.visibility = View.GONE

            titleBarView.hideIconAction()
        }
    }

    // 手机号按 3-4-4 分组插入空格
    private fun formatPhone(target: String) = target.replace(Regex("(^\\d{3}|\\d{4}\\B)"), "$1 ")

    // 每 4 位插入一个空格
    private fun formatCode(target: String) = target.replace(Regex("(.{4})"), "$1 ")
}
