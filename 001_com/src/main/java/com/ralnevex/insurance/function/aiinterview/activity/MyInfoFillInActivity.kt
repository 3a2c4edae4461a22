/*
 * Collects an interviewee's name, ID card number, sex, birthday, phone, job type and recommender
 * sale code before an AI interview, starting from the InterviewData passed to launch. When the
 * keyboard closes, a focused sale code field is checked and sent to presenter.loadPendingDetail,
 * whose answer arrives in showFailure; a focused ID card field fills sex and birthday instead.
 * showError pre-fills the form from the current user. Confirm validates the fields in order, asks
 * for confirmation and calls presenter.submitSale; showCustomerRecord then merges the returned
 * URLs into interviewData and, once it is complete, opens AIInterviewAnswerActivity and finishes.
 */
package com.ralnevex.insurance.function.aiinterview.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.widget.keyboard.KeyboardLayout
import com.ralnevex.insurance.R
import com.shared.WheelDatePickerDialog as BaseFunction
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerDisplayUtils
import com.ralnevex.insurance.customer.CustomerRecordView
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EmptyMarker
import com.ralnevex.insurance.customer.EventBus
import com.ralnevex.insurance.customer.ValidatorUtils as IdCardValidator
import com.ralnevex.insurance.customer.InterviewData
import com.shared.AIInterviewAnswerParams as InterviewProgress
import com.ralnevex.insurance.customer.InterviewStartEntity
import com.ralnevex.insurance.customer.PhoneFormatter
import com.ralnevex.insurance.customer.SalePresenter
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.UserInterviewAgentInfo
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.isContentScrollable
import com.ralnevex.utils.format.IdcardInfoExtractor
import com.ralnevex.widget.dialog.SelectDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.util.Date

import kotterknife.bindOptionalView

class MyInfoFillInActivity : BaseActivity<SalePresenter>(), CustomerRecordView, View.OnClickListener {

    /**
     * Always true; read through isTitleEnabled.
     */
    private val titleEnabled: Boolean
        get() = true

    /**
     * Last sale code looked up when the keyboard closed, so closing it again on an unchanged code
     * sends no second lookup.
     */
    private var lastIdCard: String? = null
    private var pendingInterview: InterviewProgress? = null
    /**
     * Read from the "act_id" extra (default 0) and passed to loadPendingDetail and to the
     * interview progress.
     */
    private var actId = 0L
    private var from = 1
    /**
     * Birthday in the DateUtils2.date pattern as sent to submitSale; selectBirthday expects it to
     * split on "-" into three numbers to preset the picker.
     */
    private var birthday: String? = null
    /**
     * "M" or "F" from setSexText, or the current user's value from showError; while null or empty,
     * confirm is refused.
     */
    private var sex: String? = null
    /**
     * 1 means marketing and 2 closing exhibition, matching positions 0 and 1 in showJobDialog;
     * submitSale receives 0 if it is null.
     */
    private var jobIndex: Int? = 0
    /**
     * Parcelable from the "data" extra; its recommender fields seed the sale code inputs and
     * showCustomerRecord completes it with server URLs.
     */
    private var interviewData: InterviewData? = null

    /**
     * setSexText compares text against these two strings, so only text equal to one of them
     * changes sex.
     */
    private val mStrMale by lazy { resources.getString(com.ralnevex.common.R.string.br_male) }
    private val mStrFemale by lazy { resources.getString(com.ralnevex.common.R.string.br_female) }

    /**
     * 获取姓名编辑框视图
     * 用途：获取姓名输入框视图
     */
    private val mEtName: EditText? by bindOptionalView(R.id.et_name)

    /**
     * 获取身份证编辑框视图
     * 用途：获取身份证输入框视图
     */
    private val mEtIdCard: EditText? by bindOptionalView(R.id.et_id_card)

    /**
     * 获取性别选择块视图
     * 用途：获取性别选择行视图
     */
    private val mRlSex: RelativeLayout? by bindOptionalView(R.id.rl_sex)


    /**
     * 获取键盘布局视图
     * 用途：获取键盘布局控件
     */
    private val mKeyboardLayout: KeyboardLayout? by bindOptionalView(R.id.keyboardLayout)

    /**
     * 获取性别文本视图
     * 用途：获取显示性别的文本控件
     */
    private val mTvSex: TextView? by bindOptionalView(R.id.tv_sex)

    /**
     * 获取生日选择块视图
     * 用途：获取生日选择行视图
     */
    private val mRlBirthday: RelativeLayout? by bindOptionalView(R.id.rl_birthday)

