package com.ralnevex.insurance.function.customer.detail.activity

import android.view.View
import android.widget.ImageView
import com.ralnevex.common.R.mipmap
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.constant.DocumentConfigElementType
import com.ralnevex.insurance.function.customer.detail.presenter.CustomerRecordPresenter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ralnevex.insurance.customer.BaseFunction
import com.shared.ClickGuard
import com.ralnevex.insurance.customer.CustomerListView
import com.ralnevex.insurance.customer.CustomerRecordResultEntity
import com.ralnevex.insurance.customer.CustomerSourceDialog
import com.shared.DateFormatUtils
import com.ralnevex.insurance.customer.KeyboardUtils
import com.shared.LocationInfo
import com.shared.NetworkUtils
import com.ralnevex.insurance.customer.NumberPickerDialog
import com.ralnevex.insurance.customer.RelationInfoEntity
import com.shared.ToastUtil
import kooterknife.ʻᵔˏי

/**
 * Customer record screen. A single click listener handles every picker, panel toggle and
 * navigation view. Picked values go into mDataSource or customerInfo, and customerRecord is only
 * read, as a fallback for the source list.
 */
class CustomerRecordActivity : BaseActivity<CustomerRecordPresenter>(), CustomerListView, View.OnClickListener {

    private var customerRecord: CustomerRecordResultEntity? = null
    /**
     * True while the more-info panel is expanded.
     */
    private var isEditing = false
    /**
     * True while the family-info panel is expanded.
     */
    private var isLocationRequested = false
    /**
     * Gates the pickers, the location button and the add-relation action; while false, clicks on
     * them do nothing.
     */
    private var isEditing2: Boolean = false
    /**
     * True while the customer-type panel is expanded.
     */
    private var isNamePanelOpen: Boolean = false
    private val rootLayout: View by ʻᵔˏי(R.id.kl_root)
    private val scrollContainer: View by ʻᵔˏי(R.id.nsv_container)
    private val customerNameLayout: View by ʻᵔˏי(R.id.rl_customer_name)
    private val customerPhoneLayout: View by ʻᵔˏי(R.id.rl_customer_phone)
    private val customerPhoneList: View by ʻᵔˏי(R.id.rv_customer_phone_list)
    private val customerLocationEdit: View by ʻᵔˏי(R.id.et_customer_location)
    private val locationIcon: ImageView by ʻᵔˏי(R.id.iv_get_location)
    private val moreInfoMoreLayout: View by ʻᵔˏי(R.id.rl_more_info_more)
    private val customerHeightLayout: View by ʻᵔˏי(R.id.rl_customer_height)
    private val customerWeightLayout: View by ʻᵔˏי(R.id.rl_customer_weight)
    private val customerCompanyLayout: View by ʻᵔˏי(R.id.rl_customer_company)
    private val customerChildrenBirthdayLayout: View by ʻᵔˏי(R.id.rl_customer_children_birthday)
    private val customerEmailLayout: View by ʻᵔˏי(R.id.rl_customer_email)
    private val customerTelephoneLayout: View by ʻᵔˏי(R.id.rl_customer_telephone)
    private val customerSosNameLayout: View by ʻᵔˏי(R.id.rl_customer_sos_name)
    private val customerSosPhoneLayout: View by ʻᵔˏי(R.id.rl_customer_sos_phone)
    private val familyInfoMoreLayout: View by ʻᵔˏי(R.id.rl_family_info_more)
    private val customerRelationList: View by ʻᵔˏי(R.id.rv_customer_relation)
    private val customerTypeInfoMoreLayout: View by ʻᵔˏי(R.id.rl_customer_type_info_more)

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A rejected click still reports to analytics before returning, so every click is tracked
        // exactly once, whether or not it is handled.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Focus and the keyboard are dealt with for every branch, including the panel toggles,
        // before any dialog or screen opens.
        focusView(v)
        KeyboardUtils.hideKeyboard(this)
        when (v) {
            // Each picker updates the shown text and the stored value together, inside its own
            // callback, so a cancelled dialog leaves both untouched.
            getCustomerSexSelect() -> {
                if (isEditing2) {
                    showGenderDialog()
                }
            }
            getIdTypeSelect() -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.IDENTITY) { s, integer ->
                        getIdTypeSelect()?.setContentText(s)
                        mDataSource?.identityType = integer
                        // identityType and signPaperType both receive the same code from the
                        // dialog.
                        signPaperType = integer
                        // Validated again after the type changes, so an identity number entered
                        // earlier is rechecked.
                        getIdentityNumberEdit()?.validateField()
                    }
                }
            }
            getBirthdaySelect() -> {
                if (isEditing2) {
                    // 已选日期可拆成 年/月/日 三段时，以其作为初始日期
                    val birthdayContent: String? = getBirthdaySelect()?.getContent()
                    // dropLastWhile drops trailing empty pieces, so "1990/05/12/" still gives
                    // three parts. Each part goes through toInt, so all three must be numeric.
                    val birthdayParts = birthdayContent?.split(Regex("/"))?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    // Any other shape, including null or empty content, falls back to a picker
                    // that starts from 2000.
                    if (birthdayParts != null && birthdayParts.size == 3) {
                        BaseFunction.show(
                            this,
                            birthdayParts[0].toInt(),
                            birthdayParts[1].toInt(),
                            birthdayParts[2].toInt(),
                            1930
                        ) { birthday, _ ->
                            if (birthday.isNotEmpty()) {
                                // The picker returns a string in the DateFormatUtils.date pattern.
                                // It is stored as epoch millis and shown in the dateSlash pattern,
                                // and that shown text is what the split above reads back next
                                // time. An empty result changes neither the text nor the data.
                                val millis = DateFormatUtils.parseToMillis(
                                    birthday,
                                    DateFormatUtils.date.get()
                                )
                                getBirthdaySelect()
                                    ?.setContentText(DateFormatUtils.formatMillis(millis,
                                            DateFormatUtils.dateSlash.get()))
                                // birthdayStr holds the millis as a decimal string, not the
                                // displayed text.
                                mDataSource?.birthdayStr = millis.toString()
                            }
                        }
                    } else {
                        // The fallback picker still uses 1930 as its earliest year, the same as
                        // the prefilled one.
                        BaseFunction.show(this, 2000, startYear = 1930) { birthday, _ ->
                            if (birthday.isNotEmpty()) {
                                val millis = DateFormatUtils.parseToMillis(
                                    birthday,
                                    DateFormatUtils.date.get()
                                )
                                getBirthdaySelect()
                                    ?.setContentText(DateFormatUtils.formatMillis(millis,
                                            DateFormatUtils.dateSlash.get()))
                                mDataSource?.birthdayStr = millis.toString()
                            }
                        }
                    }
                }
            }
            getLocationButton() -> {
                if (isEditing2) {
                    // No location request is made while offline; the network error toast is shown
                    // instead.
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        LocationHelper.startLocation(this, object : LocationHelper.LocationCallback {
                            override fun onResult(info: LocationInfo?) {
                                if (info != null) {
                                    // The address comes from LocationHelper.getLastLocation(), not
                                    // from info; info only decides success. A null info and an
                                    // empty address both show the same error toast.
                                    val address = LocationHelper.getLastLocation()?.address
                                    if (address.isNullOrEmpty()) {
                                        ToastUtil.showToast(getString(R.string.br_m_insurance_location_error))
                                    } else {
                                        getCustomerLocationText()
                                            ?.setText(LocationHelper.getLastLocation()?.address)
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
            // The panel toggles work whether or not isEditing2 is set. The pickers, the location
            // button and the add-relation action only respond while it is true.
            getMoreInfoToggle() -> {
                // Visibility is picked from the old value before the flip. When true, the panel is
                // shown and the arrow points up; when false, it is hidden and the arrow points
                // down.
                getMoreInfoContainer()?.visibility = if (isEditing) View.GONE else View.VISIBLE
                isEditing = !isEditing
                if (isEditing) {
                    getMoreInfoArrow()?.setImageResource(mipmap.br_ic_arrow_up)
                } else {
                    getMoreInfoArrow()?.setImageResource(mipmap.br_ic_arrow_down)
                }
            }
            getHeightSelect() -> {
                if (isEditing2) {
                    // value.toInt() truncates, so 175.9 is shown and stored as "175". Height and
                    // weight are stored as strings.
                    NumberPickerDialog.show(this, 100.0, 250.0, 0.0, "cm") { value ->
                        getHeightSelect()?.setContentText(
                            getString(
                                R.string.br_m_insurance_customer_record_more_info_height,
                                value.toInt().toString()
                            )
                        )
                        mDataSource?.height = value.toInt().toString()
                    }
                }
            }
            getWeightSelect() -> {
                if (isEditing2) {
                    // Truncated the same way as height, so 62.7 becomes "62".
                    NumberPickerDialog.show(this, 10.0, 200.0, 0.0, "kg") { value ->
                        getWeightSelect()?.setContentText(
                            getString(
                                R.string.br_m_insurance_customer_record_more_info_weight,
                                value.toInt().toString()
                            )
                        )
                        mDataSource?.weight = value.toInt().toString()
                    }
                }
            }
            getLifeEnvironmentSelect() -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.LIFE_ENVIRONMENT) { s, integer ->
                        getLifeEnvironmentSelect()?.setContentText(s)
                        mDataSource?.lifeEnvironment = integer
                    }
                }
            }
            getMeetSelect() -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.MEET) { s, integer ->
                        getMeetSelect()?.setContentText(s)
                        mDataSource?.meet = integer
                    }
                }
            }
            getWeddingSelect() -> {
                if (isEditing2) {
                    val weddingContent: String? = getWeddingSelect()?.getContent()
                    val weddingParts = weddingContent?.split(Regex("/"))?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    if (weddingParts != null && weddingParts.size == 3) {
                        // Unlike the birthday pickers, the wedding picker passes an upper bound of
                        // 2100 as well as the 1930 lower bound.
                        BaseFunction.show(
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
                                getWeddingSelect()
                                    ?.setContentText(DateFormatUtils.formatMillis(marry,
                                            DateFormatUtils.dateSlash.get()))
                                mDataSource?.marryDay = marry.toString()
                            }
                        }
                    } else {
                        BaseFunction.show(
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
                                getWeddingSelect()
                                    ?.setContentText(DateFormatUtils.formatMillis(marry,
                                            DateFormatUtils.dateSlash.get()))
                                mDataSource?.marryDay = marry.toString()
                            }
                        }
                    }
                }
            }
            getChildrenBirthdaySelect() -> {
                if (isEditing2) {
                    val birthdayContent: String? = getChildrenBirthdaySelect()?.getContent()
                    val birthdayParts = birthdayContent?.split(Regex("/"))?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    if (birthdayParts != null && birthdayParts.size == 3) {
                        BaseFunction.show(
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
                                getChildrenBirthdaySelect()
                                    ?.setContentText(DateFormatUtils.formatMillis(millis,
                                            DateFormatUtils.dateSlash.get()))
                                mDataSource?.childBirthday = millis.toString()
                            }
                        }
                    } else {
                        BaseFunction.show(this, 2000, startYear = 1930) { birthday, _ ->
                            if (birthday.isNotEmpty()) {
                                val millis = DateFormatUtils.parseToMillis(
                                    birthday,
                                    DateFormatUtils.date.get()
                                )
                                getChildrenBirthdaySelect()
                                    ?.setContentText(DateFormatUtils.formatMillis(millis,
                                            DateFormatUtils.dateSlash.get()))
                                mDataSource?.childBirthday = millis.toString()
                            }
                        }
                    }
                }
            }
            getParentBirthdaySelect() -> {
                if (isEditing2) {
                    val birthdayContent: String? = getParentBirthdaySelect()?.getContent()
                    val birthdayParts = birthdayContent?.split(Regex("/"))?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    if (birthdayParts != null && birthdayParts.size == 3) {
                        BaseFunction.show(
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
                                getParentBirthdaySelect()
                                    ?.setContentText(DateFormatUtils.formatMillis(millis,
                                            DateFormatUtils.dateSlash.get()))
                                mDataSource?.parentsBirthday = millis.toString()
                            }
                        }
                    } else {
                        BaseFunction.show(this, 2000, startYear = 1930) { birthday, _ ->
                            if (birthday.isNotEmpty()) {
                                val millis = DateFormatUtils.parseToMillis(
                                    birthday,
                                    DateFormatUtils.date.get()
                                )
                                getParentBirthdaySelect()
                                    ?.setContentText(DateFormatUtils.formatMillis(millis,
                                            DateFormatUtils.dateSlash.get()))
                                mDataSource?.parentsBirthday = millis.toString()
                            }
                        }
                    }
                }
            }
            getFamilyInfoToggle() -> {
                // Same toggle pattern as the more-info panel, driven by isLocationRequested.
                getFamilyInfoContainer()?.visibility = if (isLocationRequested) View.GONE else View.VISIBLE
                isLocationRequested = !isLocationRequested
                if (isLocationRequested) {
                    getMoreInfoArrow()?.setImageResource(mipmap.br_ic_arrow_up)
                } else {
                    getMoreInfoArrow()?.setImageResource(mipmap.br_ic_arrow_down)
                }
            }
            getCustomerSourceSelect() -> {
                if (isEditing2) {
                    // 优先取当前编辑中的来源，否则取档案中已有的来源
                    val list: List<Int>? = customerInfo?.sourceList ?:
                        customerRecord?.categoryInfo?.sourceList
                    // list may be null when neither source list is set. The chosen list is written
                    // only to customerInfo; the record's categoryInfo list is left as it was.
                    CustomerSourceDialog.show(this, list) { source, checkList ->
                        getCustomerSourceSelect()?.setContentText(source)
                        customerInfo?.sourceList = checkList
                    }
                }
            }
            // The picker bounds here are 1 and 120. The chosen value is truncated to a whole
            // number before it is shown and stored.
            getAgeSelect() -> {
                if (isEditing2) {
                    NumberPickerDialog.show(
                        this,
                        1.0,
                        120.0,
                        35.0,
                        getString(R.string.br_m_insurance_age_unit)
                    ) { value ->
                        getAgeSelect()?.setContentText(value.toInt().toString())
                        // Age is stored as an Int, unlike height and weight.
                        customerInfo?.age = value.toInt()
                    }
                }
            }
            getMarrySelect() -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.MARRY) { s, integer ->
                        getMarrySelect()?.setContentText(s)
                        customerInfo?.marry = integer
                    }
                }
            }
            getKnowYearSelect() -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.KNOW_YEAR) { s, integer ->
                        getKnowYearSelect()?.setContentText(s)
                        customerInfo?.knowYear = integer
                    }
                }
            }
            getKnowLevelSelect() -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.KNOW_LEVEL) { s, integer ->
                        getKnowLevelSelect()?.setContentText(s)
                        customerInfo?.knowLevel = integer
                    }
                }
            }
            getMeetingLevelSelect() -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.MEETING_LEVEL) { s, integer ->
                        getMeetingLevelSelect()?.setContentText(s)
                        customerInfo?.meetingLevel = integer
                    }
                }
            }
            getCareerSelect() -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.CAREER) { s, integer ->
                        getCareerSelect()?.setContentText(s)
                        customerInfo?.career = integer
                    }
                }
            }
            getInstructionLevelSelect() -> {
                if (isEditing2) {
                    showElementTypeDialog(DocumentConfigElementType.INSTRUCTION_LEVEL) { s, integer ->
                        getInstructionLevelSelect()?.setContentText(s)
                        customerInfo?.instructionLevel = integer
                    }
                }
            }
            getCustomerPolicyTitle() -> {
                // Policies are capped at 20. With 20 or more rows already listed, a toast is shown
                // instead of opening CustomerPolicyActivity. This branch does not check
                // isEditing2.
                if (getDataHolder().data.size < 20)
                    CustomerPolicyActivity.start(
                        this,
                        mCustomerId
                    )
                else ToastUtil.showToastRes(R.string.br_m_insurance_customer_record_policy_info_max_size_hint)
            }
            getCustomerTypeInfoToggle() -> {
                // Same toggle pattern, driven by isNamePanelOpen.
                getCustomerTypeInfoContainer()?.visibility =
                    if (isNamePanelOpen) View.GONE else View.VISIBLE
                isNamePanelOpen = !isNamePanelOpen
                if (isNamePanelOpen) {
                    getCustomerTypeInfoArrow()?.setImageResource(mipmap.br_ic_arrow_up)
                } else {
                    getCustomerTypeInfoArrow()?.setImageResource(mipmap.br_ic_arrow_down)
                }
            }
            getAddRelationText() -> {
                if (isEditing2) {
                    // Relations are capped at 4 rows. Each tap below the cap appends one empty
                    // RelationInfoEntity.
                    if (getRelationAdapter().data.size < 4) {
                        getRelationAdapter().addData(RelationInfoEntity())
                        getRelationAdapter().notifyItemRangeChanged(0, 1)
                    } else {
                        ToastUtil.showToastRes(R.string.br_m_insurance_customer_record_family_info_add_hint)
                    }
                }
            }
        }
        // This is the only tracking call for accepted clicks. Any new early return inside the when
        // must also call trackViewOnClick.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
