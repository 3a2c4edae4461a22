/*
 * Shows a loaded signing record for editing and sends the changes through ModifySigningPresenter.
 * The presenter is built from the "id" and "data_id" extras, and initData asks it to load. Of the
 * view callbacks, showBill fills the screen and showEmptyState closes it. The user picks a sign
 * type, ticks insurance items in a two-column grid, and enters an amount and a remark. When the
 * record allows it, sex, birthday, height and weight can also be changed through dialogs.
 * numberValue, signType and insuranceList are shared by the text watchers, updateActionEnable and
 * the title-bar complete action, which submits only once a type is chosen, an item is ticked and
 * an amount exists.
 */
package com.ralnevex.insurance.function.attendance.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.shared.WheelDatePickerDialog
import com.ralnevex.insurance.customer.ClickGuard
import com.shared.CloseEvent
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.InsuranceData
import com.ralnevex.insurance.customer.InsuranceIntentionAdapter
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.ModifySigningPresenter
import com.ralnevex.insurance.customer.NumberPickerDialog
import com.ralnevex.insurance.customer.SignTheBillEntity
import com.ralnevex.insurance.customer.SignTheBillView
import com.ralnevex.insurance.customer.ImageLoader as TextFormatUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.widget.dialog.SelectDialog
import com.ralnevex.widget.layoutmanager.GridLayoutManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotterknife.bindView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements SignTheBillView so the presenter can push the loaded record or an empty result. It is
 * also the single click listener for the sign-type controls and profile rows wired in initView.
 */
class ModifySigningActivity : BaseActivity<ModifySigningPresenter>(),SignTheBillView, View.OnClickListener {

    private val mTvName: TextView? by bindView(R.id.tv_name)

    private val mIvIntention: ImageView? by bindView(R.id.iv_intention)

    private val mTvIntention: TextView? by bindView(R.id.tv_intention)

    private val mIvSignTheBill: ImageView? by bindView(R.id.iv_sign_the_bill)

    private val mTvSignTheBill: TextView? by bindView(R.id.tv_sign_the_bill)

    private val mTvIntentionInsurance: TextView? by bindView(R.id.tv_intention_insurance)

    private val mRecyclerView: RecyclerView? by bindView(R.id.recycler_view)

    private val mTvPremium: TextView? by bindView(R.id.tv_premium)

    /**
     * Amount field; its watcher in initView keeps numberValue in step with the text and switches
     * the text size.
     */
    private val mEtNumber: EditText? by bindView(R.id.et_number)

    /**
     * Remark field; the filters set in initView strip newlines and cap it at 100 characters.
     */
    private val mEditText: EditText? by bindView(R.id.editText)

    /**
     * Shows how many remark characters are in use, refreshed by showBill and by the remark
     * watcher.
     */
    private val mLimit: TextView? by bindView(R.id.limit)


    /**
     * 性别
     */
    private val mTvSex: TextView? by bindView(R.id.tv_sex)//性别
    private val mRlSex: RelativeLayout? by bindView(R.id.rl_sex)//性别

    /**
     * 出生日期
     */
    private val mTvBirthday: TextView? by bindView(R.id.tv_birthday)
    private val mRlBirthday: RelativeLayout? by bindView(R.id.rl_birthday)


    /**
     * 获身高
     */
    private val mTvHeight: TextView? by bindView(R.id.tv_height)
    private val mRlHeight: RelativeLayout? by bindView(R.id.rl_height)

    /**
     * 获体重
     */
    private val mTvWeight: TextView? by bindView(R.id.tv_weight)
    private val mRlWeight: RelativeLayout? by bindView(R.id.rl_weight)

    /**
     * Declared non-null because getContentView hands it out as the screen content.
     */
    private val mNsvContent: NestedScrollView by bindView(R.id.nsv_content)

    /**
     * Created on first use with an empty list, which showBill replaces. Its callback re-runs
     * updateActionEnable so ticking items updates the complete action.
     */
    private val mAdapter: InsuranceIntentionAdapter by lazy {
        InsuranceIntentionAdapter(R.layout.br_m_insurance_item_intention_insurance, arrayListOf()) {
            updateActionEnable()
        }
    }

