/*
 * Shows one customer's record and lets the user edit it in place. initData asks the presenter for
 * the record by id, and showDetail caches it in customerRecord, fills the base, category,
 * relation, remark-phone and premium sections, and uses setEditStatus to switch every field
 * between read-only and editable. While editing, pickers and field validators write values into
 * two lazily created objects: customerInfo for base info and customerInfo2 for category info. The
 * relation adapter holds the relation rows. validateAndSave checks the fields from top to bottom
 * and stops at the first invalid one, or passes the pending objects and changed relations to the
 * presenter. showCustomers either closes the screen or merges the saved values back into
 * customerRecord and redraws it, and onBackPressed uses the same pending objects to decide whether
 * to ask before leaving.
 */
package com.ralnevex.insurance.function.customer.detail.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.widget.keyboard.KeyboardLayout
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CategoryInfoEntity
import com.ralnevex.insurance.customer.CustomerBaseInfoEntity
import com.ralnevex.insurance.customer.CustomerListView
import com.ralnevex.insurance.customer.CustomerRecordResultEntity
import com.ralnevex.insurance.function.customer.detail.presenter.CustomerRecordPresenter
import com.ralnevex.insurance.function.customer.detail.widget.LoseFocusCheckEditText
import com.ralnevex.insurance.function.customer.detail.widget.SelectComponentView
import kotterknife.bindView
import com.ralnevex.insurance.customer.CustomerPolicyAdapter
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.ObjectFactory
import com.shared.RemarkPhoneAdapter
import com.ralnevex.insurance.function.customer.detail.adapter.RelationAdapter
import com.ralnevex.common.R.mipmap
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.function.customer.detail.constant.DocumentConfigElementType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ralnevex.insurance.customer.BaseFunction
import com.ralnevex.insurance.customer.BirthdayPickerDialog
import com.ralnevex.insurance.customer.LocationEntity
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerSourceDialog
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.NumberPickerDialog
import com.ralnevex.insurance.customer.RelationInfoEntity
import com.ralnevex.insurance.customer.CustomerDisplayUtils
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.ElementConfigManager
import com.ralnevex.widget.dialog.SelectDialog
import com.ralnevex.common.R as CommonR
import com.google.gson.Gson
import com.ralnevex.insurance.customer.PhoneFormatter
import com.ralnevex.insurance.customer.CustomerDocumentChange
import com.ralnevex.insurance.customer.EventDispatcher
import com.ralnevex.insurance.customer.FriendRemarkInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralnevex.insurance.function.customer.detail.constant.IdentityType
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.lib_dimens.R as DimensR
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.customer.DocumentPremiumInfoEntity
import com.ralnevex.insurance.customer.EditPremiumEvent
import com.ralnevex.insurance.customer.EventBusHelper
import com.ralnevex.insurance.customer.LoadingView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.content.Context
import android.content.Intent
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.customer.KeyboardListener
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.isAppActive
import kotlin.properties.Delegates

/**
 * Acts as the single View.OnClickListener for every row registered in initView. onClick tells the
 * rows apart by comparing the clicked view with the bound fields.
 */
class CustomerRecordActivity : BaseActivity<CustomerRecordPresenter>(), CustomerListView, View.OnClickListener {

    /**
     * Pending base-info edits for this session. Null means no picker or save step has written
     * anything since the last load or save. getCustomerInfoEditor creates it and showCustomers
     * clears it.
     */
    private var customerInfo: CustomerBaseInfoEntity? = null

    /**
     * The record last passed to showDetail. It is the baseline that validateAndSave and
     * onBackPressed compare against, and showCustomers merges saved values into it.
     */
    private var customerRecord: CustomerRecordResultEntity? = null

    /**
     * Identity type currently in effect, set from the loaded record in fillRecord or from the ID
     * type picker. isValidIdNumber chooses its check from it, and a null or unknown code accepts
     * any number.
     */
    private var identityType: Int? = null

    /**
     * True while the relation panel (mLlRelationContainer) is expanded. The relation header row
     * toggles it, and validateAndSave forces it open when a relation row fails its check.
     */
    private var isLocationRequested = false

    /**
     * True while the more-info panel (mLlMoreInfoContainer) is expanded. validateAndSave opens
     * this panel before focusing a failing QQ, email or emergency-contact field.
     */
    private var isEditing = false

    /**
     * Edit mode flag, set only by setEditStatus. Every field picker in onClick and the
     * confirm-before-leaving check in onBackPressed do nothing unless it is true.
     */
    private var isEditing2 = false

    /**
     * True while the customer-type panel (mLlCustomerTypeContainer) is expanded. validateAndSave
     * opens this panel when the income check fails.
     */
    private var isNamePanelOpen = false

    /**
     * Pending category edits: source, age, salary and the option pickers. getCategoryInfoOrCreate
     * creates it on demand and showCustomers clears it.
     */
    private var customerInfo2: CategoryInfoEntity? = null

    private val mKlRoot by bindView<KeyboardLayout>(R.id.kl_root)

    private val mLoadingContainer by bindView<NestedScrollView>(R.id.nsv_container)

    private val mRlName by bindView<LoseFocusCheckEditText>(R.id.rl_customer_name)

    private val mRlGender by bindView<SelectComponentView>(R.id.rl_customer_sex)

    private val mRlPhone by bindView<SelectComponentView>(R.id.rl_customer_phone)

    /**
     * Remark phone rows. initView binds this list to helper, which is the same instance as
     * mRemarkPhoneAdapter.
     */
    private val mRvPhoneList by bindView<RecyclerView>(R.id.rv_customer_phone_list)

    private val mRlIDType by bindView<SelectComponentView>(R.id.rl_customer_ID_type)

    private val mRlIDNumber by bindView<LoseFocusCheckEditText>(R.id.rl_customer_ID_number)

    private val mRlBirthday by bindView<SelectComponentView>(R.id.rl_customer_birthday)

    /**
     * Free-text address, filled either by typing or from LocationHelper. validateAndSave compares
     * it with baseInfo.address only when one of the two is non-empty.
     */
    private val mEtLocation by bindView<EditText>(R.id.et_customer_location)

    private val mIvLocation by bindView<ImageView>(R.id.iv_get_location)

    private val mRlMoreInfo by bindView<RelativeLayout>(R.id.rl_more_info_more)

    private val mIvMoreInfo by bindView<ImageView>(R.id.iv_more_info_more)

    private val mLlMoreInfoContainer by bindView<LinearLayout>(R.id.ll_info_more_container)

    private val mRlHeight by bindView<SelectComponentView>(R.id.rl_customer_height)

    private val mRlWeight by bindView<SelectComponentView>(R.id.rl_customer_weight)

    private val mRlPlateNumber by bindView<LoseFocusCheckEditText>(R.id.rl_customer_plate_number)

    private val mRlCompany by bindView<LoseFocusCheckEditText>(R.id.rl_customer_company)

    private val mRlLiveType by bindView<SelectComponentView>(R.id.rl_customer_live_type)

    private val mRlMeetType by bindView<SelectComponentView>(R.id.rl_customer_meet_type)

    private val mRlWedding by bindView<SelectComponentView>(R.id.rl_customer_wedding)

    private val mRlParentBirthDay by bindView<SelectComponentView>(R.id.rl_customer_parent_birthday)

    private val mRlChildrenBirthDay by bindView<SelectComponentView>(R.id.rl_customer_children_birthday)

    private val mRlWXNumber by bindView<LoseFocusCheckEditText>(R.id.rl_customer_wx_number)

    private val mRlQQNumber by bindView<LoseFocusCheckEditText>(R.id.rl_customer_qq_number)

    private val mRlEmail by bindView<LoseFocusCheckEditText>(R.id.rl_customer_email)

    private val mRlTel by bindView<LoseFocusCheckEditText>(R.id.rl_customer_telephone)

    private val mRlSOSName by bindView<LoseFocusCheckEditText>(R.id.rl_customer_sos_name)

    private val mRlSOSPhone by bindView<LoseFocusCheckEditText>(R.id.rl_customer_sos_phone)

    private val mRlRelationMore by bindView<RelativeLayout>(R.id.rl_family_info_more)

    private val mIvRelationMore by bindView<ImageView>(R.id.iv_family_info_more)

    private val mLlRelationContainer by bindView<LinearLayout>(R.id.ll_customer_relation)

    private val mRvRelation by bindView<RecyclerView>(R.id.rv_customer_relation)

    private val mTvAddRelation by bindView<TextView>(R.id.tv_add_relation)

    private val mRlCustomerTypeMore by bindView<RelativeLayout>(R.id.rl_customer_type_info_more)

    private val mIvCustomerTypeMore by bindView<ImageView>(R.id.iv_customer_type_info_more)

    private val mLlCustomerTypeContainer by bindView<LinearLayout>(R.id.ll_customer_type_container)

    private val mRlFrom by bindView<SelectComponentView>(R.id.rl_customer_from)

    private val mRlAge by bindView<SelectComponentView>(R.id.rl_customer_age)

    private val mRlIncome by bindView<LoseFocusCheckEditText>(R.id.rl_customer_income)

    private val mRlMaritalStatus by bindView<SelectComponentView>(R.id.rl_customer_marital_status)

    private val mRlMeetTime by bindView<SelectComponentView>(R.id.rl_customer_meet_time)

    private val mRlMeetLive by bindView<SelectComponentView>(R.id.rl_customer_meet_level)

    private val mRlMeetDif by bindView<SelectComponentView>(R.id.rl_customer_meet_dif)

    private val mRlJob by bindView<SelectComponentView>(R.id.rl_customer_job)

    // 备注电话
    val mRemarkPhoneAdapter by lazy {
        // Each handler receives this activity, so row add and remove actions can reach back into
        // the screen. The helper alias returns this same adapter.
        RemarkPhoneAdapter(
            RemarkPhoneRemoveHandler(this),
            RemarkPhoneAddHandler(this)
        )
    }
    /**
     * Premium list. initView sets its adapter through the policyList binding, which uses the same
     * id.
     */
    val customerPolicyList: RecyclerView by bindView(R.id.rv_customer_policy)

