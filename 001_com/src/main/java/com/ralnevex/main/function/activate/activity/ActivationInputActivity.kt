/*
 * Collects an optional referrer phone number, a referrer ID and an activation code, spaces them
 * into groups while they are typed, validates them on submit and passes them to
 * ActivatePresenter.bindPhone. A camera scan started from this screen returns a RecommendPerson
 * through onActivityResult, which can fill and lock the fields and switch activationMode from 0 to
 * 1 or 2. The presenter's answer arrives in showWaterMarkers, which reads the fields again with
 * spaces stripped and chooses the activation type for ActivationCodeSubmitActivity. canSubmit
 * blocks repeat submissions until setSelectAll sets it back, and a DismissEvent closes the screen.
 */
package com.ralnevex.main.function.activate.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.insurance.customer.ActivateView
import com.ralnevex.insurance.customer.ActivatePresenter
import com.ralnevex.insurance.customer.QueryEntity
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DateStringChecker
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.DismissEvent
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.NetworkUtils2
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.RecommendPerson
import com.ralnevex.insurance.customer.SimpleTextWatcher
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.TtsUtil
import com.ralnevex.insurance.customer.ValidatorUtils
import com.ralnevex.insurance.customer.PlainTransformationMethod
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.callPhone
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

class ActivationInputActivity : BaseActivity<ActivatePresenter>(), ActivateView, View.OnClickListener {
    private val mIvScan: ImageView? by bindView(R.id.iv_activation_scan)
    private val mEtRecommendPhoneNum: EditText? by bindView(R.id.et_recommend_phone_num)

    private val mEtRecommendWorkNum: EditText? by bindView(R.id.et_recommend_work_num)

    private val mEtActivationCode: EditText? by bindView(R.id.et_activation_code)

    private val mTvActivationCodeOk: TextView? by bindView(R.id.tv_activation_code_ok)

    private val mTvGainActivationCodeWay: TextView? by bindView(R.id.tv_gain_activation_code_way)

    private val mTvServicePhone: TextView? by bindView(R.id.tv_service_phone)
    /**
     * Last seen length of each field, kept by its text watcher so that a space is inserted only
     * while the text grows; deleting a character never puts a space back.
     */
    private var phoneNumLength = 0
    private var workNumLength = 0
    private var codeLength = 0
    /**
     * 0 for manual entry, 1 once a scanned referrer with a job number is accepted, 2 when the scan
     * also supplied the activation code; it decides whether the code is length-checked at submit
     * and whether it is sent to bindPhone.
     */
    var activationMode=0
    /**
     * Set from the scan's scanCloudActiveTimestamp only in mode 2, and passed as timestamp only
     * when the server forces type 2.
     */
    var recommendId: Long?=null
    /**
     * Lengths at which the referrer-ID and code watchers insert a space, giving groups of four:
     * typing a fifth character turns "12345" into "1234 5".
     */
    private val phoneSplitIndices = arrayOf(5,10,15,20)
    /**
     * Lengths at which the phone watcher inserts a space, giving a 3-4-4 layout such as "123 4567
     * 8901".
     */
    private val codeSplitIndices = arrayOf(4,9)

    override fun getLayoutId2(): Int {
        return R.layout.activity_activation_input
    }

    override fun createPresenter(): ActivatePresenter {
        return ActivatePresenter(this)
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }


    /**
     * Only request code 200, the one the scan button passes to ActivateScanCodeActivity, with
     * RESULT_OK and a non-null "result_entity" extra reaches showRecommendResult; every other
     * result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == 200) {
                val result = data?.getParcelableExtra<RecommendPerson?>("result_entity") ?: return
                showRecommendResult(result)
            }
        }
    }

    /**
     * Registers this activity as the click listener for the views; onClick then dispatches by
     * comparing the clicked view with each bound field.
     */
    override fun initView() {
        titleBarView.applyStyle(1)
        titleBarView.setTitle(getString(R.string.activation_title))
        mEtRecommendPhoneNum?.setOnClickListener(this)
        mTvActivationCodeOk?.setOnClickListener(this)
        mIvScan?.setOnClickListener(this)
        mTvGainActivationCodeWay?.setOnClickListener(this)
        mTvServicePhone?.setOnClickListener(this)
    }