    /**
     * 获取生日文本视图
     * 用途：获取显示生日的文本控件
     */
    private val mTvBirthday: TextView? by bindOptionalView(R.id.tv_birthday)

    /**
     * 获取岗位选择块视图
     * 用途：获取岗位选择行视图
     */
    private val mRlJob: RelativeLayout? by bindOptionalView(R.id.rl_job)

    /**
     * 获取岗位文本视图
     * 用途：获取显示岗位的文本控件
     */
    private val mTvJob: TextView? by bindOptionalView(R.id.tv_job)

    /**
     * 获取手机号码编辑框视图
     * 用途：获取手机号输入框视图
     */
    private val mEtPhoneNum: EditText? by bindOptionalView(R.id.et_phone_num)

    /**
     * 获取销售码编辑框视图
     * 用途：获取销售码输入框视图
     */
    private val mSaleCode: EditText? by bindOptionalView(R.id.sale_code)

    /**
     * 获取销售名称文本视图
     * 用途：获取显示销售名称的文本控件
     */
    private val mSaleName: TextView? by bindOptionalView(R.id.sale_name)

    /**
     * 销售码输入内容，去掉首尾空格及中间空格
     */
    private val phoneNumber: String?
        get() = mSaleCode?.text?.toString()?.trim()?.replace(" ", "")

    /**
     * 获取确认按钮视图
     * 用途：获取确认操作按钮控件
     */
    private val mTvConfirm: TextView? by bindOptionalView(R.id.tv_confirm)

    /**
     * 获取根布局视图
     */
    private val mLlRoot: LinearLayout? by bindOptionalView(R.id.ll_root)

    /**
     * 获取滚动容器视图
     * 用途：获取可滚动的内容容器
     */
    private val mScrollView: NestedScrollView? by bindOptionalView(R.id.scrollView)

    /**
     * 获取底部空白视图
     * 用途：获取底部间距空白控件
     */
    private val mBottomView: Space? by bindOptionalView(R.id.bottomView)

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_my_info_fill_in

    fun isTitleEnabled(): Boolean = titleEnabled

    override fun getContentView(): View? = mLlRoot

    override fun createPresenter() = SalePresenter(this)