    companion object {

        /**
         * Opens the editor with the record's id and data id as extras, which createPresenter reads
         * back with 0 as the default. When ContextCompatHelper.isAppActive reports false, no
         * screen opens and the network error toast is shown instead.
         */
        fun start(context: Context, id: Long?, dataId: Long?) {
            if (ContextCompatHelper.isAppActive(context)) {
                context.startActivity(
                    Intent(
                        context, ModifySigningActivity::class.java
                    ).apply {
                        putExtra("id", id)
                        putExtra("data_id", dataId)
                    }
                )
            } else {
                ToastUtil.showNetworkError()
            }

        }

    }


    /**
     * 签单id
     */
    private var signTheBillId: Long = 0

    /**
     *身高
     */
    private var heightText: String? = null

    /**
     *体重
     */
    private var weightText: String? = null

    /**
     * 生日
     */
    private var birthdayText: String? = null

    /**
     * 性别
     */
    private var gender: String? = null

    /**
     * 列表数据
     */
    private var insuranceList: ArrayList<InsuranceData>? = null

    /**
     * Written only by the remark watcher, and only for non-empty text; the submit reads the remark
     * field directly.
     */
    private var remarkText: String? = ""

    /**
     * Null means no amount. It is set from the bill in showBill and from the amount watcher, and a
     * non-null value is one of the conditions for enabling and running the submit.
     */
    private var numberValue: String? = null

    private var signTheBill: SignTheBillEntity? = null

    /**
     * 0 means no type chosen, 1 the intention choice and 2 the sign-the-bill choice. It is set by
     * clicks or copied from the bill's type, which may also be null.
     */
    private var signType: Int? = 0//签单方式

    /**
     * Copied from the bill's modifyFlag. Click handlers block edits only when it is exactly false,
     * while showBill treats anything other than true as read-only.
     */
    private var modifiable: Boolean? = false//判断数据是否可以修改

