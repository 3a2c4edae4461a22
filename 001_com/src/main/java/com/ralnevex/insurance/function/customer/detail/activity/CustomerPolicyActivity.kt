/*
 * Shows the form for adding or editing one policy of a customer and hands the collected values to
 * CustomerPolicyPresenter. initData reads the customer id, policy id and H5 flag from the intent
 * and picks add or edit mode; in edit mode a loaded PolicyInfo is written into the fields by
 * onCustomerLoaded, which also adds a delete action. The date, year and pay-type fields open
 * pickers from onClick. Each keeps a display string and a raw value (millis or int) in activity
 * fields, and only the raw values go into the PolicyInfo built on save. validateAndSave stops at
 * the first invalid field and scrolls to it. The CustomerPolicyView callbacks toast, post a
 * PolicyChangeEvent where shown, and finish the page.
 */
package com.ralnevex.insurance.function.customer.detail.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.widget.keyboard.KeyboardLayout
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.constant.DocumentConfigElementType
import com.ralnevex.insurance.function.customer.detail.presenter.CustomerPolicyPresenter
import com.ralnevex.insurance.function.customer.detail.widget.LoseFocusCheckEditText
import com.ralnevex.insurance.function.customer.detail.widget.SelectComponentView
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimenR
import com.ralnevex.widget.dialog.SelectDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ralnevex.insurance.customer.ClickHelper
import com.shared.ConfirmDialogHelper
import com.ralnevex.insurance.customer.CustomerDetailListener as CustomerPolicyView
import com.util.DateFormatUtils as DateFormatHelper
import com.shared.DateSelectDialog
import com.ralnevex.insurance.customer.ElementConfigManager
import com.ralnevex.insurance.customer.EventBusHelper
import com.ralnevex.insurance.customer.KeyboardHelper
import com.ralnevex.insurance.customer.KeyboardListener
import com.ralnevex.insurance.customer.NetworkHelper
import com.shared.NumberSelectDialog
import com.shared.PolicyChangeEvent
import com.ralnevex.insurance.customer.DocumentPremiumInfoEntity as PolicyInfo
import com.ralnevex.insurance.customer.ToastHelper
import com.shared.YearMonthSelectDialog
import java.util.ArrayList
import java.util.Calendar

/**
 * 客户档案 保单信息
 */