    override fun initData(bundle: Bundle?) {
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun initView() {
        // Reads the extras written by launch, using the same keys and defaults 0 and 1.
        titleBarView.setTitle(getString(R.string.br_m_insurance_title_info_fill_in))
        presenter?.loadData()
        actId = intent.getLongExtra("act_id", 0)
        from = intent.getIntExtra("from", 1)
        interviewData = intent.getParcelableExtra("data")
        mRlSex?.setOnClickListener(this)
        mRlBirthday?.setOnClickListener(this)
        mTvConfirm?.setOnClickListener(this)
        mRlJob?.setOnClickListener(this)
        // Pre-fills the recommender job number and name carried in interviewData.
        mSaleCode?.setText(interviewData?.recommendJobNumber)
        mSaleName?.setText(interviewData?.recommendName)
        // Returning false leaves the touch to the EditText itself; the cursor shown here is hidden
        // again when the keyboard closes.
        mSaleCode?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mSaleCode?.isCursorVisible = true;
            }
            false
        }
        // 键盘收起时：校验推荐人工号，或根据身份证号回填性别和生日
        mKeyboardLayout?.setKeyboardListener { showing, height ->
            if (showing == false) {
                // Only keyboard-hide events matter; which field holds focus decides whether to
                // look up the sale code or parse the ID card.
                if (mSaleCode?.isFocused == true) {
                    val jobNumber = phoneNumber
                    if (jobNumber != lastIdCard) {
                        lastIdCard = jobNumber
                        // Clears the old recommender name before the lookup so a stale name is not
                        // left next to a changed code; checkSaleCode toasts on a bad length, and
                        // the result returns through showFailure.
                        this.mSaleName?.text = null
                        if (checkSaleCode(jobNumber)) {
                            presenter?.loadPendingDetail(actId, jobNumber!!)
                        }
                    }
                    mSaleCode?.isCursorVisible = false
                } else if (mEtIdCard?.isFocused == true) {
                    // fillFromIdCard ignores invalid numbers, so a partly typed ID leaves sex and
                    // birthday as they were.
                    val idCard = mEtIdCard?.text?.toString()
                    fillFromIdCard(idCard)
                }
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // A rejected click is still reported to tracking before returning, as every exit path here
        // does.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v) {
            mRlSex -> showGenderDialog()
            mRlBirthday -> selectBirthday()
            mRlJob -> showJobDialog()
            mTvConfirm -> {
                // Fields are checked in screen order and only the first failure is reported;
                // checkPhoneNum and checkSaleCode show their own toasts.
                if (!PhoneFormatter.isValidChineseName(mEtName?.text.toString())) {
                    ToastUtils2.showResId(this, R.string.br_m_insurance_card_name_error_hint)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val idCard = mEtIdCard?.text?.toString()
                if (!IdCardValidator.isValidIdCard(idCard)) {
                    ToastUtils2.showResId(this, R.string.br_m_insurance_please_input_id_card_ok)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if (sex.isNullOrEmpty()) {
                    ToastUtils2.showResId(this, R.string.br_m_insurance_user_info_sex_selected)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if (birthday.isNullOrEmpty()) {
                    ToastUtils2.showResId(this, R.string.br_m_insurance_user_info_birthday_selected)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if (!checkPhoneNum(mEtPhoneNum)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // showError fills in marketing by default, so this only trips if the job text is
                // later emptied.
                if (mTvJob?.text.toString().isEmpty()) {
                    ToastUtils2.showResId(this, R.string.br_m_insurance_please_selected_job)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                } else {
                    val jobNumber = phoneNumber
                    if (!checkSaleCode(jobNumber)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    // checkSaleCode passed, so the code is non-null with length 8 or 14.
                    showConfirmDialog(jobNumber!!)
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Clears the recommender name and shows a fixed message when the looked-up sale code is not
     * accepted.
     */
    fun onSaleCodeInvalid() {
        mSaleName?.text = null
        val errorMsg = "推荐人工号有误或未开通AI保险"
        ToastUtils2.showText(this, errorMsg)
    }

    /**
     * Pre-fills from UserManager's current user: an empty sex or birthday shows a prompt and
     * leaves the field state unset, otherwise both text and state are filled; type is shown as the
     * ID card text when non-empty.
     */
    override fun showError(type: String?) {
        val currentUser = UserManager.getCurrentUser()
        if (currentUser.sex.isNullOrEmpty()) {
            mTvSex?.text = getString(R.string.br_m_insurance_please_input_sex)
        } else {
            mTvSex?.text = CustomerDisplayUtils.getSexText(currentUser.sex)
            this.sex = currentUser.sex
        }
        if (currentUser.birthday.isNullOrEmpty()) {
            mTvBirthday?.text = getString(R.string.br_m_insurance_please_input_birthday)
        } else {
            mTvBirthday?.text = formatBirthday(currentUser.birthday)
            this.birthday = currentUser.birthday
        }
        mEtName?.setText(currentUser.name)
        mEtPhoneNum?.setText(currentUser.phone)

        // Job starts as marketing, keeping jobIndex at 1 in step with the text.
        mTvJob?.text = getString(R.string.br_m_insurance_marketing)
        jobIndex = 1
        if (type.isNullOrEmpty()) {
            mEtIdCard?.setHint(R.string.br_m_insurance_please_input_id_card)
        } else {
            mEtIdCard?.setText(type)
        }
        mScrollView?.apply {
            // Posted so the check runs after layout, when the scroll content has been measured;
            // only scrollable content gets the taller bottom Space.
            post {
                if (isContentScrollable) {
                    mBottomView?.apply {
                        val layoutParams =
                            layoutParams as LinearLayout.LayoutParams
                        layoutParams.height =
                            resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x100)
                        setLayoutParams(layoutParams)
                    }
                }
            }
        }
    }

    /**
     * Silently does nothing for an invalid number; otherwise the birth date is formatted twice, in
     * the date pattern for the stored value and in fullDateCn for display.
     */
    private fun fillFromIdCard(idCard: String?) {
        if (!IdCardValidator.isValidIdCard(idCard)) {
            return
        }
        val extractor = IdcardInfoExtractor(idCard)
        val birthDate = extractor.getBirthDate()
        val dateString1 = DateUtils2.formatDate(birthDate, DateUtils2.date.get())
        val dateString =
            DateUtils2.formatDate(birthDate, DateUtils2.fullDateCn.get())
        updateBirthday(dateString1, dateString)
        val gender = extractor.getGender()
        // The extractor's gender text is shown as is and only sets sex if it equals the male or
        // female string.
        setSexText(gender!!)
    }

    /**
     * Text that matches neither string updates the label but keeps the previous sex value.
     */
    fun setSexText(sex: String?) {
        mTvSex?.text = sex
        if (sex == mStrMale) {
            this.sex = "M"
        } else if (sex == mStrFemale) {
            this.sex = "F"
        }
    }

    /**
     * Maps jobIndex to the preselected row: 1 to 0, 2 to 1, anything else to no selection.
     */
    private fun showJobDialog() {
        val list = listOf(
            resources.getString(R.string.br_m_insurance_marketing),
            resources.getString(R.string.br_m_insurance_closing_exhibition)
        )
        var selectPosition: Int? = null
        when (jobIndex) {
            1 -> selectPosition = 0
            2 -> selectPosition = 1
        }
        SelectDialog.Builder(this)
            .setItems(list)
            .setSelectedIndex(selectPosition)
            .setSelectedItemColor(com.ralnevex.common.R.color.br_color_55baff)
            .setItemClickCallback { selectedItem: String, selectedIndex: Int ->
                if (selectPosition == null || selectedIndex != selectPosition) {
                    mTvJob?.text = selectedItem
                    when (selectedIndex) {
                        0 -> jobIndex = 1
                        1 -> jobIndex = 2
                    }
                }
            }
            .build()?.show()
    }

    /**
     * Accepts only lengths 8 or 14: null or "" toasts the "please input" message, any other length
     * such as 7 the format error; showToast false keeps it silent.
     */
    private fun checkSaleCode(saleCode: String?, showToast: Boolean = true): Boolean {
        if (saleCode?.length == 8 || saleCode?.length == 14) {
            return true
        }
        if (showToast) {
            if (saleCode == null || saleCode.isEmpty()) {
                ToastUtils.showToast(getString(R.string.br_m_insurance_please_input_sale_code))
            } else {
                ToastUtils.showToast(getString(R.string.br_m_insurance_sale_code_error))
            }
        }
        return false
    }

    /**
     * Copies dataId and both URLs from the response into interviewData, then moves on only if
     * questions, dataId, dialogUrl, evaluateUrl, dialogVersionNum and reportUrl are all present;
     * otherwise the screen stays open.
     */
    override fun showCustomerRecord(customerRecord: InterviewStartEntity?) {
        if (customerRecord != null) {
            interviewData?.dataId = customerRecord.dataId
            interviewData?.evaluateUrl = customerRecord.evaluateUrl
            interviewData?.reportUrl = customerRecord.reportUrl
        }
        // 面试所需数据齐全时进入答题页
        if (interviewData != null && interviewData!!.questions != null && !interviewData!!.dataId.isNullOrEmpty() && !interviewData!!.dialogUrl.isNullOrEmpty() && !interviewData!!.evaluateUrl.isNullOrEmpty()
            && interviewData!!.dialogVersionNum != null && !interviewData!!.reportUrl.isNullOrEmpty()
        ) {
            // interviewType falls back to false and dialogData may stay null; every other argument
            // was checked above.
            val progress = InterviewProgress(
                interviewData?.dataId!!, interviewData?.dialogUrl!!,
                interviewData?.questions!!, interviewData?.evaluateUrl!!, interviewData?.interviewType ?: false, interviewData?.dialogData,
                interviewData?.dialogVersionNum!!, actId, interviewData?.reportUrl!!
            )
            pendingInterview = progress
            AIInterviewAnswerActivity.start(this, progress)
            // Posts EmptyMarker after starting the answer screen and then finishes, so the form
            // leaves the back stack.
            EventBus.post(EmptyMarker())
            finish()
        }
    }

    /**
     * jobNumberStatus "1" shows the recommender's name; any other status goes to
     * onSaleCodeInvalid.
     */
    override fun showFailure(
        saleCode: String?,
        info: UserInterviewAgentInfo
    ) {
        if (info.jobNumberStatus == "1") {
            mSaleName?.text = info.recommendName
        } else {
            onSaleCodeInvalid()
        }
    }

    private fun showGenderDialog() {
        val list = listOf(mStrMale, mStrFemale)
        // Preselects male for "M", female for "F", nothing otherwise; choosing the current row is
        // ignored.
        var selectPosition: Int? = null
        if (sex == "M") {
            selectPosition = 0
        } else if (sex == "F") {
            selectPosition = 1
        }
        SelectDialog.Builder(this)
            .setItems(list)
            .setSelectedIndex(selectPosition)
            .setSelectedItemColor(com.ralnevex.common.R.color.br_color_55baff)
            .setItemClickCallback { selectedItem: String, selectedIndex: Int ->
                if (selectPosition == null || selectedIndex != selectPosition) {
                    setSexText(selectedItem)
                }
            }
            .build()?.show()
    }

    /**
     * The sale code is fixed at validation time; only the OK button submits, with the form's
     * current text, sex, birthday, jobIndex (0 if null) and interviewData's dataId.
     */
    private fun showConfirmDialog(saleCode: String) {
        val title = getString(R.string.br_m_insurance_please_confirm)
        val contentTxt = getString(R.string.br_m_insurance_ai_interview_confirm_tip)
        val negative = getString(com.ralnevex.common.R.string.br_back)
        DialogUtils.showConfirmDialog(
            this@MyInfoFillInActivity, title, contentTxt,
            btnCancel = negative,
            okClickListener = { view: View? ->
                presenter?.submitSale(
                    mEtName?.text.toString(), sex, birthday,
                    mEtIdCard?.text.toString(),
                    interviewData?.dataId, mEtPhoneNum?.text.toString(), jobIndex ?: 0, saleCode
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        )
    }

    /**
     * With birthday "1990-05-12" the picker opens at 1990, 5, 12; a value that splits into other
     * than three parts, or a part that is not a number, falls back to the unset picker.
     */
    private fun selectBirthday() {
        try {
            if (!TextUtils.isEmpty(birthday)) {
                val str = birthday?.split("-".toRegex())?.toTypedArray()
                if (str?.size == 3) {
                    val year = str[0].toInt()
                    val month = str[1].toInt()
                    val day = str[2].toInt()
                    BaseFunction.show(
                        this,
                        year,
                        month,
                        day,
                        mode = 1
                    ) { birthday, birthdayStr ->
                        updateBirthday(
                            birthday,
                            birthdayStr
                        )
                    }
                    // Returns so the fallback picker below is not shown as well.
                    return
                }
            }
            showBirthdayDialog()
        } catch (ex: Exception) {
            ex.printStackTrace()
            showBirthdayDialog()
        }
    }

    /**
     * Opens the picker with no preset date; the choice goes to updateBirthday.
     */
    private fun showBirthdayDialog() {
        BaseFunction.show(
            this,
            mode = 1
        ) { birthday, birthdayStr ->
            updateBirthday(
                birthday,
                birthdayStr
            )
        }
    }

    /**
     * Strings containing "-" are parsed with the date pattern and shown in fullDateCn; a parse
     * result of -1 or a string without "-" is returned unchanged.
     */
    private fun formatBirthday(birthday: String?): String? {
        if (birthday != null && birthday.contains("-")) {
            val ts = DateUtils2.parseToMillis(birthday, DateUtils2.date.get())
            if (ts != -1L) {
                return DateUtils2.formatDate(Date(ts), DateUtils2.fullDateCn.get())
            }
        }
        return birthday
    }

    /**
     * Stores date only when it is non-empty and differs; the label changes only if a birthday is
     * stored and dateStr is non-empty, so an empty pick keeps both.
     */
    private fun updateBirthday(date: String?, dateStr: String?) {
        if (!TextUtils.isEmpty(date) && date != birthday) {
            this.birthday = date
        }
        if (!TextUtils.isEmpty(this.birthday) && !TextUtils.isEmpty(dateStr)) {
            this.mTvBirthday?.text = dateStr
        }
    }

    /**
     * Spaces are removed first, so "138 0000 0000" is checked as "13800000000"; empty and invalid
     * input show the same tip.
     */
    private fun checkPhoneNum(phoneNum: EditText?): Boolean {
        val stringNum = phoneNum?.text.toString()
        val stripNum = stringNum.replace(" ".toRegex(), "")
        val isPhone = PhoneFormatter.isPhone(stripNum)
        if (TextUtils.isEmpty(stripNum)) {
            ToastUtils.showTip(getString(R.string.br_m_insurance_input_ok_phone_num))
            return false
        } else if (!isPhone) {
            ToastUtils.showTip(getString(R.string.br_m_insurance_input_ok_phone_num))
            return false
        }
        return true
    }

    companion object {

        /**
         * Starts the form only while the app is active; otherwise a network error toast is shown
         * and nothing starts.
         */
        fun launch(context: Context, actId: Long, from: Int, interviewData: InterviewData) {
            if (BrBaseModuleApplication.getApplication().isAppActive) {
                val intent = Intent(context, MyInfoFillInActivity::class.java)
                intent.putExtra("act_id", actId)
                intent.putExtra("from", from)
                intent.putExtra("data", interviewData)
                context.startActivity(intent)
            } else {
                ToastUtils.showNetworkError()
            }
        }
    }
}