    /**
     * Lower and upper bound handed to the height picker, in cm; index 0 is the minimum.
     */
    private var heightRange: List<Double> = listOf(100.0, 250.0)
    /**
     * Lower and upper bound handed to the weight picker, in kg.
     */
    private var weightRange: List<Double> = listOf(10.0, 200.0)

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_modify_signing


    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // When ClickGuard refuses the click, nothing changes, but the click is still reported to
        // the tracking helper, as on the normal path.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v) {
            // Choosing a type swaps the two selection icons and relabels the insurance and premium
            // captions; showBill applies the same styling for a loaded type.
            mIvIntention, mTvIntention -> {
                signType = 1
                mIvIntention?.background =
                    ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_ic_activity_sign_in_selected)
                mIvSignTheBill?.background =
                    ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_ic_activity_sign_in_no_selected)
                mTvIntentionInsurance?.text = getString(R.string.br_m_insurance_intention_insurance)
                mTvPremium?.text = getString(R.string.br_m_insurance_insurance_premium)
            }

            mIvSignTheBill, mTvSignTheBill -> {
                signType = 2
                mIvSignTheBill?.background =
                    ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_ic_activity_sign_in_selected)
                mIvIntention?.background =
                    ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_ic_activity_sign_in_no_selected)
                mTvIntentionInsurance?.text = getString(R.string.br_m_insurance_sign_insurance_type)
                mTvPremium?.text = getString(R.string.br_m_insurance_card_premium)
            }

            // Each profile row opens its picker unless modifiable is false, in which case only a
            // toast appears.
            mRlSex -> {
                if (modifiable == false) {
                    ToastUtil.show(getString(R.string.br_m_insurance_not_modify_info))
                } else {
                    showGenderDialog()
                }
            }

            mRlBirthday -> {
                if (modifiable == false) {
                    ToastUtil.show(getString(R.string.br_m_insurance_not_modify_info))
                } else {
                    // Reuses the current birthday as the picker's start date. dropLastWhile
                    // removes empty trailing pieces, so "1990-05-20-" still yields three parts;
                    // any other count opens the picker at its default date.
                    val dates = birthdayText?.split("-".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    if (dates != null && dates.size == 3) {
                        WheelDatePickerDialog.show(
                            this,
                            dates[0].toInt(),
                            dates[1].toInt(),
                            dates[2].toInt()
                        ) { birthday, _ ->
                            if (birthday.isNotEmpty()) {
                                // The picked string is parsed with the short-date pattern. The
                                // millis are then reformatted with formatDate for both the label
                                // and birthdayText, which seeds the next picker.
                                val time = DateFormatUtils.parseToMillis(
                                    birthday, DateFormatUtils.shortDate.get()
                                )
                                val value = birthday.let { TextFormatUtils.formatDate(time) }
                                mTvBirthday?.text = value
                                birthdayText = value
                            }

                        }
                    } else {
                        // Same handling as above when there is no usable earlier birthday.
                        WheelDatePickerDialog.show(this) { birthday, _ ->
                            if (birthday.isNotEmpty()) {
                                val time = DateFormatUtils.parseToMillis(
                                    birthday, DateFormatUtils.shortDate.get()
                                )
                                val value = birthday.let { TextFormatUtils.formatDate(time) }
                                mTvBirthday?.text = value
                                birthdayText = value
                            }

                        }
                    }
                }

            }

            mRlHeight -> {
                if (modifiable == false) {
                    ToastUtil.show(getString(R.string.br_m_insurance_not_modify_info))
                } else {
                    // The picked value is truncated with toInt, so 175.6 becomes 175 before
                    // formatting. At submit time getHeightValue reads the label text, not
                    // heightText.
                    NumberPickerDialog.show(
                        this, heightRange[0],
                        heightRange[1], 0.0, "cm"
                    ) { value ->
                        mTvHeight?.text = getString(
                            R.string.br_m_insurance_today_catering_info_height_value, value.toInt()
                        )
                        heightText = getString(
                            R.string.br_m_insurance_today_catering_info_height_value, value.toInt()
                        )
                    }
                }
            }

            mRlWeight -> {
                if (modifiable == false) {
                    ToastUtil.show(getString(R.string.br_m_insurance_not_modify_info))
                } else {

                    // Weight mirrors height, with a 10 to 200 kg range and the same truncation to
                    // a whole number.
                    NumberPickerDialog.show(
                        this, weightRange[0],
                        weightRange[1], 0.0, "kg"
                    ) { value ->
                        mTvWeight?.text = getString(
                            R.string.br_m_insurance_today_catering_info_weight_value, value.toInt()
                        )
                        weightText = getString(
                            R.string.br_m_insurance_today_catering_info_weight_value, value.toInt()
                        )
                    }
                }
            }
        }
        // Reached for every click that passed the guard, including clicks on views not matched
        // above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Resets the screen from the record in this order: title and action state, type styling,
     * amount, remark, insurance grid, then the profile rows according to modifyFlag.
     */
    @SuppressLint("SetTextI18n")
    override fun showBill(signTheBillEntity: SignTheBillEntity) {

        this.signTheBill = signTheBillEntity
        // A missing dataId becomes 0; this id is what the complete action passes to modifySigning.
        this.signTheBillId = signTheBillEntity.dataId ?: 0
        signType = signTheBill?.type

        // editStatus 1 gets the update title and an enabled action. Any other value gets the input
        // title with the action disabled until updateActionEnable changes it.
        if (signTheBill?.editStatus == 1) {
            titleBarView.setTitle(R.string.br_m_insurance_update_sign)
            titleBarView.setActionEnable(true)
            mTvName?.text = getString(
                R.string.br_m_insurance_modify_customer_info,
                signTheBill?.name ?: getString(R.string.br_m_insurance_un_know)
            )
        } else {
            titleBarView.setTitle(R.string.br_m_insurance_input_sign)
            titleBarView.setActionEnable(false)
            mTvName?.text = getString(
                R.string.br_m_insurance_input_customer_info, signTheBill?.name ?: getString(
                    R.string.br_m_insurance_un_know
                )
            )
        }

        // A type other than 1 or 2 leaves both icons and captions as they are.
        when (signType) {
            1 -> {
                mIvIntention?.background =
                    ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_ic_activity_sign_in_selected)
                mIvSignTheBill?.background =
                    ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_ic_activity_sign_in_no_selected)
                mTvIntentionInsurance?.text = getString(R.string.br_m_insurance_intention_insurance)
                mTvPremium?.text = getString(R.string.br_m_insurance_insurance_premium)
            }

            2 -> {
                mIvSignTheBill?.background =
                    ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_ic_activity_sign_in_selected)
                mIvIntention?.background =
                    ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_ic_activity_sign_in_no_selected)
                mTvIntentionInsurance?.text = getString(R.string.br_m_insurance_sign_insurance_type)
                mTvPremium?.text = getString(R.string.br_m_insurance_card_premium)
            }
        }

        this.numberValue = signTheBill?.amount
        // setText also fires the remark watcher from initView, which stores the remark and
        // refreshes the count label again.
        mEditText?.setText(signTheBill?.remark)
        // Example: a 12-character remark shows 12, and a null remark shows 0.
        mLimit?.text = getString(R.string.br_m_insurance_customer_follow_limit, signTheBill?.remark?.length ?: 0)

        // updateActionEnable and the complete action read each item's checkFlag from this list.
        this.insuranceList = signTheBill?.insuranceList as ArrayList<InsuranceData>

        insuranceList?.let { mAdapter.setNewData(it) }

        // The sizes match the amount watcher: x28 when empty, x32 with content. Setting a
        // non-empty amount fires that watcher, which reassigns numberValue and runs
        // updateActionEnable, so the action state can differ from what editStatus set above.
        if (signTheBill?.amount.isNullOrEmpty()) {
            mEtNumber?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x28))
        } else {
            mEtNumber?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x32))
            mEtNumber?.setText(signTheBill?.amount)
        }

        modifiable = signTheBill?.modifyFlag

        // Editable records show all four rows, with a prompt wherever a value is missing. Any
        // other value, including null, shows only the rows that have data.
        when (modifiable) {
            true -> {
                //允许修改
                mRlSex?.visibility = View.VISIBLE
                mRlBirthday?.visibility = View.VISIBLE
                mRlHeight?.visibility = View.VISIBLE
                mRlWeight?.visibility = View.VISIBLE

                //性别
                if (signTheBill?.sex.isNullOrEmpty()) {
                    mTvSex?.text = getString(R.string.br_m_insurance_healthdata_sexhint)
                } else {
                    // Here gender holds the bill's sex code, like the "M" or "F" the dialog writes.
                    // The dialog preselects an item only for those two codes.
                    mTvSex?.text = TextFormatUtils.getSexText(signTheBill?.sex)
                    gender = signTheBill?.sex
                }
                //生日
                val time = signTheBill?.birthDay?.toLong()
                // In this branch a birthDay of 0 is still formatted; only null shows the prompt.
                if (time == null) {
                    mTvBirthday?.text = getString(R.string.br_m_insurance_please_selected_birthday)
                } else {
                    mTvBirthday?.text = TextFormatUtils.formatDate(time)
                    birthdayText = TextFormatUtils.formatDate(time)
                }
                //身高
                if (signTheBill?.height.isNullOrEmpty()) {
                    mTvHeight?.text = getString(R.string.br_m_insurance_please_selected_height)
                } else {
                    // The bill's raw height gets the cm suffix, so "172" becomes "172cm", which
                    // getHeightValue strips again.
                    mTvHeight?.text = signTheBill?.height?.plus("cm")
                    heightText = signTheBill?.height?.plus("cm")
                }
                //体重
                if (signTheBill?.weight.isNullOrEmpty()) {
                    mTvWeight?.text = getString(R.string.br_m_insurance_please_selected_weight)
                } else {
                    mTvWeight?.text = signTheBill?.weight?.plus("kg")
                    weightText = signTheBill?.weight?.plus("kg")
                }
            }

            else -> {
                //不允许修改
                //性别为空 布局隐藏
                if (signTheBill?.sex.isNullOrEmpty()) {
                    mRlSex?.visibility = View.GONE
                } else {
                    mRlSex?.visibility = View.VISIBLE
                    mTvSex?.text = TextFormatUtils.getSexText(signTheBill?.sex)
                    gender = signTheBill?.sex
                }
                //出生日期
                val time = signTheBill?.birthDay
                // In the read-only branch both null and 0 count as no birthday and hide the row.
                if (time == null || time == 0L){
                    mRlBirthday?.visibility= View.GONE
                }else{
                    mRlBirthday?.visibility = View.VISIBLE
                    mTvBirthday?.text = TextFormatUtils.formatDate(time)
                    birthdayText = TextFormatUtils.formatDate(time)
                }

                //身高
                if (signTheBill?.height.isNullOrEmpty()) {
                    mRlHeight?.visibility = View.GONE
                } else {
                    mRlHeight?.visibility = View.VISIBLE
                    mTvHeight?.text = signTheBill?.height?.plus("cm")
                    heightText = signTheBill?.height?.plus("cm")
                }
                //体重
                if (signTheBill?.weight.isNullOrEmpty()) {
                    mRlWeight?.visibility = View.GONE
                } else {
                    mRlWeight?.visibility = View.VISIBLE
                    mTvWeight?.text = signTheBill?.weight?.plus("kg")
                    weightText = signTheBill?.weight?.plus("kg")
                }

            }
        }
    }

    override fun showEmptyState() {
        // Nothing to edit, so the screen simply closes.
        finish()
    }

    /**
     * 体重
     */
    private fun getWeightValue(): String? {
        // Returns null while the label still shows the prompt; otherwise it strips "kg", so "65kg"
        // gives "65". The label is read because both the bill and the picker write it.
        return if (mTvWeight?.text.toString().trim() == getString(R.string.br_m_insurance_please_selected_weight)) {
            null
        } else {
            mTvWeight?.text?.toString()?.trim()?.replace("kg".toRegex(), "")
        }
    }

    /**
     * 身高
     */
    fun getHeightValue(): String? {
        // Works like getWeightValue for height: the prompt yields null and "172cm" yields "172".
        return if (mTvHeight?.text.toString().trim() == getString(R.string.br_m_insurance_please_selected_height)) {
            null
        } else {
            mTvHeight?.text?.toString()?.trim()?.replace("cm".toRegex(), "")
        }
    }

    /**
     * 性别
     */
    private fun getGenderValue(): String? {
        // Holds "M" or "F" after a dialog choice, or the bill's sex code; it stays null if neither
        // has set it.
        return gender
    }

    /**
     * 出生日期
     */
    private fun getBirthdayValue(): Long? {
        // Converts the birthday label back to millis with the short-date pattern. An empty label
        // or the prompt text yields null.
        val text = mTvBirthday?.text.toString()
        return when {
            text.isEmpty() -> null
            text == getString(R.string.br_m_insurance_please_selected_birthday) -> null
            else -> DateFormatUtils.parseToMillis(
                text,
                DateFormatUtils.shortDate.get()
            )
        }

    }


    /**
     * 判断是都允许提交
     * 1，是否选中了险种，2，是否输入 意向金/保费
     */
    private fun updateActionEnable() {
        // The action is enabled only when signType is not 0, at least one item in insuranceList is
        // checked, and numberValue is not null. A null signType is not 0 and does not block, but
        // an empty or missing list does. Example: type 2, one ticked item and "3000" enable it;
        // clearing the amount disables it again.
        var insurance = false

        insuranceList?.forEach {
            if (it.checkFlag == true) {
                insurance = true
            }
        }

        titleBarView.setActionEnable(!(signType == 0 || !insurance || numberValue == null))

    }

    /**
     *展示性别弹窗
     */
    private fun showGenderDialog() {
        // Two fixed items, male at index 0 and female at 1, matching the "M" and "F" codes used
        // below.
        val items = mutableListOf(
            resources.getString(com.ralnevex.common.R.string.br_male),
            resources.getString(com.ralnevex.common.R.string.br_female)
        )
        var selectPosition: Int? = null

        // Any other code, including null, opens the dialog with nothing preselected.
        when (gender) {
            "M" -> selectPosition = 0
            "F" -> selectPosition = 1
        }

        val dialog = SelectDialog.Builder(this)
            .setItems(items)
            .setSelectedIndex(selectPosition)
            .setSelectedItemColor(com.ralnevex.common.R.color.br_color_1ba2ec)
            .setItemClickCallback { item, position ->
                //位置没有更改
                if (position == selectPosition)return@setItemClickCallback
                //修改
                mTvSex?.text = item
                // Tapping the preselected item has already returned early. Otherwise the label
                // takes the tapped text and gender takes the matching code.
                when (position) {
                    0 -> {
                        //男
                        gender = "M"
                    }

                    1 -> {
                        //女
                        gender = "F"
                    }
                }

            }


        // build may return null, in which case no dialog appears.
        dialog.build()?.show()
    }

    /**
     * Closes this screen whenever EventBus delivers a CloseEvent, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEvent(event: CloseEvent) {
        finish()
    }

    override fun initView() {

        // The complete action repeats the checks of updateActionEnable before submitting, so a tap
        // does nothing unless a type, a ticked item and an amount are all present.
        titleBarView.setActionTextRes(com.ralnevex.common.R.string.br_complete) {
            if (signType != 0) {
                var insurance = false
                insuranceList?.forEach {
                    if (it.checkFlag == true) {
                        insurance = true
                    }
                }
                // The amount string is sent as a Long, so "5000" becomes 5000, and an empty string
                // is sent as 0. Height, weight and birthday come from their labels, and the remark
                // comes straight from the field.
                if (insurance && numberValue != null) {
                    insuranceList?.let {
                        presenter?.modifySigning(
                            signTheBillId,
                            getHeightValue(),
                            getGenderValue(),
                            getBirthdayValue(),
                            getWeightValue(),
                            signType ?: 0,
                            it,
                            if (numberValue?.isNotEmpty() == true) numberValue!!.toLong() else 0,
                            mEditText?.text?.toString()
                        )
                    }
                }
            }
        }
        // All four type controls and all four profile rows share onClick.
        mIvIntention?.setOnClickListener(this)
        mTvIntention?.setOnClickListener(this)
        mIvSignTheBill?.setOnClickListener(this)
        mTvSignTheBill?.setOnClickListener(this)

        mRlSex?.setOnClickListener(this)
        mRlBirthday?.setOnClickListener(this)
        mRlHeight?.setOnClickListener(this)
        mRlWeight?.setOnClickListener(this)



        // Two-column grid; nested scrolling is off so the list scrolls together with the
        // surrounding NestedScrollView.
        mRecyclerView?.layoutManager = GridLayoutManager(this, 2)
        mRecyclerView?.setHasFixedSize(true)
        mRecyclerView?.isNestedScrollingEnabled = false
        mRecyclerView?.adapter = mAdapter

        mEtNumber?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Null or empty input clears numberValue and uses the smaller x28 size. Any other
                // text is stored as numberValue with the x32 size. Every change then re-runs
                // updateActionEnable.
                if (text == null || text.isEmpty()) {
                    mEtNumber?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x28))
                    numberValue = null
                } else {
                    mEtNumber?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x32))

                    numberValue = mEtNumber?.text.toString()
                }


                updateActionEnable()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })


        //软键盘动作键收起键盘
        mEditText?.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // Only the unspecified and none action ids hide the keyboard and consume the
                // event; other actions return false and keep their default handling.
                EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_NONE -> {
                    KeyboardUtils.hideKeyboard(this)
                    true
                }

                else -> false
            }
        }

        //过滤掉回车符和限制字数
        mEditText?.filters = arrayOf(
            InputFilter { source, _, _, _, _, _ ->
                val sourceChar = source.toString()
                // Returning null keeps the input as typed; otherwise newlines are removed, so
                // pasting a, newline, b inserts "ab". The length filter then caps the field at 100
                // characters.
                if (sourceChar.contains("\n", true)) {
                    sourceChar.replace("\n", "")
                } else null
            },
            InputFilter.LengthFilter(100)
        )

        mEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the field leaves remarkText at its last non-empty value.
                if (text != null && text.isNotEmpty()) {
                    remarkText = mEditText?.text.toString()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                //更新已输入字数
                val inputNumber = mEditText?.text?.length ?: 0
                // Counts the current length, so 37 characters show 37 in the limit text.
                mLimit?.text = getString(R.string.br_m_insurance_customer_follow_limit, inputNumber)

            }
        })
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun getContentView(): View {
        return mNsvContent
    }

    override fun initData(savedInstanceState: Bundle?) {
        // showBill and showEmptyState are the view callbacks through which the loaded result comes
        // back.
        presenter?.loadData()

    }


    override fun createPresenter(): ModifySigningPresenter {
        // Absent extras reach the presenter as 0.
        return ModifySigningPresenter(this, intent.getLongExtra("id", 0), intent.getLongExtra("data_id", 0))
    }

}