    /**
     * Does nothing unless the scan carries a job number. Otherwise both referrer fields are filled
     * and locked, the code field is capped at 14 characters (12 digits plus two spaces) and the
     * mode becomes 1 before the cloud checks run, so a failing check leaves mode 1 with the code
     * still typed by hand. Each failing check returns after a toast, except a missing cloud
     * configuration, which returns silently.
     */
    fun showRecommendResult(entity: RecommendPerson){
        val jobNumber = entity.jobNumber
        val phone = entity.phone

        if (!jobNumber.isNullOrEmpty()) {
            mEtRecommendWorkNum?.setText(jobNumber)
            mEtRecommendPhoneNum?.setText(phone)
            mEtRecommendWorkNum?.isEnabled = false
            mEtRecommendPhoneNum?.isEnabled = false
            mEtActivationCode?.filters = arrayOf(InputFilter.LengthFilter(14))//限制最多输入14位
            mEtActivationCode?.isEnabled = true

            activationMode = 1
            // 先验证云开通配置
            if (entity.cloudConfig != true) return

            // 验证云开通权益
            if (entity.cloudRights != true) {
                ToastUtils2.show(this, "该推荐人还未开通云激活服务")
                return
            }

            // 验证云激活过期
            if (entity.cloudExpire == true) {
                ToastUtils2.show(this, "该推荐人云激活服务异常")
                return
            }

            // 验证剩余名额
            if ((entity.remainCount ?: 0) <= 0) {
                ToastUtils2.show(this, "该推荐人的云激活名额已用完，请联系推荐人重新获取")
                return
            }

            // 验证二维码过期
            if (entity.qrExpire == true) {
                ToastUtils2.show(this, "云激活二维码已失效，请联系推荐人重新获取")
                return
            }

            // 验证激活人数达到上限
            if (entity.activeFull == true) {
                ToastUtils2.show(this, "该二维码激活人数已达上限，请联系推荐人重新获取")
                return
            }


            // Reached only when every check passed; the 14-character filter is removed so the code
            // from the scan is shown in full, then the field is locked and mode 2 is set.
            if (!entity.code.isNullOrEmpty()) {
                mEtActivationCode?.filters = arrayOf()
                mEtActivationCode?.setText(entity.code)
                mEtActivationCode?.isEnabled = false
                activationMode=2
                recommendId = entity.scanCloudActiveTimestamp
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        //推荐手机号
        mEtRecommendPhoneNum?.addTextChangedListener(object : SimpleTextWatcher() {
            // Runs for every change, including the setText below, which re-enters this watcher
            // with a longer text; that nested call hits no split length and only records the new
            // length. Example: typing the fourth digit gives "1234", which is rewritten as "123
            // 4".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                if(phoneNumLength<s.length) {
                    if (codeSplitIndices.contains(s.length)) {
                        mEtRecommendPhoneNum?.setText(s.toString().substring(0, s.lastIndex) + " " + s.toString().substring(s.lastIndex))
                        // Moves the cursor to the end so typing continues after the inserted
                        // space.
                        Selection.setSelection(mEtRecommendPhoneNum?.text, mEtRecommendPhoneNum?.text?.length ?: 0)
                    }
                }
                phoneNumLength = s.length
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        mEtRecommendPhoneNum?.transformationMethod = PlainTransformationMethod()
        //推荐id
        mEtRecommendWorkNum?.addTextChangedListener(object : SimpleTextWatcher() {
            // Same scheme as the phone watcher but split at phoneSplitIndices, so the ID is
            // grouped in fours.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                if(workNumLength<s.length) {
                    if (phoneSplitIndices.contains(s.length)) {
                        mEtRecommendWorkNum?.setText(s.toString().substring(0, s.lastIndex) + " " + s.toString().substring(s.lastIndex))
                        Selection.setSelection(mEtRecommendWorkNum?.text, mEtRecommendWorkNum?.text?.length ?: 0)
                    }
                }
                workNumLength = s.length

            }

            override fun afterTextChanged(s: Editable?) {}
        })

        mEtActivationCode?.addTextChangedListener(object : SimpleTextWatcher() {
            // Same grouping in fours; with the 14-character filter a full code reads "1234 5678
            // 9012".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                if(codeLength<s.length) {
                    if (phoneSplitIndices.contains(s.length)) {
                        mEtActivationCode?.setText(s.toString().substring(0, s.lastIndex) + " " + s.toString().substring(s.length-1))
                        Selection.setSelection(mEtActivationCode?.text, mEtActivationCode?.text?.length ?: 0)
                    }
                }
                codeLength = s.length
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        mEtActivationCode?.transformationMethod = PlainTransformationMethod()

        // When chinalifeSalesSwitch is 1 the referrer ID is mandatory at submit, and the hint is
        // chosen to match.
        if(ConfigHelper.chinalifeSalesSwitch == 1){
            mEtRecommendWorkNum?.hint = getString(R.string.referee_id_required)
        }else{
            mEtRecommendWorkNum?.hint = getString(R.string.referee_id)
        }
        mTvServicePhone?.text = String.format(resources.getString(R.string.service_num), ConfigHelper.servicePhone)
        // Spoken once during setup; onPause stops it.
        TtsUtil.speakOnce(this, resources.getString(R.string.activation_recommend_tts))
        EventTracker.trackCode(100273)
    }

    /**
     * Cleared right before bindPhone so that repeated taps cannot send a second request; only
     * setSelectAll sets it back.
     */
    private var canSubmit = true
    override fun setSelectAll(canSubmit: Boolean) {
        this.canSubmit = canSubmit
    }

    override fun onClick(v: View?) {
        // Taps that ClickGuard does not allow are dropped before any branch runs.
        if (!ClickGuard.allowClick()) {
            return
        }

        when (v) {
            mTvActivationCodeOk -> {
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtils.showError()
                    return
                }
                // The spaces added by the watchers are stripped so that validation and the request
                // see bare characters.
                val recommendPhoneNum = mEtRecommendPhoneNum?.text.toString().trim().replace(" ", "")
                val recommendWorkNum = mEtRecommendWorkNum?.text.toString().trim().replace(" ", "")
                val activationCode = mEtActivationCode?.text.toString().trim().replace(" ", "")
                if (canSubmit) {
                    //验证推荐人id
                    val salesSwitch = ConfigHelper.chinalifeSalesSwitch
                    // With switch 1 an empty or invalid ID stops submission; otherwise an ID is
                    // checked only if one was typed.
                    if (salesSwitch == 1) {
                        if (!validateGsCode(recommendWorkNum)) {
                            return
                        }
                    } else {
                        if (recommendWorkNum.isNotEmpty() && !validateGsCode(recommendWorkNum)) {
                            return
                        }
                    }
                    //验证推荐人手机号号
                    if (recommendPhoneNum.isNotEmpty() && !validatePhoneNum(recommendPhoneNum)) {
                        return
                    }

                    // In modes 0 and 1 a code of 1 to 11 characters is rejected here; an empty
                    // code passes and is handled later in showWaterMarkers. Mode 2 skips this
                    // because the code came from the scan.
                    if (activationMode!=2){
                        if (activationCode.length in 1..11) {
                            ToastUtils.show(resources.getString(R.string.activation_code_error))
                            return
                        }
                    }
                    canSubmit = false//冻结提交按钮;
                    // Mode 2 sends an empty code, so the code filled in from the scan is not part
                    // of this request.
                    presenter?.bindPhone(recommendPhoneNum, recommendWorkNum, activationMode, if(activationMode==2){""}else{activationCode})

                    // Tracked only after the request is sent, with the stripped referrer ID.
                    EventTracker.trackEventMap(100274, mapOf("worknum" to recommendWorkNum))
                }
            }

            mIvScan -> {
                // Asks for the camera at runtime; if granted the scanner starts with request code
                // 200, matched in onActivityResult, and if denied a dialog is shown instead.
                AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.CAMERA)
                    .onGranted {
                        ActivateScanCodeActivity.start(this, 200)
                    }
                    .onDenied {
                        DialogUtils.showSingleButtonDialog(this,
                            resources.getString(R.string.br_permission_cannot_use_camera),
                            resources.getString(R.string.br_permission_cannot_use_camera_msg),
                            resources.getString(R.string.br_cancel),
                            resources.getString(R.string.br_go_setting))
                    }
                    .start()
            }

            mTvGainActivationCodeWay -> {
               MainApplication.getMainClient().openForResult(this, 3)
                EventTracker.trackCode(100275)
            }

            mTvServicePhone -> {
                callPhone(ConfigHelper.servicePhone)

            }
        }

    }


