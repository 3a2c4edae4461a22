package com.ralnevex.insurance.function.customer.detail.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.constant.IdentityType
import com.ralnevex.insurance.function.customer.detail.presenter.CustomerRecordPresenter
import com.ralnevex.insurance.customer.CustomerListView
import com.shared.PhoneFormatter
import com.ralnevex.insurance.customer.SpaceItemDecoration
import kooterknife.bindView
import com.ralnevex.lib_dimens.R as DimensR

/**
 * Registered as the click listener for every selectable row in initView(), so all those taps
 * arrive at this activity's onClick.
 */
class CustomerRecordActivity : BaseActivity<CustomerRecordPresenter>(), CustomerListView
    , View.OnClickListener {

    // When null or not a known IdentityType code, isValidIdNumber accepts any ID number and sets
    // no error text.
    @JvmField
    var identityType: Int? = null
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


    override fun showPageCount(totalCount: Int) {
        // totalCount is used as a position in relationAdapter. Negative or out-of-range values are
        // ignored and the current selection stays as it was. With 3 items, only 0 to 2 are
        // applied.
        if (totalCount >= 0 && totalCount < relationAdapter.getData().size) {
            relationAdapter.setSelectedPosition(totalCount)
        }
    }

    override fun initView() {
        setupKeyboardListener()
        customerSexSelect?.setOnClickListener(this)
        idTypeSelect?.setOnClickListener(this)
        customerMeetLevelSelect?.setOnClickListener(this)
        customerAvatarView?.setOnClickListener(this)
        customerAgeContainer?.setOnClickListener(this)
        heightSelect?.setOnClickListener(this)
        customerHeightSelect?.setOnClickListener(this)
        customerJobSelect?.setOnClickListener(this)
        meetTypeSelect?.setOnClickListener(this)
        weddingSelect?.setOnClickListener(this)
        parentBirthdaySelect?.setOnClickListener(this)
        childrenBirthdaySelect?.setOnClickListener(this)
        customerTypeLayout?.setOnClickListener(this)
        customerTypeSelect?.setOnClickListener(this)
        ageSelect?.setOnClickListener(this)
        customerSexChoice?.setOnClickListener(this)
        customerCompanySelect?.setOnClickListener(this)
        meetLevelSelect?.setOnClickListener(this)
        meetDifSelect?.setOnClickListener(this)
        jobSelect?.setOnClickListener(this)
        customerMeetSelect?.setOnClickListener(this)
        customerPolicyTitle?.setOnClickListener(this)
        customerEmailContainer?.setOnClickListener(this)
        addRelationText?.setOnClickListener(this)
        customerPolicyList?.layoutManager = LinearLayoutManager(this)
        customerPolicyList?.setNestedScrollingEnabled(false)
        // View type 0 keeps no recycled holders, so its rows are created anew instead of reused
        // from the pool.
        customerPolicyList?.recycledViewPool?.setMaxRecycledViews(0, 0)
        customerPolicyList?.adapter = helper
        policyList?.layoutManager = LinearLayoutManager(this)
        policyList?.setNestedScrollingEnabled(false)
        policyList?.addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelOffset(DimensR.dimen.x20)))
        policyList?.adapter = dataHolder
        relationList?.setLayoutManager(LinearLayoutManager(this))
        relationList?.setNestedScrollingEnabled(false)
        relationList?.adapter = relationAdapter
        // Each validator first copies the text into the data source, then validates. Text that
        // fails validation is still stored.
        nameEdit?.setValidator { text ->
            if (peekDataSource(this)!= null) peekDataSource(this)!!.setRemarkName(text)
            // Optional; when filled in, 2 to 16 characters
            return@setValidator text.isNullOrEmpty() || text.length in 2..16
        }

        // The ID number rule depends on identityType, which should be set before this field is
        // validated.
        customerTelephoneEdit?.setValidator { text ->
            if (peekDataSource(this) != null) peekDataSource(this)!!.setIdentityNo(text)
            return@setValidator text.isNullOrEmpty() || isValidIdNumber(text)
        }

        birthdayEdit?.setValidator { text ->
            if (peekDataSource(this) != null) peekDataSource(this)!!.setCarNo(text)
            return@setValidator true
        }

        companyEdit?.setValidator { text ->
            if (peekDataSource(this) != null) peekDataSource(this)!!.setCompany(text)
            return@setValidator true
        }

        plateNumberEdit?.setValidator { text ->
            if (peekDataSource(this) != null) peekDataSource(this)!!.setWxNo(text)
            return@setValidator true
        }
        emailEdit?.setValidator { text ->
            if (peekDataSource(this) != null) peekDataSource(this)!!.setEmail(text)
            // An empty email is valid. Only a non-empty, malformed address fails.
            if (text.isNullOrEmpty()) {
                return@setValidator true
            } else {
                val isValid = PhoneFormatter.isEmail(text)
                if (!isValid) {
                    // Input containing Chinese characters gets its own error message.
                    if (PhoneFormatter.containsChinese(text)) {
                        peekEmailEdit(this)?.setErrorText(getString(R.string.br_m_insurance_customer_record_more_info_email_check1))
                    } else {
                        peekEmailEdit(this)?.setErrorText(getString(R.string.br_m_insurance_customer_record_more_info_email_check))
                    }
                }
                return@setValidator isValid
            }
        }
        telephoneEdit?.setValidator { text ->
            if (peekDataSource(this) != null) peekDataSource(this)!!.setHomePhone(text)
            return@setValidator true
        }
        policyEdit?.setValidator { text ->
            if (peekDataSource(this) != null) peekDataSource(this)!!.setEmergencyContact(text)
            // Optional; when filled in, 2 to 16 characters
            return@setValidator text.isNullOrEmpty() || text.length in 2..16
        }
        customerChildEdit?.setValidator { text ->
            if (peekDataSource(this) != null) peekDataSource(this)!!.setEmergencyPhone(text)
            return@setValidator  text.isNullOrEmpty()  || PhoneFormatter.isPhone(text)
        }
        // Salary changes only on a parsed value of at least 1000. "1500" sets salary to 1500 and
        // passes. "999" fails and leaves salary unchanged. "abc" and values beyond the Long range
        // throw, are caught, pass, and leave salary unchanged. Empty text passes without touching
        // salary.
        incomeEditText?.setValidator{text ->
            // A parsed income below 1000 is rejected; input that does not parse is not
            try {
                if(!text.isNullOrEmpty()) {
                    val d = text.toLong()
                    if (d  >= 1000) {
                        getCustomerInfoOf(this)?.salary=d
                        return@setValidator true
                    }
                    return@setValidator false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@setValidator true
        }
        // This field's text is stored as the QQ number.
        liveTypeEdit?.setValidator { text ->
            if (peekDataSource(this) != null) peekDataSource(this)!!.setQqNo(text)
            // Optional; when filled in, 5 to 12 characters
            return@setValidator text.isNullOrEmpty() || text.length in 5..12
        }
    }

    // The error text is set before the check, so the message for the current type is already in
    // place if validation fails. Each branch sets both the message and the rule for one identity
    // type.
    fun isValidIdNumber(text: String?): Boolean {
        return when (identityType) {
            IdentityType.ID_TYPE_ID_CARD.code -> {
                customerTelephoneEdit?.setErrorText(getString(R.string.br_m_insurance_customer_record_base_info_ID_number_check1))
                PhoneFormatter.isValidIdCard(text)
            }

            IdentityType.ID_TYPE_GO_PERMIT.code -> {
                customerTelephoneEdit?.setErrorText(getString(R.string.br_m_insurance_customer_record_base_info_ID_number_check2))
                PhoneFormatter.isPermitNumber(text)
            }

            IdentityType.ID_TYPE_GOT_RESIDENT_PATTERN.code -> {
                customerTelephoneEdit?.setErrorText(getString(R.string.br_m_insurance_customer_record_base_info_ID_number_check3))
                PhoneFormatter.isValidPrefixedId(text)
            }

            IdentityType.ID_TYPE_PASSPORT.code -> {
                customerTelephoneEdit?.setErrorText(getString(R.string.br_m_insurance_customer_record_base_info_ID_number_check4))
                PhoneFormatter.isPassport(text)
            }

            else -> true
        }
    }


}