    // 保单信息
    val addPolicyText: TextView by bindView(R.id.tv_policy_add)
    /**
     * Introduction-level picker. Its chosen code goes to instructionLevel in the category info,
     * not the base info.
     */
    val introduceLayout: SelectComponentView by bindView(R.id.rl_customer_introduce)
    /**
     * Holds the premium entries. dataHolder and policyAdapter both return this instance, and
     * onEditPremiumEvent keeps it in step with premium add, edit and delete events.
     */
    val mPolicyAdapter by lazy {
        CustomerPolicyAdapter(PolicyDetailClickHandler(this))
    }
    /**
     * Relation rows being edited, and the three handlers receive this activity. Its data is what
     * onBackPressed and validateAndSave compare with customerRecord.relationInfoList.
     */
    val mRelationAdapter by lazy {
        RelationAdapter(
            RelationDeleteClickHandler(this),
            RelationSelectorHandler(this),
            BirthdayPickerHandler(this)
        )
    }

    // Scrolls the container so that the given input field comes into view
    fun scrollToEmailEdit() {
        // scrollContainer shares its view id with mLoadingContainer and scrollView, so all three
        // name the same scroll view.
        scrollContainer?.smoothScrollTo(0, getScrollTargetY(mRlEmail))
    }

    /**
     * Brings the QQ number field into view.
     */
    fun scrollToLiveTypeEdit() {
        scrollContainer?.smoothScrollTo(0, getScrollTargetY(mRlQQNumber))
    }

    /**
     * Brings the emergency contact phone field into view.
     */
    fun scrollToCustomerChildEdit() {
        scrollContainer?.smoothScrollTo(0, getScrollTargetY(mRlSOSPhone))
    }

    /**
     * Brings the emergency contact name field into view.
     */
    fun scrollToPolicyEdit() {
        scrollContainer?.smoothScrollTo(0, getScrollTargetY(mRlSOSName))
    }

    /**
     * Brings the monthly income field into view.
     */
    fun scrollToIncomeEdit() {
        scrollContainer?.smoothScrollTo(0, getScrollTargetY(mRlIncome))
    }