    /**
     * Hides the keyboard before the base class tears the activity down.
     */
    override fun onDestroy() {
        KeyboardUtils.hideKeyboard(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        TtsUtil.stop()
    }

    /**
     * Receives the presenter's answer; the fields are read again here, so their current contents
     * are used. Priority: statusOverride 2 first, then status 1 with no code, then the code
     * checks.
     */
    override fun showWaterMarkers(queryEntity: QueryEntity) {
        val recommendPhoneNum = mEtRecommendPhoneNum?.text.toString().trim().replace(" ", "")
        val recommendWorkNum = mEtRecommendWorkNum?.text.toString().trim().replace(" ", "")
        val activationCode = mEtActivationCode?.text.toString().trim().replace(" ", "")

        // 云激活优先判断
        if (queryEntity.statusOverride == 2) {
            ActivationCodeSubmitActivity.launch(
                mContext@this,
                activationType = 2,  // 使用服务端强制指定的状态
                phoneNum = recommendPhoneNum,
                saleCode = recommendWorkNum,
                activationCode = activationCode,
                fieldList = queryEntity.fieldList,
                companyStatus = queryEntity.isCompanyStatus,
                timestamp = recommendId
            )
            return  // 流程结束
        }
        when {
            // 条件1：status=1 且 activationCode 为空
            queryEntity.status == 1 && activationCode.isEmpty() -> {
                ActivationCodeSubmitActivity.launch(
                    mContext@this,
                    activationType = queryEntity.status,
                    phoneNum = recommendPhoneNum,
                    saleCode = recommendWorkNum,
                    activationCode = null, // 明确传递null
                    fieldList = queryEntity.fieldList,
                    companyStatus = queryEntity.isCompanyStatus
                )
            }

            // 条件2：status!=1 或 activationCode 非空
            else -> {
                // In every other case a code is required: empty shows one message, fewer than 12
                // characters another, and 12 or more continues as type 0. Example: "1234 5678 901"
                // strips to 11 characters and is rejected.
                when {
                    activationCode.isEmpty() -> {
                        ToastUtils.show(resources.getString(R.string.activation_code_empty))
                    }

                    activationCode.length < 12 -> {
                        ToastUtils.show(resources.getString(R.string.activation_code_error))
                    }

                    else -> {
                        // 条件2的正常跳转
                        ActivationCodeSubmitActivity.launch(
                            mContext@this,
                            activationType = 0,
                            phoneNum = recommendPhoneNum,
                            saleCode = recommendWorkNum,
                            activationCode = activationCode,
                            fieldList = queryEntity.fieldList,
                            companyStatus = queryEntity.isCompanyStatus
                        )
                    }
                }
            }
        }

    }



    /**
     * Returns the verdict of ValidatorUtils.isPhone, showing a toast on failure unless showToast
     * is false.
     */
    fun validatePhoneNum(phone: String, showToast: Boolean = true): Boolean {
        if (!ValidatorUtils.isPhone(phone)) {
            if (showToast) {
                ToastUtils.show(getString(R.string.phone_num_format_error))
            }
            return false
        }
        return true
    }

    /**
     * Accepts an ID only if DateStringChecker.isValidDateString does; on failure the toast tells
     * empty input apart from malformed input.
     */
    fun validateGsCode(gsCode: String, showToast: Boolean = true): Boolean {
        return if (DateStringChecker.isValidDateString(gsCode)) {
            true
        } else {
            if (showToast) {
                if (gsCode.isEmpty()) {
                    ToastUtils.show(getString(R.string.input_gs_code_empty))
                } else {
                    ToastUtils.show(getString(R.string.input_gs_code_error))
                }
            }
            false
        }
    }

    companion object {
        /**
         * Opens the screen only when isAppActive reports the application as active; otherwise
         * shows the generic error toast.
         */
        fun start(context: Context) {
            if (isAppActive(BrBaseModuleApplication.getInstance())) {
                context.startActivity(Intent(context, ActivationInputActivity::class.java))
            } else {
                ToastUtils.showError()
            }
        }
    }

    /**
     * Any DismissEvent received from the event bus finishes this screen, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissEvent(dismissEvent: DismissEvent) {
        finish()
    }

}