class CustomerPolicyActivity : BaseActivity<CustomerPolicyPresenter>(), View.OnClickListener,
    CustomerPolicyView {

    companion object {
        /**
         * When offline it only shows the network toast and opens nothing. The extra keys must
         * match the ones read in initData, and a null policyId leads to add mode.
         */
        fun start(context: Context, customerId: Long, policyId: Long? = null, fromH5: Boolean = false) {
            val sApplication = BrBaseModuleApplication.sApplication
            if (!NetworkHelper.isConnected(sApplication)) {
                ToastHelper.showNetworkError()
            } else {
                context.startActivity(
                    Intent(context, CustomerPolicyActivity::class.java)
                        .putExtra("key_policy_id", policyId)
                        .putExtra("key_customer_id", customerId)
                        .putExtra("key_is_from_h5", fromH5)
                )
            }
        }
    }

    /**
     * Each view below is looked up on its first access and then reused.
     */
    private val mKlRoot by lazy {
        findViewById<KeyboardLayout>(R.id.kl_root)
    }

    private val mRlContainer by lazy {
        findViewById<RelativeLayout>(R.id.rl_container)
    }

    private val mLoadingContainer by lazy {
        findViewById<NestedScrollView>(R.id.nsv_container)
    }

    private val mRlFromInsurer by lazy {
        findViewById<LoseFocusCheckEditText>(R.id.rl_from_insurer)
    }

    private val mRlToInsurer by lazy {
        findViewById<LoseFocusCheckEditText>(R.id.rl_to_insurer)
    }

    private val mRlPremiumName by lazy {
        findViewById<LoseFocusCheckEditText>(R.id.rl_premium_name)
    }

    private val mRlPremiumNo by lazy {
        findViewById<LoseFocusCheckEditText>(R.id.rl_premium_no)
    }

    private val mRlDate by lazy {
        findViewById<SelectComponentView>(R.id.rl_date)
    }

    private val mRlPremiumSum by lazy {
        findViewById<LoseFocusCheckEditText>(R.id.rl_premium_sum)
    }

    private val mRlPremiumCost by lazy {
        findViewById<LoseFocusCheckEditText>(R.id.rl_premium_cost)
    }

    private val mRlYear by lazy {
        findViewById<SelectComponentView>(R.id.rl_year)
    }

    private val mRlBankAccount by lazy {
        findViewById<LoseFocusCheckEditText>(R.id.rl_bank_account)
    }

    private val mRlBenefitName by lazy {
        findViewById<LoseFocusCheckEditText>(R.id.rl_benefit_name)
    }

    private val mRlPayType by lazy {
        findViewById<SelectComponentView>(R.id.rl_pay_type)
    }

    private val mRlPayDate by lazy {
        findViewById<SelectComponentView>(R.id.rl_pay_date)
    }

    private val mRlExtPremiumName by lazy {
        findViewById<LoseFocusCheckEditText>(R.id.rl_ext_premium_name)
    }

    private val mRlBeforeSaleName by lazy {
        findViewById<LoseFocusCheckEditText>(R.id.rl_before_sale_name)
    }

    private val mEtClaimRecord by lazy {
        findViewById<EditText>(R.id.et_claim_record)
    }

    private val mTvSave by lazy {
        findViewById<TextView>(R.id.tv_save)
    }

    private var customerId: Long? = null
    private var policyId: Long? = null
    private var isFromH5: Boolean = false
    private val premiumRange: List<Double> = listOf(1.0, 100.0)
    /**
     * Raw millis for the date shown in mRlDate. onCustomerLoaded fills it from effectDate, and it
     * is sent as a string on save. birthday holds the same value as yyyy/MM/dd text.
     */
    private var birthdayMillis: Long? = null
    private var birthday: String? = null
    /**
     * Raw millis for the pay date, sent on save. payDate holds only the year/month text that is
     * shown.
     */
    private var payDateMillis: Long? = null
    private var payDate: String? = null
    /**
     * Int values taken from the year picker and the pay-type dialog; they stay null until
     * something is chosen or loaded.
     */
    private var payYear: Int? = null
    private var payType: Int? = null
    /**
     * Today's date, set in initView with a 1-based month, used as the picker start when nothing is
     * chosen yet.
     */
    private var year = 0
    private var month = 0
    private var dayOfMonth = 0

    override fun onBackPressed() {
        // Hides the soft keyboard before the page closes so it does not stay on screen.
        KeyboardHelper.hideKeyboard(this)
        super.onBackPressed()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A rejected click is still passed to the tracker before the early return, so every path
        // through this method is tracked exactly once.
        if (!ClickHelper.isValidClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v) {
            mTvSave -> validateAndSave()
            mRlDate -> {
                // 已选日期按“/”拆分为年、月、日
                val dates = birthday?.split("/".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                // dropLastWhile removes trailing empty pieces. Only a three-part value such as
                // yyyy/MM/dd reopens at the stored date ("05" toInt gives 5). A null or malformed
                // value falls back to today.
                if (dates != null && dates.size == 3) {
                    DateSelectDialog.show(
                        this, dates[0].toInt(), dates[1].toInt(), dates[2].toInt(), 1950, 2100
                    ) { birthday, _ ->
                        if (birthday.isNotEmpty()) {
                            // The picker returns yyyy/MM/dd text. It is parsed to millis,
                            // then reformatted as yyyy/MM/dd, so the display text keeps the shape
                            // the split above expects.
                            birthdayMillis = DateFormatHelper.parseToMillis(birthday, DateFormatHelper.dateSlash.get())
                            birthdayMillis?.let {
                                this.birthday = DateFormatHelper.formatMillis(it, DateFormatHelper.dateSlash.get())
                                mRlDate?.setContentText(this.birthday)
                            }
                        }
                    }
                } else {
                    // The picker range is years 1950 to 2100. If parseToMillis yields null, both
                    // the field and the display stay unchanged.
                    DateSelectDialog.show(this, year, month, dayOfMonth, 1950, 2100) { birthday, _ ->
                        if (birthday.isNotEmpty()) {
                            birthdayMillis = DateFormatHelper.parseToMillis(birthday, DateFormatHelper.dateSlash.get())
                            birthdayMillis?.let {
                                this.birthday = DateFormatHelper.formatMillis(it, DateFormatHelper.dateSlash.get())
                                mRlDate?.setContentText(this.birthday)
                            }
                        }
                    }
                }
            }
            mRlYear -> {
                val min = premiumRange[0]
                val max = premiumRange[1]
                // The picker returns a Double; payYear keeps its whole part, so 12.0 is stored as
                // 12.
                NumberSelectDialog.show(this, min, max, 1.0, getString(R.string.br_m_insurance_year)) { d ->
                    payYear = d.toInt()
                    mRlYear?.setContentText(payYear.toString())
                }
            }
            mRlPayType -> showPayTypeDialog()
            mRlPayDate -> {
                // 已选缴费日期按“/”拆分为年、月
                val dates = payDate?.split("/".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                // Here two parts are expected because payDate is stored in year/month form.
                if (dates != null && dates.size == 2) {
                    YearMonthSelectDialog.show(this, dates[0].toInt(), dates[1].toInt(), 1930, 2100) { birthday, _ ->
                        if (birthday.isNotEmpty()) {
                            payDateMillis = DateFormatHelper.parseToMillis(birthday, DateFormatHelper.dateSlash.get())
                            payDateMillis?.let {
                                // yearMonthSlash keeps only year and month for display, while
                                // payDateMillis holds the full parsed instant that is sent on
                                // save.
                                payDate = DateFormatHelper.formatMillis(it, DateFormatHelper.yearMonthSlash.get())
                                mRlPayDate?.setContentText(payDate)
                            }
                        }
                    }
                } else {
                    // Fallback starts at today's year and month. Its lower bound of 1950 differs
                    // from the 1930 used above.
                    YearMonthSelectDialog.show(this, year, month, 1950, 2100) { birthday, _ ->
                        if (birthday.isNotEmpty()) {
                            payDateMillis = DateFormatHelper.parseToMillis(birthday, DateFormatHelper.dateSlash.get())
                            payDateMillis?.let {
                                payDate = DateFormatHelper.formatMillis(it, DateFormatHelper.yearMonthSlash.get())
                                mRlPayDate?.setContentText(payDate)
                            }
                        }
                    }
                }
            }
        }
        // Tracks the click for every view handled here, including those with no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Checks fields in on-screen order: from-insurer, to-insurer, premium name, beneficiary,
     * before-sale name. The first failure sets the view's error, shows it, scrolls to it and
     * returns without saving. After that the two amounts are parsed, a PolicyInfo is built, and it
     * is sent to the presenter chosen by isFromH5.
     */
    fun validateAndSave() {
        val fromInsurerText = mRlFromInsurer?.getContent()
        // An empty value gets its own message, separate from the length message used below.
        if (fromInsurerText.isNullOrEmpty()) {
            mRlFromInsurer?.setErrorText(getString(R.string.br_m_insurance_customer_record_policy_info_from_insurer_check1))
            mRlFromInsurer?.showErrorIfInvalid()
            mLoadingContainer?.smoothScrollTo(0, topOffset(mRlFromInsurer))
            return
        }

        // length counts UTF-16 units, so a character outside the BMP counts as 2. The inclusive
        // range 2..16 accepts "AB" and rejects 17 units.
        val utf16Size = fromInsurerText.length
        if (!(2..16).contains(utf16Size)) {
            mRlFromInsurer?.setErrorText(getString(R.string.br_m_insurance_customer_record_base_info_name_check))
            mRlFromInsurer?.showErrorIfInvalid()
            mLoadingContainer?.smoothScrollTo(0, topOffset(mRlFromInsurer))
            return
        }

        val toInsurerText = mRlToInsurer?.getContent()
        if (toInsurerText.isNullOrEmpty()) {
            mRlToInsurer?.setErrorText(getString(R.string.br_m_insurance_customer_record_policy_info_to_insurer_check1))
            mRlToInsurer?.showErrorIfInvalid()
            mLoadingContainer?.smoothScrollTo(0, topOffset(mRlToInsurer))
            return
        }
        if (!(2..16).contains(toInsurerText.length)) {
            mRlToInsurer?.setErrorText(getString(R.string.br_m_insurance_customer_record_base_info_name_check))
            mRlToInsurer?.showErrorIfInvalid()
            mLoadingContainer?.smoothScrollTo(0, topOffset(mRlToInsurer))
            return
        }

        // Only emptiness is checked here, and no error text is set first, so the view shows
        // whatever error text it already holds.
        val premiumNameText = mRlPremiumName?.getContent()
        if (premiumNameText.isNullOrEmpty()) {
            mRlPremiumName?.showErrorIfInvalid()
            mLoadingContainer?.smoothScrollTo(0, topOffset(mRlPremiumName))
            return
        }

        // 选填项，填写时校验长度
        val beneficiaryNameText = mRlBenefitName?.getContent()
        // Empty passes. A single character or more than 16 units fails.
        if (!beneficiaryNameText.isNullOrEmpty() && !(2..16).contains(beneficiaryNameText.length)) {
            mRlBenefitName?.showErrorIfInvalid()
            mLoadingContainer?.smoothScrollTo(0, topOffset(mRlBenefitName))
            return
        }

        val beforeSaleNameText = mRlBeforeSaleName?.getContent()
        if (!beforeSaleNameText.isNullOrEmpty() && !(2..16).contains(beforeSaleNameText.length)) {
            mRlBeforeSaleName?.showErrorIfInvalid()
            mLoadingContainer?.smoothScrollTo(0, topOffset(mRlBeforeSaleName))
            return
        }

        // 解析金额
        val premiumSum = try {
            if (!mRlPremiumSum?.getContent().isNullOrEmpty()) {
                mRlPremiumSum?.getContent()?.toLong().toString()
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val premiumSumCost = try {
            if (!mRlPremiumCost?.getContent().isNullOrEmpty()) {
                mRlPremiumCost?.getContent()?.toLong().toString()
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // The argument order must match the PolicyInfo constructor. A policyId of 0 or less, such
        // as the -1 default from initData, becomes null so the record is treated as new. The dates
        // are sent as millis strings.
        val payInfo = PolicyInfo(
            if ((policyId ?: 0L) > 0) policyId else null,
            mRlFromInsurer?.getContent(),
            mRlToInsurer?.getContent(),
            mRlPremiumName?.getContent(),
            mRlPremiumNo?.getContent(),
            birthdayMillis?.toString(),
            premiumSum,
            premiumSumCost,
            payYear,
            mRlBankAccount?.getContent(),
            mRlBenefitName?.getContent(),
            payType,
            payDateMillis?.toString(),
            mRlExtPremiumName?.getContent(),
            mEtClaimRecord?.text.toString(),
            mRlBeforeSaleName?.getContent()
        )

        KeyboardHelper.hideKeyboard(this)

        val presenter = presenter
        // Opened from H5, the data goes straight to savePremiumInfo; otherwise it goes through
        // fetchPremiumAmount, and both receive the same customerId and payInfo.
        if (isFromH5) {
            presenter?.savePremiumInfo(customerId, payInfo)
        } else {
            presenter?.fetchPremiumAmount(customerId, payInfo)
        }
    }

    /**
     * Returns the view's window y minus a fixed dimension, so the scroll leaves that much room
     * above the field. If view is null, pos stays at zero and the result is negative.
     */
    private fun topOffset(view: View?): Int {
        val pos = IntArray(2)
        view?.getLocationInWindow(pos)
        return pos[1] - resources.getDimensionPixelOffset(DimenR.dimen.y146)
    }

    override fun createPresenter(): CustomerPolicyPresenter {
        return CustomerPolicyPresenter(this)
    }

    /**
     * Wires click handling for the save button and the four picker fields, prepares the edit
     * fields, records today's date and installs the validators used when fields are checked.
     */
    override fun initView() {
        setupKeyboardListener() // 监听键盘显隐并设置 mLoadingContainer.bottomMargin

        mTvSave?.setOnClickListener(this)
        mRlDate?.setOnClickListener(this)
        mRlYear?.setOnClickListener(this)
        mRlPayType?.setOnClickListener(this)
        mRlPayDate?.setOnClickListener(this)

        mRlFromInsurer?.setCheck(true)
        mRlFromInsurer?.setShowDel(true)

        mRlToInsurer?.setCheck(true)
        mRlToInsurer?.setShowDel(true)

        mRlPremiumName?.setCheck(true)
        mRlPremiumName?.setShowDel(true)

        mRlPremiumNo?.setCheck(true)
        mRlPremiumNo?.setShowDel(true)

        mRlPremiumSum?.setCheck(true)
        mRlPremiumSum?.setShowDel(true)

        mRlPremiumCost?.setCheck(true)
        mRlPremiumCost?.setShowDel(true)

        mRlBankAccount?.setCheck(true)
        mRlBankAccount?.setShowDel(true)

        mRlBenefitName?.setCheck(true)
        mRlBenefitName?.setShowDel(true)

        mRlExtPremiumName?.setCheck(true)
        mRlExtPremiumName?.setShowDel(true)

        mRlBeforeSaleName?.setCheck(true)
        mRlBeforeSaleName?.setShowDel(true)

        Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            year = get(Calendar.YEAR)
            // Calendar.MONTH is 0-based, so January is stored as 1, the form the pickers are
            // given.
            month = get(Calendar.MONTH) + 1
            dayOfMonth = get(Calendar.DAY_OF_MONTH)
        }

        // 基础信息默认校验规则
        mRlFromInsurer?.setValidator { text: String? ->
            if (text.isNullOrEmpty()) {
                // The error text is chosen before returning, so a failure shows the matching
                // message: the empty message for "" and the length message for "A".
                mRlFromInsurer?.setErrorText(getString(R.string.br_m_insurance_customer_record_policy_info_from_insurer_check1))
            } else {
                mRlFromInsurer?.setErrorText(getString(R.string.br_m_insurance_customer_record_base_info_name_check))
            }
            return@setValidator !text.isNullOrEmpty() && text.length in 2..16
        }

        mRlToInsurer?.setValidator { text: String? ->
            if (text.isNullOrEmpty()) {
                mRlToInsurer?.setErrorText(getString(R.string.br_m_insurance_customer_record_policy_info_to_insurer_check1))
            } else {
                mRlToInsurer?.setErrorText(getString(R.string.br_m_insurance_customer_record_base_info_name_check))
            }
            return@setValidator !text.isNullOrEmpty() && text.length in 2..16
        }

        // Premium name accepts a trimmed length of 2 to 20. The beneficiary and before-sale names
        // may be empty, and otherwise allow 2 to 16.
        mRlPremiumName?.setValidator(CustomerPolicyBirthdayValidator)

        mRlBenefitName?.setValidator(CustomerPolicyNameValidator)

        mRlBeforeSaleName?.setValidator(CustomerPolicyNameValidator2)
    }

    fun showPayTypeDialog() {
        // Nothing opens when no options are configured for PAY_TYPE or the list is empty.
        val map = ElementConfigManager.getOptions(DocumentConfigElementType.PAY_TYPE)
            ?: return
        if (map.isEmpty()) {
            return
        }
        val list = ArrayList<String>()
        // A null name becomes an empty entry. This keeps list positions aligned with map, so
        // map[i].selectionType picks the matching option.
        for (i in map) {
            // A null name becomes "" rather than being skipped, so list positions stay aligned
            // with map and map[i].selectionType picks the matching entry.
            list.add(i.selectionValue ?: "")
        }
        if (list.isNotEmpty()) {
            SelectDialog.Builder(this).setItems(list).setItemClickCallback { s, i ->
                mRlPayType?.setContentText(s)
                // The label shown and the stored payType come from the same index i.
                payType = map[i].selectionType
            }.build()?.show()
        }
    }

    override fun getContentView(): View? {
        return mRlContainer
    }

    // 监听KeyboardLayout回调，设置mLoadingContainer的bottomMargin
    private fun setupKeyboardListener() {
        // Whenever the keyboard's visibility changes, bottomInset becomes the scroll container's
        // bottom margin, so the form stays above the keyboard and shrinks back when it hides.
        mKlRoot?.setKeyboardListener(object : KeyboardListener {
            override fun onResult(showKeyboard: Boolean, bottomInset: Int) {
                val container = mLoadingContainer ?: return
                // The cast requires that the container sits in a RelativeLayout, as rl_container
                // does in this layout.
                val layoutParams = container.layoutParams as RelativeLayout.LayoutParams
                layoutParams.bottomMargin = bottomInset
                container.layoutParams = layoutParams
            }
        })
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_customer_policy
    }


    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra reads as -1, which fails the > 0 checks below and leaves the page in add
        // mode.
        customerId = getIntent().getLongExtra("key_customer_id", -1L)
        policyId = getIntent().getLongExtra("key_policy_id", -1L)
        isFromH5 = getIntent().getBooleanExtra("key_is_from_h5", false)
        // The flag is passed to the presenter before any load call, and those calls may depend on
        // it.
        presenter?.setFromConfig(isFromH5)
        // Edit mode, which sets the title and requests the policy detail, needs both ids above
        // zero. Every other combination is an add.
        if ((customerId ?: 0L) > 0L) {
            // 编辑保单
            if ((policyId ?: 0L) > 0L) {
                titleBar.setTitle(R.string.br_m_insurance_customer_record_policy_info_edit_title)
                presenter?.loadPolicyDetail(customerId, policyId)
            } else {
                titleBar.setTitle(R.string.br_m_insurance_customer_record_policy_info_add_title)
            }
        } else {
            titleBar.setTitle(R.string.br_m_insurance_customer_record_policy_info_add_title)
        }
        if (isFromH5) {
            // The config load is requested only for the H5 entry.
            presenter?.loadConfig()
        }
    }

    /**
     * Fills every field from a loaded policy and keeps the raw fields (birthdayMillis,
     * payDateMillis, payYear, payType) in step, so an unchanged save sends back the same values.
     */
    override fun onCustomerLoaded(data: PolicyInfo) {
        // 编辑
        titleBar.setActionTextRes(CommonR.string.br_delete) {
            // The delete action is guarded against repeated clicks and asks for confirmation. Only
            // the positive button reaches deletePolicy.
            if (ClickHelper.isValidClick()) {
                KeyboardHelper.hideKeyboard(this)
                ConfirmDialogHelper.showConfirmDialog(
                    context = this,
                    title = getString(R.string.br_m_insurance_customer_record_policy_info_delete_title),
                    msg = getString(R.string.br_m_insurance_customer_record_policy_info_delete_msg),
                    positiveClick = { deletePolicy(it) })
            }
        }
        mRlFromInsurer?.setContentText(data.fromInsurer)
        mRlToInsurer?.setContentText(data.toInsurer)

        mRlPremiumName?.setContentText(data.premiumName)

        mRlPremiumNo?.setContentText(data.premiumNo)

        if (!data.effectDate.isNullOrEmpty()) {
            try {
                data.effectDate?.let {
                    // effectDate is a millis string; non-numeric text is caught and leaves the
                    // date field empty.
                    val millis = it.toLong()
                    birthdayMillis = millis
                    birthday = DateFormatHelper.formatMillis(
                        millis, DateFormatHelper.dateSlash.get()
                    )
                    mRlDate?.setContentText(birthday)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!data.insureAmount.isNullOrEmpty()) {
            try {
                // Round-trips through Long, so "1200" shows as "1200" and a decimal string is
                // caught, leaving the field blank.
                data.insureAmount?.let { mRlPremiumSum?.setContentText(it.toLong().toString()) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (!data.insurePay.isNullOrEmpty()) {
            try {
                data.insurePay?.let { mRlPremiumCost?.setContentText(it.toLong().toString()) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        payYear = data.premiumYear
        // A null year shows as empty text instead of "null".
        mRlYear?.setContentText(data.premiumYear?.toString() ?: "")
        mRlBankAccount?.setContentText(data.bankAccount)
        mRlBenefitName?.setContentText(data.benefitName)

        payType = data.payType
        // The stored int is turned back into its configured display name for the PAY_TYPE options.
        mRlPayType?.setContentText(
            ElementConfigManager.findOptionName(
                DocumentConfigElementType.PAY_TYPE, data.payType
            )
        )

        if (!data.payDate.isNullOrEmpty()) {
            try {
                data.payDate?.let {
                    val millis = it.toLong()
                    payDateMillis = millis
                    // Only year and month are shown, but payDateMillis keeps the full loaded
                    // value.
                    payDate = DateFormatHelper.formatMillis(
                        millis, DateFormatHelper.yearMonthSlash.get()
                    )
                    mRlPayDate?.setContentText(payDate)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mRlExtPremiumName?.setContentText(data.extPremiumName)

        mEtClaimRecord?.setText(data.claimRecord)

        mRlBeforeSaleName?.setContentText(data.beforeSaleName)
    }

    @SensorsDataInstrumented
    private fun deletePolicy(view: View?) {
        // Uses the ids read in initData. The view comes from the confirm dialog's positive click
        // and is used only for tracking.
        presenter?.terminatePolicy(customerId, policyId)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onCustomerSelected(policyId: Long) {
        // Shows the delete-success toast, then posts an event with the current field texts and
        // flags false, true before closing.
        ToastHelper.showToast(R.string.br_m_insurance_customer_record_policy_info_del_success)
        val event = PolicyChangeEvent(
            policyId,
            mRlFromInsurer?.getContent(),
            mRlToInsurer?.getContent(),
            mRlPremiumName?.getContent(),
            mRlPremiumNo?.getContent(),
            false,
            true
        )
        EventBusHelper.post(event)
        finish()
    }

    override fun onCustomerUpdated(policyId: Long?) {
        // Shows the add-success toast and finishes without posting an event.
        ToastHelper.showToast(R.string.br_m_insurance_customer_record_policy_info_add_success)
        finish()
    }

    override fun onCustomerDeleted(policyId: Long) {
        // An id that differs from the one the page was opened with means a new policy was added,
        // as in an add opened with -1; a matching id means an edit. The same test sets the event's
        // first flag.
        if (this.policyId == null || policyId != this.policyId) {
            ToastHelper.showToast(R.string.br_m_insurance_customer_record_policy_info_add_success)
        } else {
            ToastHelper.showToast(R.string.br_m_insurance_customer_record_policy_info_edit_success)
        }
        val event = PolicyChangeEvent(
            policyId,
            mRlFromInsurer?.getContent(),
            mRlToInsurer?.getContent(),
            mRlPremiumName?.getContent(),
            mRlPremiumNo?.getContent(),
            this.policyId == null || policyId != this.policyId,
            false
        )
        EventBusHelper.post(event)
        finish() // 保存成功关闭当前页面
    }
}