    /**
     * Outside edit mode, back behaves normally. In edit mode a pending base or category edit, or
     * any changed relation row, brings up a confirmation dialog whose OK button finishes the
     * screen. Declining leaves the user editing.
     */
    override fun onBackPressed() {
        if (isEditing2) {
            // Moving focus to the scroll container takes it away from whichever field was being
            // typed in before the checks below run.
            focusView(scrollContainer)
            val currentRelations = mRelationAdapter.data
            var hasItem = false
            val originList = customerRecord?.relationInfoList
            // A row counts as changed when it is non-empty and either has no id (newly added) or
            // has an id whose original no longer matchesInfo it. Example: original id 5 with name
            // A and row id 5 with name B gives hasItem true. A row whose id has no counterpart in
            // the original list is not counted.
            outer@ for (item in currentRelations) {
                if (!item.isEmpty()) {
                    if (item.id != null) {
                        if (originList != null) {
                            for (oldItem in originList) {
                                if (item.id == oldItem.id) {
                                    if (!oldItem.matchesInfo(item)) {
                                        hasItem = true
                                        // The labelled break leaves both loops at the first
                                        // changed row, since one changed row is enough to ask.
                                        break@outer
                                    }
                                }
                            }
                        }
                    } else {
                        hasItem = true
                        break@outer
                    }
                }
            }
            // customerInfo becomes non-null as soon as any picker writes through
            // getCustomerInfoEditor, even when the same value is picked again. In that case the
            // dialog appears here.
            if (customerInfo == null && customerInfo2 == null && !hasItem) {
                super.onBackPressed()
            } else {
                DialogUtils.showConfirmDialog(
                    this,
                    getString(R.string.br_m_insurance_customer_record_customer_back_title),
                    getString(R.string.br_m_insurance_customer_record_customer_back_hint),
                    okClickListener = View.OnClickListener { finish() }
                )
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * These View-typed bindings use ids already bound above, so each resolves to the same view
     * object as its typed counterpart.
     */
    private val customerNameLayout: View by bindView(R.id.rl_customer_name)
    private val locationIcon: ImageView by bindView(R.id.iv_get_location)
    private val moreInfoMoreLayout: View by bindView(R.id.rl_more_info_more)
    private val customerWeightLayout: View by bindView(R.id.rl_customer_weight)
    private val customerCompanyLayout: View by bindView(R.id.rl_customer_company)
    private val customerChildrenBirthdayLayout: View by bindView(R.id.rl_customer_children_birthday)
    private val customerEmailLayout: View by bindView(R.id.rl_customer_email)
    private val customerTelephoneLayout: View by bindView(R.id.rl_customer_telephone)
    private val customerSosNameLayout: View by bindView(R.id.rl_customer_sos_name)
    private val customerSosPhoneLayout: View by bindView(R.id.rl_customer_sos_phone)
    private val familyInfoMoreLayout: View by bindView(R.id.rl_family_info_more)
    private val customerTypeInfoMoreLayout: View by bindView(R.id.rl_customer_type_info_more)

    /**
     * The annotation and the two trackViewOnClick calls report the click to the analytics SDK on
     * the guarded exit and on the normal one.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // When ClickGuard refuses a click, the click is still tracked but nothing else happens.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Focusing the tapped view and hiding the keyboard end any typing in progress before a
        // dialog opens.
        focusView(v)
        KeyboardUtils.hideKeyboard(this)
        when (v) {
            // customerSexSelect, which initView registers, is bound to the same id as mRlGender,
            // so its clicks match this branch.
            mRlGender -> {
                if (isEditing2) {
                    showGenderDialog()
                }
            }
            mRlIDType -> {
                if (isEditing2) {
                    // The chosen code is stored both in the pending info and in identityType. The
                    // ID number field is then re-checked so its error state follows the new type.
                    showElementTypeDialog(DocumentConfigElementType.IDENTITY) { s, integer ->
                        mRlIDType?.setContentText(s)
                        getCustomerInfoEditor().identityType = integer
                        identityType = integer
                        mRlIDNumber.showErrorIfInvalid()
                    }
                }
            }
            mRlBirthday -> {
                if (isEditing2) {
                    // 已选日期可拆成 年/月/日 三段时，以其作为初始日期
                    val birthdayContent: String? = mRlBirthday?.getContent()
                    // Example: content "1990/05/12" splits into three parts and passes 1990, 5 and
                    // 12 to the picker. Empty content splits into one empty part, dropLastWhile
                    // removes it, and the fallback call with year 2000 is used.
                    val birthdayParts = birthdayContent?.split(Regex("/"))?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    if (birthdayParts != null && birthdayParts.size == 3) {
                        BirthdayPickerDialog.show(
                            this,
                            birthdayParts[0].toInt(),
                            birthdayParts[1].toInt(),
                            birthdayParts[2].toInt(),
                            1930
                        ) { birthday, _ ->
                            if (birthday.isNotEmpty()) {
                                // The picked text is parsed with the date pattern and shown with
                                // the slash pattern. It is stored as a millisecond string, the
                                // same form that fillRecord turns back with toLong.
                                val millis = DateFormatUtils.parseToMillis(
                                    birthday,
                                    DateFormatUtils.date.get()
                                )
                                mRlBirthday
                                    ?.setContentText(DateFormatUtils.formatMillis(millis,
                                            DateFormatUtils.dateSlash.get()))
                                getCustomerInfoEditor().birthdayStr = millis.toString()
                            }
                        }
                    } else {
                        // Fallback when the field is empty or does not split into three parts. The
                        // picked date is handled exactly as above.
                        BirthdayPickerDialog.show(this, 2000, startYear = 1930) { birthday, _ ->
                            if (birthday.isNotEmpty()) {
                                val millis = DateFormatUtils.parseToMillis(
                                    birthday,
                                    DateFormatUtils.date.get()
                                )
                                mRlBirthday
                                    ?.setContentText(DateFormatUtils.formatMillis(millis,
                                            DateFormatUtils.dateSlash.get()))
                                getCustomerInfoEditor().birthdayStr = millis.toString()
                            }
                        }
                    }
                }
            }
            // A location lookup starts only in edit mode and only when a network is available.
            // Otherwise the network error toast is shown and the address field is left untouched.
            mIvLocation -> {
                if (isEditing2) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        LocationHelper.startLocation(this, object : LocationHelper.LocationCallback {
                            override fun onResult(info: LocationInfo?) {
                                if (info != null) {
                                    // The address comes from LocationHelper.lastLocation, not
                                    // from info; info only decides success. A null info and an
                                    // empty address both show the same error toast.
                                    val address = LocationHelper.lastLocation?.address
                                    if (address.isNullOrEmpty()) {
                                        ToastUtil.showToast(getString(R.string.br_m_insurance_location_error))
                                    } else {
                                        mEtLocation
                                            ?.setText(LocationHelper.lastLocation?.address)
                                    }
                                } else {
                                    ToastUtil.showToast(getString(R.string.br_m_insurance_location_error))
                                }
                            }
                        })
                    } else {
                        ToastUtil.showNetworkError()
                    }
                }
            }
            mRlMoreInfo -> {
                // isEditing records whether the panel is open. A closed panel becomes visible and
                // the flag flips to true, and an open panel becomes gone and the flag flips to
                // false. The arrow points up while the panel is open.
                mLlMoreInfoContainer?.visibility = if (isEditing) View.GONE else View.VISIBLE
                isEditing = !isEditing
                if (isEditing) {
                    mIvMoreInfo?.setImageResource(mipmap.br_ic_arrow_up)
                } else {
                    mIvMoreInfo?.setImageResource(mipmap.br_ic_arrow_down)
                }
            }
            mRlHeight -> {
                if (isEditing2) {
                    // toInt truncates the picked value, so 172.0 is shown through the height
                    // string and stored as "172". The weight branch below works the same way with
                    // its own string.
                    NumberPickerDialog.show(this, 100.0, 250.0, 0.0, "cm") { value ->
                        mRlHeight?.setContentText(
                            getString(
                                R.string.br_m_insurance_customer_record_more_info_height,
                                value.toInt().toString()
                            )
                        )
                        getCustomerInfoEditor().height = value.toInt().toString()
                    }
                }
            }
            mRlWeight -> {
                if (isEditing2) {
                    NumberPickerDialog.show(this, 10.0, 200.0, 0.0, "kg") { value ->
                        mRlWeight?.setContentText(
                            getString(
                                R.string.br_m_insurance_customer_record_more_info_weight,
                                value.toInt().toString()
                            )
                        )
                        getCustomerInfoEditor().weight = value.toInt().toString()
                    }
                }
            }
            // Like the other option pickers, this shows the label and stores the option's
            // selectionType code, not the label.
            mRlLiveType -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.LIFE_ENVIRONMENT) { s, integer ->
                        mRlLiveType?.setContentText(s)
                        getCustomerInfoEditor().lifeEnvironment = integer
                    }
                }
            }
            mRlMeetType -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.MEET) { s, integer ->
                        mRlMeetType?.setContentText(s)
                        getCustomerInfoEditor().meet = integer
                    }
                }
            }
            mRlWedding -> {
                // Same date flow as the birthday branch, but the result goes to marryDay. Both
                // pickers also receive 2100, which the fallback call passes as endYear.
                if (isEditing2) {
                    val weddingContent: String? = mRlWedding?.getContent()
                    val weddingParts = weddingContent?.split(Regex("/"))?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    if (weddingParts != null && weddingParts.size == 3) {
                        BirthdayPickerDialog.show(
                            this,
                            weddingParts[0].toInt(),
                            weddingParts[1].toInt(),
                            weddingParts[2].toInt(),
                            1930,
                            2100
                        ) { birthday, _ ->
                            if (birthday.isNotEmpty()) {
                                val marry = DateFormatUtils.parseToMillis(
                                    birthday,
                                    DateFormatUtils.date.get()
                                )
                                mRlWedding
                                    ?.setContentText(DateFormatUtils.formatMillis(marry,
                                            DateFormatUtils.dateSlash.get()))
                                getCustomerInfoEditor().marryDay = marry.toString()
                            }
                        }
                    } else {
                        BirthdayPickerDialog.show(
                            this,
                            2000,
                            startYear = 1930,
                            endYear = 2100
                        ) { birthday, _ ->
                            if (birthday.isNotEmpty()) {
                                val marry = DateFormatUtils.parseToMillis(
                                    birthday,
                                    DateFormatUtils.date.get()
                                )
                                mRlWedding
                                    ?.setContentText(DateFormatUtils.formatMillis(marry,
                                            DateFormatUtils.dateSlash.get()))
                                getCustomerInfoEditor().marryDay = marry.toString()
                            }
                        }
                    }
                }
            }
            mRlChildrenBirthDay -> {
                // Same date flow as the birthday branch; the result goes to childBirthday.
                if (isEditing2) {
                    val birthdayContent: String? = mRlChildrenBirthDay?.getContent()
                    val birthdayParts = birthdayContent?.split(Regex("/"))?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    if (birthdayParts != null && birthdayParts.size == 3) {
                        BirthdayPickerDialog.show(
                            this,
                            birthdayParts[0].toInt(),
                            birthdayParts[1].toInt(),
                            birthdayParts[2].toInt(),
                            1930
                        ) { birthday, _ ->
                            if (birthday.isNotEmpty()) {
                                val millis = DateFormatUtils.parseToMillis(
                                    birthday,
                                    DateFormatUtils.date.get()
                                )
                                mRlChildrenBirthDay
                                    ?.setContentText(DateFormatUtils.formatMillis(millis,
                                            DateFormatUtils.dateSlash.get()))
                                getCustomerInfoEditor().childBirthday = millis.toString()
                            }
                        }
                    } else {
                        BirthdayPickerDialog.show(this, 2000, startYear = 1930) { birthday, _ ->
                            if (birthday.isNotEmpty()) {
                                val millis = DateFormatUtils.parseToMillis(
                                    birthday,
                                    DateFormatUtils.date.get()
                                )
                                mRlChildrenBirthDay
                                    ?.setContentText(DateFormatUtils.formatMillis(millis,
                                            DateFormatUtils.dateSlash.get()))
                                getCustomerInfoEditor().childBirthday = millis.toString()
                            }
                        }
                    }
                }
            }
            mRlParentBirthDay -> {
                // Same date flow as the birthday branch; the result goes to parentsBirthday.
                if (isEditing2) {
                    val birthdayContent: String? = mRlParentBirthDay?.getContent()
                    val birthdayParts = birthdayContent?.split(Regex("/"))?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    if (birthdayParts != null && birthdayParts.size == 3) {
                        BirthdayPickerDialog.show(
                            this,
                            birthdayParts[0].toInt(),
                            birthdayParts[1].toInt(),
                            birthdayParts[2].toInt(),
                            1930
                        ) { birthday, _ ->
                            if (birthday.isNotEmpty()) {
                                val millis = DateFormatUtils.parseToMillis(
                                    birthday,
                                    DateFormatUtils.date.get()
                                )
                                mRlParentBirthDay
                                    ?.setContentText(DateFormatUtils.formatMillis(millis,
                                            DateFormatUtils.dateSlash.get()))
                                getCustomerInfoEditor().parentsBirthday = millis.toString()
                            }
                        }
                    } else {
                        BirthdayPickerDialog.show(this, 2000, startYear = 1930) { birthday, _ ->
                            if (birthday.isNotEmpty()) {
                                val millis = DateFormatUtils.parseToMillis(
                                    birthday,
                                    DateFormatUtils.date.get()
                                )
                                mRlParentBirthDay
                                    ?.setContentText(DateFormatUtils.formatMillis(millis,
                                            DateFormatUtils.dateSlash.get()))
                                getCustomerInfoEditor().parentsBirthday = millis.toString()
                            }
                        }
                    }
                }
            }
            mRlRelationMore -> {
                // Relation panel toggle. isLocationRequested is the open flag here, in the same
                // way that isEditing is for the more-info panel.
                mLlRelationContainer?.visibility = if (isLocationRequested) View.GONE else View.VISIBLE
                isLocationRequested = !isLocationRequested
                if (isLocationRequested) {
                    mIvRelationMore?.setImageResource(mipmap.br_ic_arrow_up)
                } else {
                    mIvRelationMore?.setImageResource(mipmap.br_ic_arrow_down)
                }
            }
            mRlFrom -> {
                if (isEditing2) {
                    // 优先取当前编辑中的来源，否则取档案中已有的来源
                    val list: List<Int>? = customerInfo2?.sourceList ?:
                        customerRecord?.categoryInfo?.sourceList
                    CustomerSourceDialog.show(this, list) { source, checkList ->
                        mRlFrom?.setContentText(source)
                        // checkList is copied into a mutable list and stored in the category info,
                        // which getCategoryInfoOrCreate creates if needed.
                        getCategoryInfoOrCreate()?.sourceList = checkList.toMutableList()
                    }
                }
            }
            mRlAge -> {
                // The age is stored as a whole number in the category info and shown in the row
                // without the unit string.
                if (isEditing2) {
                    NumberPickerDialog.show(
                        this,
                        1.0,
                        120.0,
                        35.0,
                        getString(R.string.br_m_insurance_age_unit)
                    ) { value ->
                        mRlAge?.setContentText(value.toInt().toString())
                        getCategoryInfoOrCreate()?.age = value.toInt()
                    }
                }
            }
            // This picker and the ones below write to customerInfo2 instead of customerInfo. A
            // change here alone therefore still counts as pending in onBackPressed and
            // validateAndSave.
            mRlMaritalStatus -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.MARRY) { s, integer ->
                        mRlMaritalStatus?.setContentText(s)
                        getCategoryInfoOrCreate()?.marry = integer
                    }
                }
            }
            mRlMeetTime -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.KNOW_YEAR) { s, integer ->
                        mRlMeetTime?.setContentText(s)
                        getCategoryInfoOrCreate()?.knowYear = integer
                    }
                }
            }
            mRlMeetLive -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.KNOW_LEVEL) { s, integer ->
                        mRlMeetLive?.setContentText(s)
                        getCategoryInfoOrCreate()?.knowLevel = integer
                    }
                }
            }
            mRlMeetDif -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.MEETING_LEVEL) { s, integer ->
                        mRlMeetDif?.setContentText(s)
                        getCategoryInfoOrCreate()?.meetingLevel = integer
                    }
                }
            }
            mRlJob -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.CAREER) { s, integer ->
                        mRlJob?.setContentText(s)
                        getCategoryInfoOrCreate()?.career = integer
                    }
                }
            }
            introduceLayout -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.INSTRUCTION_LEVEL) { s, integer ->
                        introduceLayout?.setContentText(s)
                        getCategoryInfoOrCreate()?.instructionLevel = integer
                    }
                }
            }
            // This branch works in view mode as well. The premium list is capped at 20 entries:
            // with 19 entries the premium screen opens, and with 20 only a hint is shown.
            addPolicyText -> {
                if (dataHolder.data.size < 20)
                    CustomerPolicyActivity.start(
                        this,
                        customerId
                    )
                else ToastUtil.showToastRes(R.string.br_m_insurance_customer_record_policy_info_max_size_hint)
            }
            // Customer-type panel toggle, with isNamePanelOpen as its open flag.
            mRlCustomerTypeMore -> {
                mLlCustomerTypeContainer?.visibility =
                    if (isNamePanelOpen) View.GONE else View.VISIBLE
                isNamePanelOpen = !isNamePanelOpen
                if (isNamePanelOpen) {
                    mIvCustomerTypeMore?.setImageResource(mipmap.br_ic_arrow_up)
                } else {
                    mIvCustomerTypeMore?.setImageResource(mipmap.br_ic_arrow_down)
                }
            }
            addRelationText -> {
                if (isEditing2) {
                    // At most four relation rows are allowed. With three rows a blank
                    // RelationInfoEntity is added, and with four a hint is shown. onBackPressed
                    // and the new-row check in validateAndSave skip a row while its isEmpty() is
                    // true.
                    if (mRelationAdapter.data.size < 4) {
                        mRelationAdapter.addData(RelationInfoEntity())
                        mRelationAdapter.notifyItemRangeChanged(0, 1)
                    } else {
                        ToastUtil.showToastRes(R.string.br_m_insurance_customer_record_family_info_add_hint)
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    val scrollContainer by bindView<NestedScrollView>(R.id.nsv_container)

    /**
     * The options are the localized male and female labels. Position 0 is stored as "M", position
     * 1 as "F", and any other position as null. The label is shown at once, before validateAndSave
     * runs.
     */
    fun showGenderDialog() {
        val optionList = listOf(
            resources.getString(com.ralnevex.common.R.string.br_male),
            resources.getString(com.ralnevex.common.R.string.br_female)
        )
        SelectDialog.Builder(this)
            .setItems(optionList)
            .setItemClickCallback { text, position ->
                mRlGender.setContentText(text)
                val sex = when (position) {
                    0 -> "M"
                    1 -> "F"
                    else -> null
                }
                getCustomerInfoEditor().sex = sex
            }.build()?.show()
    }

    val addRelationText by bindView<TextView>(R.id.tv_add_relation)

    /**
     * Makes the view focusable, including in touch mode, before requesting focus. This lets
     * containers that are not normally focusable take focus away from an edit field. A null view
     * is ignored.
     */
    fun focusView(v: View?){
        val view = v ?: return
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }

    /**
     * Copies the loaded base info into the fields. Dates are stored as millisecond strings and
     * shown with the slash pattern. A value that does not parse as a Long throws inside its try
     * block, is printed, and leaves that field as it was.
     */
    fun fillRecord(customerInfo: CustomerBaseInfoEntity) {
            val nameRange = 2..16
            // A display name outside 2..16 characters, or a null one, is not written, so the name
            // field keeps its previous text.
            if (customerInfo.getDisplayName()?.length in nameRange) {
                mRlName?.setContentText(customerInfo.getDisplayName())
            }
            customerSexSelect?.setContentText(CustomerDisplayUtils.getSexText(customerInfo.sex))
            // The phone row is hidden entirely when there is no phone. The remark-phone adapter
            // receives the same phone through helper.phone.
            if (customerInfo.phone.isNullOrEmpty()) {
                mRlPhone?.visibility = View.GONE
            } else {
                mRlPhone?.visibility = View.VISIBLE
                mRlPhone?.setContentText(customerInfo.phone)
            }
            helper.phone = customerInfo.phone

            // identityType is set here so that isValidIdNumber checks the loaded number against
            // its own type.
            identityType = customerInfo.identityType
            mRlIDType?.setContentText(
                ElementConfigManager.findOptionName(DocumentConfigElementType.IDENTITY, customerInfo.identityType))
            mRlIDNumber?.setContentText(customerInfo.identityNo)
            if (!customerInfo.birthdayStr.isNullOrEmpty()) {
                try {
                    customerInfo.birthdayStr?.toLong()?.let {
                        mRlBirthday?.setContentText(
                            DateUtils2.formatMillis(it, DateUtils2.dateSlash.get()))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            mEtLocation?.setText(customerInfo.address)
            if (!customerInfo.height.isNullOrEmpty()) {
                mRlHeight?.setContentText(getString(
                    R.string.br_m_insurance_customer_record_more_info_height, customerInfo.height
                ))
            }
            if (!customerInfo.weight.isNullOrEmpty()) {
                mRlWeight?.setContentText(getString(
                    R.string.br_m_insurance_customer_record_more_info_weight, customerInfo.weight
                ))
            }
            mRlPlateNumber?.setContentText(customerInfo.carNo)
            mRlCompany?.setContentText(customerInfo.company)
            mRlLiveType?.setContentText(
                ElementConfigManager.findOptionName(DocumentConfigElementType.LIFE_ENVIRONMENT, customerInfo.lifeEnvironment))
            mRlMeetType?.setContentText(
                ElementConfigManager.findOptionName(DocumentConfigElementType.MEET, customerInfo.meet))
            if (!customerInfo.marryDay.isNullOrEmpty()) {
                try {
                    customerInfo.marryDay?.toLong()?.let {
                        mRlWedding?.setContentText(
                            DateUtils2.formatMillis(it, DateUtils2.dateSlash.get()))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!customerInfo.parentsBirthday.isNullOrEmpty()) {
                try {
                    customerInfo.parentsBirthday?.toLong()?.let {
                        mRlParentBirthDay?.setContentText(DateUtils2.formatMillis(
                            it, DateUtils2.dateSlash.get()
                        ))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!customerInfo.childBirthday.isNullOrEmpty()) {
                try {
                    customerInfo.childBirthday?.toLong()?.let {
                        mRlChildrenBirthDay?.setContentText(DateUtils2.formatMillis(
                            it, DateUtils2.dateSlash.get()
                        ))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            mRlWXNumber?.setContentText(customerInfo.wxNo)
            mRlQQNumber?.setContentText(customerInfo.qqNo)
            mRlEmail?.setContentText(customerInfo.email)
            mRlTel?.setContentText(customerInfo.homePhone)
            mRlSOSName?.setContentText(customerInfo.emergencyContact)
            mRlSOSPhone?.setContentText(customerInfo.emergencyPhone)
            // Remark phones replace the adapter rows only when there are some. An empty list
            // leaves the current rows in place.
            if (customerInfo.getRemarkPhoneItems().isNotEmpty()) {
                helper.setNewData(customerInfo.getRemarkPhoneItems())
            }

    }

    /**
     * Builds one label per configured option, using "" for a missing selectionValue, so list
     * positions line up with optionList. The callback receives the tapped label and that option's
     * selectionType, or 0 when the code is missing. Without configured options no dialog is shown
     * and nothing is written.
     */
    fun showElementTypeDialog(elementType: DocumentConfigElementType, onItemClick: (String, Int) -> Unit) {
        val optionList = ElementConfigManager.getOptions(elementType)
        if (optionList.isNullOrEmpty()) {
            return
        }
        val options = ArrayList<String>()
        optionList.forEach { o ->
            val option = o.selectionValue ?: ""
            options.add(option)
        }
        if (options.isNotEmpty()) {
            SelectDialog.Builder(this)
                .setItems(options)
                .setItemClickCallback { text, position ->
                    onItemClick(text, optionList[position].selectionType ?: 0)
                }
                .build()
                ?.show()
        }
    }

    /*
     * Customer record screen: checks each customer field and submits the changed record.
     */
    private val customerPhoneLayout by bindView<View>(R.id.rl_customer_phone)
    private val customerIdTypeLayout by bindView<View>(R.id.rl_customer_ID_type)
    private val customerHeightLayout by bindView<View>(R.id.rl_customer_height)
    private val customerRelationList by bindView<View>(R.id.rv_customer_relation)

    private lateinit var documentConfigHolder: Lazy<*>

    /**
     * Checks the fields in screen order and stops at the first invalid one, revealing it by
     * scrolling or by opening its panel and focusing it. Nothing is sent in that case. Each valid
     * field is copied into customerInfo only when it differs from customerRecord.baseInfo, so the
     * pending object carries the changes plus whatever pickers already wrote.
     */
    fun validateAndSave() {
        //判断客户姓名
        if (mRlName?.getContent().isNullOrEmpty()) {
            // An empty name is allowed, and if the record had a name, it is cleared through
            // remarkName.
            if (mRlName?.getContent() != customerRecord?.baseInfo?.remarkName) {
                getCustomerInfoEditor()?.remarkName = mRlName?.getContent()
            }

        } else {
            // A filled name must be 2 to 16 characters long. "A" fails and scrolls to the field,
            // while "AB" passes.
            if (mRlName?.getContent()?.length !in 2..16) {
                mRlName?.showErrorIfInvalid()
                scrollContainer?.smoothScrollTo(
                    0,
                    getScrollTargetY(mRlName)
                )
                return
            } else {
                if (mRlName?.getContent() != customerRecord?.baseInfo?.remarkName) {
                    getCustomerInfoEditor()?.remarkName = mRlName?.getContent()
                }
            }
        }

        //判断手机号
        helper.data.forEachIndexed { index, policy ->
            if (policy.type == 0 && !policy.phone.isNullOrEmpty()) {
                // Only rows with type 0 and a non-empty phone are checked. Because forEachIndexed
                // is inline, each return inside it leaves validateAndSave itself. An invalid
                // number scrolls to its row through the adapter's view lookup and stops the save.
                if (!PhoneFormatter.isPhone(policy.phone ?: return)) {
                    scrollContainer?.smoothScrollTo(
                        0,
                        getScrollTargetY(helper.getViewByPosition(mRvPhoneList, index, R.id.rl_phone))
                    )
                    return
                }
                if (PhoneFormatter.isPhone(policy.phone ?: return)) {
                    // A remark phone equal to the record's main phone is rejected the same way.
                    if (policy.phone == customerRecord?.baseInfo?.phone) {
                        scrollContainer?.smoothScrollTo(
                            0,
                            getScrollTargetY(helper.getViewByPosition(mRvPhoneList, index, R.id.rl_phone))
                        )
                        return
                    }

                    // Duplicate check against every row of any type. If rows 0 and 1 hold the same
                    // number, row 0 finds row 1, scrolls to row 0 and stops the save.
                    helper.data.forEachIndexed { index2, policy2 ->
                        if (index != index2 && (policy.phone == policy2.phone)) {
                            scrollContainer?.smoothScrollTo(
                                0,
                                getScrollTargetY(helper.getViewByPosition(mRvPhoneList, index, R.id.rl_phone))
                            )
                            return
                        }
                    }
                }
            }
        }

        //判断身份证号
        if (mRlIDNumber?.getContent().isNullOrEmpty()) {
            // An empty ID number is allowed and clears a stored one.
            if (mRlIDNumber?.getContent() != customerRecord?.baseInfo?.identityNo) {
                getCustomerInfoEditor()?.identityNo = mRlIDNumber?.getContent()
            }

        } else {
            // isValidIdNumber also sets the error text for the chosen identity type, so the error
            // shown next states that type's rule.
            if (!isValidIdNumber(mRlIDNumber?.getContent() ?: return)
            ) {
                mRlIDNumber?.showErrorIfInvalid()
                scrollContainer?.smoothScrollTo(
                    0,
                    getScrollTargetY(mRlIDNumber)
                )
                return
            } else {
                if (mRlIDNumber?.getContent() != customerRecord?.baseInfo?.identityNo) {
                    getCustomerInfoEditor()?.identityNo = mRlIDNumber?.getContent()
                }
            }
        }
        //判断省份证生日
        if (mRlPlateNumber?.getContent() != customerRecord?.baseInfo?.carNo) {
            // Plate number, company, WeChat number and home phone have no format check here. Each
            // is only compared with the record and copied when different.
            getCustomerInfoEditor()?.carNo = mRlPlateNumber?.getContent()
        }
        //判断公司名称
        if (mRlCompany?.getContent() != customerRecord?.baseInfo?.company) {
            getCustomerInfoEditor()?.company = mRlCompany?.getContent()
        }

        //判断常住地址
        if (mRlWXNumber?.getContent() != customerRecord?.baseInfo?.wxNo) {
            getCustomerInfoEditor()?.wxNo = mRlWXNumber?.getContent()
        }
        //判断ＱＱ

        if (!mRlQQNumber?.getContent().isNullOrEmpty()) {
            // A filled QQ number must be 5 to 12 characters long. "1234" fails and "12345" passes.
            if (mRlQQNumber?.getContent()?.length in 5..12) {
                if (mRlQQNumber?.getContent() != customerRecord?.baseInfo?.qqNo) {
                    getCustomerInfoEditor()?.qqNo = mRlQQNumber?.getContent()
                }
            } else {
                mRlQQNumber?.showErrorIfInvalid()
                // The failing field is revealed by opening the more-info panel if it is closed. On
                // this path isEditing starts false, so the toggle ends with the panel open and the
                // arrow up.
                if (!isEditing) {
                    mLlMoreInfoContainer?.visibility = if (isEditing) View.GONE else View.VISIBLE
                    isEditing = !isEditing
                    if (isEditing) {
                        mIvMoreInfo?.setImageResource(CommonR.mipmap.br_ic_arrow_up)
                    } else {
                        mIvMoreInfo?.setImageResource(CommonR.mipmap.br_ic_arrow_down)
                    }
                }
                // Posting the focus call defers it to a later pass of the main thread's queue,
                // after this method has finished changing visibility.
                mRlQQNumber?.post { mRlQQNumber.focusContent() }
                return
            }
        } else {
            if (mRlQQNumber?.getContent() != customerRecord?.baseInfo?.qqNo) {
                getCustomerInfoEditor()?.qqNo = mRlQQNumber?.getContent()
            }
        }

        //判断邮箱

        if (mRlEmail?.getContent().isNullOrEmpty()) {
            if (mRlEmail?.getContent() != customerRecord?.baseInfo?.email) {
                getCustomerInfoEditor()?.email = mRlEmail?.getContent()
            }

        } else {
            // An invalid email gets one of two error texts, depending on whether PhoneFormatter
            // finds Chinese characters in it. It then goes through the same reveal steps as the QQ
            // field.
            if (!PhoneFormatter.isEmail(mRlEmail?.getContent() ?: return)) {
                if (PhoneFormatter.containsChinese(mRlEmail?.getContent())) {
                    mRlEmail?.setErrorText(getString(R.string.br_m_insurance_customer_record_more_info_email_check1))
                } else {
                    mRlEmail?.setErrorText(getString(R.string.br_m_insurance_customer_record_more_info_email_check))
                }
                mRlEmail?.showErrorIfInvalid()
                if (!isEditing) {
                    mLlMoreInfoContainer?.visibility = if (isEditing) View.GONE else View.VISIBLE
                    isEditing = !isEditing
                    if (isEditing) {
                        mIvMoreInfo?.setImageResource(CommonR.mipmap.br_ic_arrow_up)
                    } else {
                        mIvMoreInfo?.setImageResource(CommonR.mipmap.br_ic_arrow_down)
                    }
                }
                mRlEmail?.post { mRlEmail.focusContent() }
                return
            } else {
                if (mRlEmail?.getContent() != customerRecord?.baseInfo?.email) {
                    getCustomerInfoEditor()?.email = mRlEmail?.getContent()
                }
            }
        }

        //判断微信号
        if (mRlTel?.getContent() != customerRecord?.baseInfo?.homePhone) {
            getCustomerInfoEditor()?.homePhone = mRlTel?.getContent()
        }
        //判断车牌号码
        if (mRlSOSName?.getContent().isNullOrEmpty()) {
            if (mRlSOSName?.getContent() != customerRecord?.baseInfo?.emergencyContact) {
                getCustomerInfoEditor()?.emergencyContact = mRlSOSName?.getContent()
            }

        } else {
            // A filled emergency contact name follows the same 2..16 rule as the customer name.
            if (mRlSOSName?.getContent()?.length !in 2..16) {
                mRlSOSName?.showErrorIfInvalid()
                if (!isEditing) {
                    mLlMoreInfoContainer?.visibility = if (isEditing) View.GONE else View.VISIBLE
                    isEditing = !isEditing
                    if (isEditing) {
                        mIvMoreInfo?.setImageResource(CommonR.mipmap.br_ic_arrow_up)
                    } else {
                        mIvMoreInfo?.setImageResource(CommonR.mipmap.br_ic_arrow_down)
                    }
                }
                mRlSOSName?.post { mRlSOSName.focusContent() }
                return
            } else {
                if (mRlSOSName?.getContent() != customerRecord?.baseInfo?.emergencyContact) {
                    getCustomerInfoEditor()?.emergencyContact = mRlSOSName?.getContent()
                }
            }
        }

        //判断父母生日
        if (mRlSOSPhone?.getContent().isNullOrEmpty()) {
            if (mRlSOSPhone?.getContent() != customerRecord?.baseInfo?.emergencyPhone) {
                getCustomerInfoEditor()?.emergencyPhone = mRlSOSPhone?.getContent()
            }

        } else {
            // A filled emergency phone must pass PhoneFormatter.isPhone, otherwise it is revealed
            // like the other more-info fields.
            if (!PhoneFormatter.isPhone(mRlSOSPhone?.getContent() ?: return)) {
                mRlSOSPhone?.showErrorIfInvalid()
                if (!isEditing) {
                    mLlMoreInfoContainer?.visibility = if (isEditing) View.GONE else View.VISIBLE
                    isEditing = !isEditing
                    if (isEditing) {
                        mIvMoreInfo?.setImageResource(CommonR.mipmap.br_ic_arrow_up)
                    } else {
                        mIvMoreInfo?.setImageResource(CommonR.mipmap.br_ic_arrow_down)
                    }
                }
                mRlSOSPhone?.post { mRlSOSPhone.focusContent() }

                return
            } else {
                if (mRlSOSPhone?.getContent() != customerRecord?.baseInfo?.emergencyPhone) {
                    getCustomerInfoEditor()?.emergencyPhone = mRlSOSPhone?.getContent()
                }
            }
        }
        //判断关系
        var relationList: MutableList<RelationInfoEntity> = mutableListOf()
        // Relation rows are checked in order. A failing name or phone opens the relation panel if
        // it is closed, scrolls to that row's name or phone view, and stops the save.
        mRelationAdapter.data.forEachIndexed { index, relation ->
            //判断姓名
            if (!relation.name.isNullOrEmpty()) {
                if (relation.name?.length !in 2..16) {
                    //展示所有信息
                    if (!isLocationRequested) {
                        mLlRelationContainer?.visibility = if (isLocationRequested) View.GONE else View.VISIBLE
                        isLocationRequested = !isLocationRequested
                        if (isLocationRequested) {
                            mIvRelationMore?.setImageResource(CommonR.mipmap.br_ic_arrow_up)
                        } else {
                            mIvRelationMore?.setImageResource(CommonR.mipmap.br_ic_arrow_down)
                        }
                    }
                    scrollContainer?.smoothScrollTo(
                        0,
                        getScrollTargetY(mRelationAdapter.getViewByPosition(mRvRelation, index, R.id.rl_name))
                    )
                    return
                }
            }

            //判断手机号
            if (!relation.phone.isNullOrEmpty() && !PhoneFormatter.isPhone(relation.phone ?: return)) {
                if (!isLocationRequested) {
                    mLlRelationContainer?.visibility = if (isLocationRequested) View.GONE else View.VISIBLE
                    isLocationRequested = !isLocationRequested
                    if (isLocationRequested) {
                        mIvRelationMore?.setImageResource(CommonR.mipmap.br_ic_arrow_up)
                    } else {
                        mIvRelationMore?.setImageResource(CommonR.mipmap.br_ic_arrow_down)
                    }
                }
                scrollContainer?.smoothScrollTo(
                    0,
                    getScrollTargetY(mRelationAdapter.getViewByPosition(mRvRelation, index, R.id.rl_phone))
                )
                return
            }

            //只添加修改信息
            if (!relation.isEmpty() && relation.id == null) {
                // Only new non-empty rows and existing rows whose info differs from their original
                // are collected, so unchanged rows are not sent. Example: a new row, an unchanged
                // id 7 and an edited id 9 produce a list of two.
                relationList.add(relation)
            }
            customerRecord?.relationInfoList?.forEach {
                if (relation.id == it.id) {
                    if (!it.matchesInfo(relation)) {
                        relationList.add(relation)
                    }
                }
            }
        }

        //判断月收入
        if (!mRlIncome?.getContent().isNullOrEmpty()) {
            // Income is checked here by its parsed value. A number below 1000 opens the
            // customer-type panel, marks the field and focuses it. Text that does not parse as a
            // Long throws, is printed, and lets the save continue. The salary itself is stored by
            // the income validator in initView, not here.
            try {
                if (mRlIncome?.getContent()?.toLong() ?: 0L < 1000) {
                    if (!isNamePanelOpen) {
                        mLlCustomerTypeContainer?.visibility = if (isNamePanelOpen) View.GONE else View.VISIBLE
                        isNamePanelOpen = !isNamePanelOpen
                        if (isNamePanelOpen) {
                            mIvCustomerTypeMore?.setImageResource(CommonR.mipmap.br_ic_arrow_up)
                        } else {
                            mIvCustomerTypeMore?.setImageResource(CommonR.mipmap.br_ic_arrow_down)
                        }
                    }
                    mRlIncome?.showErrorIfInvalid()
                    mRlIncome?.post { mRlIncome.focusContent() }
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //判断地址
        val location = mEtLocation?.text.toString()
        // An empty field is compared only when the stored address is non-empty. An empty field
        // against a missing address is no change, while an empty field against a stored address
        // clears it.
        if (location.isNotEmpty() || !customerRecord?.baseInfo?.address.isNullOrEmpty()) {
            if (location != customerRecord?.baseInfo?.address) {
                getCustomerInfoEditor()?.address = mEtLocation?.text.toString()
            }
        }

        //电话号码
        var policyStr = ""
        // Remark phones of every row type are collected and sent as one JSON array string.
        // Example: rows "13800000001" and "13800000002" give ["13800000001","13800000002"]. With
        // no phones the string stays "".
        val policyMultiple: MutableList<String> = mutableListOf()
        helper.data.forEach { policy ->
            if (!policy.phone.isNullOrEmpty()) {
                policyMultiple.add(policy.phone ?: "")
            }
        }
        if (policyMultiple.isNotEmpty()) {
            policyStr = Gson().toJson(policyMultiple).toString()
        }
        // As with the address, the comparison is skipped when both sides are empty. A cleared list
        // is sent as "".
        if (policyMultiple.isNotEmpty() || !customerRecord?.baseInfo?.remarkPhoneList.isNullOrEmpty()) {
            if (policyStr != customerRecord?.baseInfo?.remarkPhoneList) {
                getCustomerInfoEditor()?.remarkPhoneList = policyStr
            }
        }

        // With no pending base, category or relation change there is nothing to send. A screen
        // opened for editing closes. Otherwise showDetail redraws the cached record, which returns
        // to view mode because showDetail resets the mode from the launch extra.
        if (customerInfo == null && customerInfo2 == null && relationList.isEmpty()) {
            if (intent.getBooleanExtra("key_is_edit", false)) {
                finish()
            } else {
                customerRecord?.let { showDetail(it) }
            }

        } else {
            // Otherwise the customer id, both pending objects (either may be null) and the changed
            // relations go to the presenter.
            presenter?.loadRecordList(customerId, customerInfo, customerInfo2, relationList)
        }
    }

    // Lazily creates the customer info being edited.
    fun getCustomerInfoEditor(): CustomerBaseInfoEntity {
        // The validators in initView copy text into customerInfo only when it already exists, so
        // typing alone never creates it. Only a picker or validateAndSave does.
        if (customerInfo == null) {
            customerInfo = CustomerBaseInfoEntity()
        }
        return customerInfo!!
    }

    /**
     * Fills the category fields from the record. Option codes are turned back into labels through
     * ElementConfigManager, and a null age or salary clears its field.
     */
    fun bindRecord(record: CategoryInfoEntity) {
        mRlFrom?.setContentText(ElementConfigManager.joinOptionNames(DocumentConfigElementType.SOURCE, record.sourceList))
        mRlAge?.setContentText(if (null != record.age) record.age.toString() else null)
        mRlIncome?.setContentText(if (null != record.salary) record.salary.toString() else null)
        mRlMaritalStatus?.setContentText(ElementConfigManager.findOptionName(DocumentConfigElementType.MARRY, record.marry))
        mRlMeetTime?.setContentText(ElementConfigManager.findOptionName(DocumentConfigElementType.KNOW_YEAR, record.knowYear))
        mRlMeetLive?.setContentText(ElementConfigManager.findOptionName(DocumentConfigElementType.KNOW_LEVEL, record.knowLevel))
        mRlMeetDif?.setContentText(ElementConfigManager.findOptionName(DocumentConfigElementType.MEETING_LEVEL, record.meetingLevel))
        mRlJob?.setContentText(ElementConfigManager.findOptionName(DocumentConfigElementType.CAREER, record.career))
        introduceLayout?.setContentText(ElementConfigManager.findOptionName(DocumentConfigElementType.INSTRUCTION_LEVEL, record.instructionLevel))
    }

    /**
     * 客户档案
     */
    val dataHolder get() = mPolicyAdapter

    // After saving: closes when editing, otherwise merges the edited values into the
    // cached record and shows it again.
    override fun showCustomers(list: MutableList<RelationInfoEntity>?) {
        // The change event and the success toast are sent before either branch, so they happen
        // whether the screen then closes or redraws.
        EventDispatcher.post(CustomerDocumentChange(1))
        ToastUtil.show(R.string.br_m_insurance_customer_record_family_info_edit_success_hint)
        if (intent.getBooleanExtra("key_is_edit", false)) {
            finish()
        } else {
            // Text fields are merged when the screen text differs from the cached value.
            // Picker-only fields, such as sex, identity type, dates, height and weight, are merged
            // whenever the pending value is set.
            customerInfo?.let {info ->
                if (mRlName?.getContent() != customerRecord?.baseInfo?.remarkName) {
                    customerRecord?.baseInfo?.remarkName = info.remarkName
                }
                if (!info.sex.isNullOrEmpty()) {
                    customerRecord?.baseInfo?.sex = info.sex
                }
                if (info.remarkPhoneList != customerRecord?.baseInfo?.remarkPhoneList) {
                    customerRecord?.baseInfo?.remarkPhoneList = info.remarkPhoneList
                }
                // Announces the customer's remark phones, display name and sex, using "" when no
                // remark phone list is pending.
                EventDispatcher.post(FriendRemarkInfo(customerId,info.remarkPhoneList?:"",info.getDisplayName(),customerRecord?.baseInfo?.sex))

                if (mRlIDNumber?.getContent() != customerRecord?.baseInfo?.identityNo) {
                    customerRecord?.baseInfo?.identityNo = info.identityNo
                }
                if (info.identityType != null) {
                    customerRecord?.baseInfo?.identityType = info.identityType
                }
                if (!info.birthdayStr.isNullOrEmpty()) {
                    customerRecord?.baseInfo?.birthdayStr = info.birthdayStr
                }
                if (mEtLocation?.text.toString() != customerRecord?.baseInfo?.address) {
                    customerRecord?.baseInfo?.address = info.address
                }
                if (!info.height.isNullOrEmpty()) {
                    customerRecord?.baseInfo?.height = info.height
                }
                if (!info.weight.isNullOrEmpty()) {
                    customerRecord?.baseInfo?.weight = info.weight
                }
                if (mRlPlateNumber?.getContent() != customerRecord?.baseInfo?.carNo) {
                    customerRecord?.baseInfo?.carNo = info.carNo
                }
                if (mRlCompany?.getContent() != customerRecord?.baseInfo?.company) {
                    customerRecord?.baseInfo?.company = info.company
                }
                if (info.lifeEnvironment != null) {
                    customerRecord?.baseInfo?.lifeEnvironment = info.lifeEnvironment
                }
                if (info.meet != null) {
                    customerRecord?.baseInfo?.meet = info.meet
                }
                if (!info.marryDay.isNullOrEmpty()) {
                    customerRecord?.baseInfo?.marryDay = info.marryDay
                }
                if (!info.parentsBirthday.isNullOrEmpty()) {
                    customerRecord?.baseInfo?.parentsBirthday = info.parentsBirthday
                }
                if (!info.childBirthday.isNullOrEmpty()) {
                    customerRecord?.baseInfo?.childBirthday = info.childBirthday
                }
                if (mRlWXNumber?.getContent() != customerRecord?.baseInfo?.wxNo) {
                    customerRecord?.baseInfo?.wxNo = info.wxNo
                }
                if (mRlQQNumber?.getContent() != customerRecord?.baseInfo?.qqNo) {
                    customerRecord?.baseInfo?.qqNo = info.qqNo
                }
                if (mRlEmail?.getContent() != customerRecord?.baseInfo?.email) {
                    customerRecord?.baseInfo?.email = info.email
                }
                if (mRlTel?.getContent() != customerRecord?.baseInfo?.homePhone) {
                    customerRecord?.baseInfo?.homePhone = info.homePhone
                }
                if (mRlSOSName?.getContent() != customerRecord?.baseInfo?.emergencyContact) {
                    customerRecord?.baseInfo?.emergencyContact = info.emergencyContact
                }
                if (mRlSOSPhone?.getContent() != customerRecord?.baseInfo?.emergencyPhone) {
                    customerRecord?.baseInfo?.emergencyPhone = info.emergencyPhone
                }
            }

            // Category values are merged field by field only when set, so an unset field, or an
            // empty source list, keeps the record's value.
            customerInfo2?.let {
                if (!it.sourceList.isNullOrEmpty()) {
                    customerRecord?.categoryInfo?.sourceList = it.sourceList
                }
                if (it.salary != null) {
                    customerRecord?.categoryInfo?.salary = it.salary
                }
                if (it.age != null) {
                    customerRecord?.categoryInfo?.age = it.age
                }
                if (it.marry != null) {
                    customerRecord?.categoryInfo?.marry = it.marry
                }
                if (it.knowYear != null) {
                    customerRecord?.categoryInfo?.knowYear = it.knowYear
                }
                if (it.knowLevel != null) {
                    customerRecord?.categoryInfo?.knowLevel = it.knowLevel
                }
                if (it.meetingLevel != null) {
                    customerRecord?.categoryInfo?.meetingLevel = it.meetingLevel
                }
                if (it.career != null) {
                    customerRecord?.categoryInfo?.career = it.career
                }
                if (it.instructionLevel != null) {
                    customerRecord?.categoryInfo?.instructionLevel = it.instructionLevel
                }
            }

            // The relation list comes from the presenter's result and the premium list from the
            // adapter, and both replace the cached ones.
            customerRecord?.relationInfoList = list
            customerRecord?.documentPremiumInfoList = dataHolder.getData()
            // The pending objects are cleared so that a later back press or save sees no pending
            // edit. customerRecord is set to null here and then set again by showDetail with the
            // same object.
            customerRecord?.let {
                customerInfo = null
                customerInfo2 = null
                customerRecord = null
                showDetail(it)
            }
        }
    }

    val customerSexLayout by bindView<RelativeLayout>(R.id.rl_customer_sex)
    val customerPhoneList by bindView<RecyclerView>(R.id.rv_customer_phone_list)
    val customerPlateNumberLayout by bindView<RelativeLayout>(R.id.rl_customer_plate_number)
    val liveTypeLayout by bindView<RelativeLayout>(R.id.rl_customer_live_type)
    val customerMeetTypeLayout by bindView<RelativeLayout>(R.id.rl_customer_meet_type)
    val customerWeddingLayout by bindView<RelativeLayout>(R.id.rl_customer_wedding)
    val customerParentBirthdayLayout by bindView<RelativeLayout>(R.id.rl_customer_parent_birthday)
    val customerWxNumberLayout by bindView<RelativeLayout>(R.id.rl_customer_wx_number)
    val customerQqNumberLayout by bindView<RelativeLayout>(R.id.rl_customer_qq_number)
    val familyInfoMore by bindView<ImageView>(R.id.iv_family_info_more)
    val customerRelationLayout by bindView<LinearLayout>(R.id.ll_customer_relation)
    val customerTypeInfoMore by bindView<ImageView>(R.id.iv_customer_type_info_more)

    /**
     * Treats totalCount as a relation row index and removes that row. A negative value, or one at
     * or past the row count, is ignored. Example: with three rows, 1 removes the middle row and 3
     * does nothing.
     */
    override fun showPageCount(totalCount: Int) {
        if (totalCount >= 0 && totalCount < relationAdapter.data.size) {
            relationAdapter.removeAt(totalCount)
        }
    }

    /**
     * Wires every tappable row to onClick, sets up the three lists, and installs a validator on
     * each free-text field. Each validator copies the text into customerInfo when that object
     * exists and returns whether the text is acceptable. Every validator accepts an empty value.
     */
    override fun initView() {
        setupKeyboardListener()
        customerSexSelect?.setOnClickListener(this)
        mRlIDType?.setOnClickListener(this)
        mRlBirthday?.setOnClickListener(this)
        mIvLocation?.setOnClickListener(this)
        mRlMoreInfo?.setOnClickListener(this)
        mRlHeight?.setOnClickListener(this)
        mRlWeight?.setOnClickListener(this)
        mRlLiveType?.setOnClickListener(this)
        mRlMeetType?.setOnClickListener(this)
        mRlWedding?.setOnClickListener(this)
        mRlParentBirthDay?.setOnClickListener(this)
        mRlChildrenBirthDay?.setOnClickListener(this)
        mRlRelationMore?.setOnClickListener(this)
        mRlFrom?.setOnClickListener(this)
        mRlAge?.setOnClickListener(this)
        mRlMaritalStatus?.setOnClickListener(this)
        mRlMeetTime?.setOnClickListener(this)
        mRlMeetLive?.setOnClickListener(this)
        mRlMeetDif?.setOnClickListener(this)
        mRlJob?.setOnClickListener(this)
        introduceLayout?.setOnClickListener(this)
        addPolicyText?.setOnClickListener(this)
        mRlCustomerTypeMore?.setOnClickListener(this)
        addRelationText?.setOnClickListener(this)
        // Limiting the recycled pool for view type 0 to zero keeps no phone rows of that type for
        // reuse, so new rows get fresh views.
        mRvPhoneList?.layoutManager = LinearLayoutManager(this)
        // Nested scrolling is turned off on all three lists so that they move with the outer
        // NestedScrollView.
        mRvPhoneList?.setNestedScrollingEnabled(false)
        mRvPhoneList?.recycledViewPool?.setMaxRecycledViews(0, 0)
        mRvPhoneList?.adapter = helper
        // policyList and customerPolicyList share an id, and the premium adapter is attached here
        // through policyList.
        policyList?.layoutManager = LinearLayoutManager(this)
        policyList?.setNestedScrollingEnabled(false)
        policyList?.addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelOffset(DimensR.dimen.x20)))
        policyList?.adapter = dataHolder
        relationList?.setLayoutManager(LinearLayoutManager(this))
        relationList?.setNestedScrollingEnabled(false)
        relationList?.adapter = relationAdapter
        mRlName?.setValidator { text ->
            if (customerInfo!= null) customerInfo!!.remarkName = text
            // Optional; when filled in, 2 to 16 characters
            return@setValidator text.isNullOrEmpty() || text.length in 2..16
        }

        // A filled ID number is checked by the rule for the current identityType.
        mRlIDNumber?.setValidator { text ->
            if (customerInfo != null) customerInfo!!.identityNo = text
            return@setValidator text.isNullOrEmpty() || isValidIdNumber(text)
        }

        mRlPlateNumber?.setValidator { text ->
            if (customerInfo != null) customerInfo!!.carNo = text
            return@setValidator true
        }

        mRlCompany?.setValidator { text ->
            if (customerInfo != null) customerInfo!!.company = text
            return@setValidator true
        }

        mRlWXNumber?.setValidator { text ->
            if (customerInfo != null) customerInfo!!.wxNo = text
            return@setValidator true
        }
        // The error text is chosen before returning false, so the field shows the message that
        // fits the input.
        mRlEmail?.setValidator { text ->
            if (customerInfo != null) customerInfo!!.email = text
            if (text.isNullOrEmpty()) {
                return@setValidator true
            } else {
                val isValid = PhoneFormatter.isEmail(text)
                if (!isValid) {
                    if (PhoneFormatter.containsChinese(text)) {
                        mRlEmail?.setErrorText(getString(R.string.br_m_insurance_customer_record_more_info_email_check1))
                    } else {
                        mRlEmail?.setErrorText(getString(R.string.br_m_insurance_customer_record_more_info_email_check))
                    }
                }
                return@setValidator isValid
            }
        }
        mRlTel?.setValidator { text ->
            if (customerInfo != null) customerInfo!!.homePhone = text
            return@setValidator true
        }
        mRlSOSName?.setValidator { text ->
            if (customerInfo != null) customerInfo!!.emergencyContact = text
            // Optional; when filled in, 2 to 16 characters
            return@setValidator text.isNullOrEmpty() || text.length in 2..16
        }
        mRlSOSPhone?.setValidator { text ->
            if (customerInfo != null) customerInfo!!.emergencyPhone = text
            return@setValidator  text.isNullOrEmpty()  || PhoneFormatter.isPhone(text)
        }
        mRlIncome?.setValidator{text ->
            // A parsed income below 1000 is rejected; input that does not parse is not
            try {
                if(!text.isNullOrEmpty()) {
                    val d = text.toLong()
                    // Example: "1500" stores salary 1500 in customerInfo2, creating it if needed,
                    // and passes. "800" fails and stores nothing. "abc" throws, and the catch lets
                    // it pass.
                    if (d  >= 1000) {
                        getCategoryInfoOrCreate()?.salary=d
                        return@setValidator true
                    }
                    return@setValidator false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@setValidator true
        }
        mRlQQNumber?.setValidator { text ->
            if (customerInfo != null) customerInfo!!.qqNo = text
            // Optional; when filled in, 5 to 12 characters
            return@setValidator text.isNullOrEmpty() || text.length in 5..12
        }
    }

    /**
     * Returns the check for the current identityType. As a side effect it sets that type's error
     * text on the ID number field, so a later showErrorIfInvalid shows it. A null or unknown type
     * accepts any text.
     */
    fun isValidIdNumber(text: String?): Boolean {
        return when (identityType) {
            IdentityType.ID_TYPE_ID_CARD.code -> {
                mRlIDNumber?.setErrorText(getString(R.string.br_m_insurance_customer_record_base_info_ID_number_check1))
                PhoneFormatter.isValidIdCard(text)
            }

            IdentityType.ID_TYPE_GO_PERMIT.code -> {
                mRlIDNumber?.setErrorText(getString(R.string.br_m_insurance_customer_record_base_info_ID_number_check2))
                PhoneFormatter.isPermitNumber(text)
            }

            IdentityType.ID_TYPE_GOT_RESIDENT_PATTERN.code -> {
                mRlIDNumber?.setErrorText(getString(R.string.br_m_insurance_customer_record_base_info_ID_number_check3))
                PhoneFormatter.isValidPrefixedId(text)
            }

            IdentityType.ID_TYPE_PASSPORT.code -> {
                mRlIDNumber?.setErrorText(getString(R.string.br_m_insurance_customer_record_base_info_ID_number_check4))
                PhoneFormatter.isPassport(text)
            }

            else -> true
        }
    }

    /**
     * 获取分类信息，为空时先创建
     */
    fun getCategoryInfoOrCreate(): CategoryInfoEntity? {
        // After this call customerInfo2 is non-null.
        if (customerInfo2 == null) {
            customerInfo2 = CategoryInfoEntity()
        }
        return customerInfo2
    }

    /**
     * 计算控件在窗口中的纵坐标（减去顶部偏移）
     */
    fun getScrollTargetY(view: View?): Int {
        // With no view the array stays at zero, so the result is the negative offset. Example: a
        // field at window y 900 with an offset of 150 px gives 750.
        val location = IntArray(2)
        view?.getLocationInWindow(location)
        return location[1] - resources.getDimensionPixelOffset(DimensR.dimen.y146)
    }

    /**
     * 保费信息新增、修改或删除后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditPremiumEvent(event: EditPremiumEvent) {
        // An added entry goes to the top of the list. When it is the only entry, the empty-state
        // view is hidden and CustomerDocumentChange(2) is posted.
        if (event.isAdd) {
            dataHolder.addData(0,
                    DocumentPremiumInfoEntity(event.id, event.fromInsurer, event.toInsurer, event.premiumName, event.premiumNo))
            if (dataHolder.data.size == 1) {
                policyEmptyLayout?.visibility = View.GONE
                EventBusHelper.post(CustomerDocumentChange(2))
            }
        } else {
            val data = dataHolder.data
            var position = -1
            // Finds the entry with the event's id. If several share that id the last one wins, and
            // -1 means none matched.
            data.forEachIndexed { index, item ->
                if (item.id == event.id) {
                    position = index
                }
            }
            // A delete of an unknown id removes nothing. If the list is then empty, the
            // empty-state view is still shown and the change is posted.
            if (event.isDel) {
                if (position > -1) {
                    dataHolder.remove(position)
                }
                if (dataHolder.data.isEmpty()) {
                    policyEmptyLayout?.visibility = View.VISIBLE
                    EventBusHelper.post(CustomerDocumentChange(2))
                }
            } else if (position > -1) {
                // An edit replaces the matching entry with a new entity and resets the adapter
                // with its own list. An unknown id is ignored.
                data[position] =
                        DocumentPremiumInfoEntity(event.id, event.fromInsurer, event.toInsurer, event.premiumName, event.premiumNo)
                dataHolder.setNewData(data)
            }
        }
    }

    /**
     * customerId must be set before any other read, because Delegates.notNull throws until it is
     * assigned. A missing or non-positive id never reaches the presenter, and only the loading
     * view is shown.
     */
    override fun initData(savedInstanceState: Bundle?) {
        titleBarView.setTitle(R.string.br_m_insurance_customer_record_info_title)
        customerId = intent.getLongExtra("key_customer_id", -1L)
        if (customerId > 0L) {
            presenter?.getData(customerId)
        } else {
            showLoading()
        }
    }

    /**
     * 显示客户档案详情
     */
    override fun showDetail(data: CustomerRecordResultEntity) {
        // The record is cached before anything is filled, because later saves, back presses and
        // merges compare against it.
        customerRecord = data
        // The mode comes from the launch extra, so after a save on a screen opened for viewing
        // this returns to view mode.
        setEditStatus(intent.getBooleanExtra("key_is_edit", false))

        data.baseInfo?.let { baseInfo ->
            fillRecord(baseInfo)
        }

        data.categoryInfo?.let {
            bindRecord(it)
        }

        // With no relations a single blank row is shown, so there is a row to fill in. Otherwise
        // each relation is added as it.copy() rather than as the object kept in customerRecord,
        // which the change checks compare against.
        if(data.relationInfoList.isNullOrEmpty()){
            relationAdapter.data.clear()
            relationAdapter.addData(RelationInfoEntity())
            relationAdapter.notifyDataSetChanged()
        }else{
            data.relationInfoList?.apply {
                relationAdapter.data.clear()
                forEach {
                    relationAdapter.addData(it.copy())
                }
                relationAdapter.notifyDataSetChanged()
            }
        }

        // A null premium list leaves the adapter as it is, and the empty-state view then follows
        // the adapter's size.
        data.documentPremiumInfoList?.let {
            dataHolder.setNewData(it)
        }
        if (dataHolder.data.isEmpty()) {
            policyEmptyLayout?.visibility = View.VISIBLE
        } else {
            policyEmptyLayout?.visibility = View.GONE
        }
    }

    /**
     * 设置编辑模式
     */
    fun setEditStatus(status: Boolean) {
        this.isEditing2 = status
        // Each call binds the action for the current mode: in edit mode a tap saves the record,
        // otherwise it turns edit mode on.
        titleBarView.setActionTextRes(if (status) CommonR.string.br_complete else CommonR.string.br_edit,
            listener = EditClickHandler(status, this)
        )
        titleBarView.setTitle(if (status) R.string.br_m_insurance_customer_record_edit_title else
            R.string.br_m_insurance_customer_record_info_title)
        setFieldsEditable(status)
    }

    /**
     * Switches every field between read-only and editable. Text fields toggle checking, the delete
     * button and input together. Picker rows only show or hide their arrow, since onClick already
     * ignores them outside edit mode.
     */
    fun setFieldsEditable(status: Boolean) {
        mRlName?.setCheck(status)
        mRlName?.setShowDel(status)
        mRlName?.setContentEnabled(status)
        customerSexSelect?.setArrowVisible(status)
        // This method never makes the phone row editable. In edit mode its arrow keeps its space
        // but stays invisible and the text takes the other color. Outside edit mode the arrow is
        // gone.
        mRlPhone?.setArrowVisibility(if (status) View.INVISIBLE else View.GONE)
        mRlPhone?.setContentTextColor(
                ContextCompat.getColor(this, if (status)
                    CommonR.color.br_color_b2b2b2 else CommonR.color.br_color_646464))
        mRlIDType?.setArrowVisible(status)
        mRlBirthday?.setArrowVisible(status)
        mRlIDNumber?.setCheck(status)
        mRlIDNumber?.setShowDel(status)
        mRlIDNumber?.setContentEnabled(status)
        mEtLocation?.isEnabled = status
        mIvLocation?.visibility = if (status) View.VISIBLE else View.GONE
        mRlHeight?.setArrowVisible(status)
        mRlWeight?.setArrowVisible(status)
        mRlPlateNumber?.setCheck(status)
        mRlPlateNumber?.setShowDel(status)
        mRlPlateNumber?.setContentEnabled(status)
        mRlCompany?.setCheck(status)
        mRlCompany?.setShowDel(status)
        mRlCompany?.setContentEnabled(status)
        mRlLiveType?.setArrowVisible(status)
        mRlMeetType?.setArrowVisible(status)
        mRlWedding?.setArrowVisible(status)
        mRlParentBirthDay?.setArrowVisible(status)
        mRlChildrenBirthDay?.setArrowVisible(status)
        mRlWXNumber?.setCheck(status)
        mRlWXNumber?.setShowDel(status)
        mRlWXNumber?.setContentEnabled(status)
        mRlQQNumber?.setCheck(status)
        mRlQQNumber?.setShowDel(status)
        mRlQQNumber?.setContentEnabled(status)
        mRlEmail?.setCheck(status)
        mRlEmail?.setShowDel(status)
        mRlEmail?.setContentEnabled(status)
        mRlTel?.setCheck(status)
        mRlTel?.setShowDel(status)
        mRlTel?.setContentEnabled(status)
        mRlSOSName?.setCheck(status)
        mRlSOSName?.setShowDel(status)
        mRlSOSName?.setContentEnabled(status)
        mRlSOSPhone?.setCheck(status)
        mRlSOSPhone?.setShowDel(status)
        mRlSOSPhone?.setContentEnabled(status)
        mRlFrom?.setArrowVisible(status)
        mRlAge?.setArrowVisible(status)
        mRlIncome?.setCheck(status)
        mRlIncome?.setShowDel(status)
        mRlIncome?.setContentEnabled(status)
        mRlMaritalStatus?.setArrowVisible(status)
        mRlMeetTime?.setArrowVisible(status)
        mRlMeetLive?.setArrowVisible(status)
        mRlMeetDif?.setArrowVisible(status)
        mRlJob?.setArrowVisible(status)
        introduceLayout?.setArrowVisible(status)
        // The add-relation action and both adapters follow the mode through their editable flags.
        addRelationText?.visibility = if (status) View.VISIBLE else View.GONE
        relationAdapter.editable = status
        helper.editable = status
    }

    /**
     * A further set of bindings to ids already bound above. Several of them, such as rootLayout,
     * scrollView, customerSexSelect, relationList and policyList, are the names the code uses
     * elsewhere.
     */
    private val rootLayout: KeyboardLayout by bindView(R.id.kl_root)
    private val scrollView: NestedScrollView by bindView(R.id.nsv_container)
    private val customerNameEdit: LoseFocusCheckEditText by bindView(R.id.rl_customer_name)
    private val customerSexSelect: SelectComponentView by bindView(R.id.rl_customer_sex)
    private val customerIdTypeSelect: SelectComponentView by bindView(R.id.rl_customer_ID_type)
    private val customerLocationEdit: EditText by bindView(R.id.et_customer_location)
    private val infoMoreContainer: LinearLayout by bindView(R.id.ll_info_more_container)
    private val customerHeightSelect: SelectComponentView by bindView(R.id.rl_customer_height)
    private val customerPlateNumberEdit: LoseFocusCheckEditText by bindView(R.id.rl_customer_plate_number)
    private val customerCompanyEdit: LoseFocusCheckEditText by bindView(R.id.rl_customer_company)
    private val customerMeetTypeSelect: SelectComponentView by bindView(R.id.rl_customer_meet_type)
    private val customerWeddingSelect: SelectComponentView by bindView(R.id.rl_customer_wedding)
    private val customerParentBirthdaySelect: SelectComponentView by bindView(R.id.rl_customer_parent_birthday)
    private val customerChildrenBirthdaySelect: SelectComponentView by bindView(R.id.rl_customer_children_birthday)
    private val customerWxNumberEdit: LoseFocusCheckEditText by bindView(R.id.rl_customer_wx_number)
    private val customerQqNumberEdit: LoseFocusCheckEditText by bindView(R.id.rl_customer_qq_number)
    private val customerEmailEdit: LoseFocusCheckEditText by bindView(R.id.rl_customer_email)
    private val customerTelephoneEdit: LoseFocusCheckEditText by bindView(R.id.rl_customer_telephone)
    private val familyInfoMoreIcon: ImageView by bindView(R.id.iv_family_info_more)
    private val relationList: RecyclerView by bindView(R.id.rv_customer_relation)
    private val typeInfoMoreIcon: ImageView by bindView(R.id.iv_customer_type_info_more)
    private val typeContainer: LinearLayout by bindView(R.id.ll_customer_type_container)
    private val customerAgeSelect: SelectComponentView by bindView(R.id.rl_customer_age)
    private val customerIncomeEdit: LoseFocusCheckEditText by bindView(R.id.rl_customer_income)
    private val customerMeetLevelSelect: SelectComponentView by bindView(R.id.rl_customer_meet_level)
    private val customerMeetDifSelect: SelectComponentView by bindView(R.id.rl_customer_meet_dif)
    private val customerJobSelect: SelectComponentView by bindView(R.id.rl_customer_job)
    private val policyEmptyLayout: RelativeLayout by bindView(R.id.rl_policy_empty)
    private val policyList: RecyclerView by bindView(R.id.rv_customer_policy)
    /**
     * Set from the launch extra in initData; reading it before that throws.
     */
    var customerId: Long by Delegates.notNull()
    /**
     * Aliases for the lazily created adapters, so either name reaches the same instance.
     */
    private val policyAdapter: CustomerPolicyAdapter get() = mPolicyAdapter
    private val helper: RemarkPhoneAdapter get() = mRemarkPhoneAdapter
    private val relationAdapter: RelationAdapter get() = mRelationAdapter

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_customer_record
    }

    fun isTitleBarEnabled(): Boolean {
        return true
    }

    override fun getContentView(): View? {
        return scrollView
    }

    // 键盘显示/隐藏时，把滚动区域的底部边距调整为回调给出的高度
    private fun setupKeyboardListener() {
        // The cast requires the scroll view to sit in a LinearLayout. The flag argument is not
        // used.
        rootLayout?.setKeyboardListener(KeyboardListener { flag: Boolean, margin: Int ->
            scrollView?.apply {
                val params = layoutParams as LinearLayout.LayoutParams
                params.bottomMargin = margin
                layoutParams = params
            }
        })
    }

    override fun createPresenter(): CustomerRecordPresenter {
        return CustomerRecordPresenter(this)
    }

    companion object {
        /**
         * Starts the screen only while the app is active and otherwise shows a toast. The two
         * extras use the keys that initData, showDetail, validateAndSave and showCustomers read
         * back.
         */
        fun launch(context: Context, customerId: Long, isEdit: Boolean = false) {
            // 启动客户信息记录
            if (BrBaseModuleApplication.appContext.isAppActive) {
                context.startActivity(
                    Intent(context, CustomerRecordActivity::class.java)
                        .putExtra("key_customer_id", customerId)
                        .putExtra("key_is_edit", isEdit)
                )
            } else ToastUtil.showAppInactive()
        }
    }
}
