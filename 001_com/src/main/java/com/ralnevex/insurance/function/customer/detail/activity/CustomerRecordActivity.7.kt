package com.ralnevex.insurance.function.customer.detail.activity

import android.view.View
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.presenter.CustomerRecordPresenter
import com.ralnevex.insurance.customer.CategoryInfoEntity
import com.ralnevex.insurance.customer.CustomerBaseInfoEntity
import com.ralnevex.insurance.customer.CustomerDocumentChange
import com.ralnevex.insurance.customer.CustomerListView
import com.ralnevex.insurance.customer.CustomerRecordResultEntity
import com.shared.DataHolder
import com.shared.EventDispatcher
import com.ralnevex.insurance.customer.FriendRemarkInfo
import com.ralnevex.insurance.customer.RelationInfoEntity
import com.shared.ToastUtil

/**
 * 客户档案
 */
class CustomerRecordActivity : BaseActivity<CustomerRecordPresenter>(), CustomerListView, View.OnClickListener {

    val dataHolder by lazy { DataHolder(DataHolder.CONFIG_TYPE_DOCUMENT) }
    var customerInfo: CustomerBaseInfoEntity? = null
    var customerInfo2: CategoryInfoEntity? = null
    var customerRecord: CustomerRecordResultEntity? = null

    // After saving: closes when editing, otherwise merges the edited values into the
    // cached record and shows it again.
    override fun showCustomers(list: MutableList<RelationInfoEntity>) {
        // Posted before the edit/view branch, so listeners hear of the change whichever way the
        // screen continues.
        EventDispatcher.post(CustomerDocumentChange(1))
        ToastUtil.show(R.string.br_m_insurance_customer_record_family_info_edit_success_hint)
        // A missing extra counts as false, so the merge-and-redisplay path is the default.
        if (intent.getBooleanExtra("key_is_edit", false)) {
            finish()
        } else {
            // With no edited base info, the cached base fields stay as they are. Every write here
            // does nothing when customerRecord or its baseInfo is null.
            customerInfo?.let {info ->
                if (getNameEdit()?.getContent() != customerRecord?.baseInfo?.remarkName) {
                    customerRecord?.baseInfo?.remarkName = info.remarkName
                }
                // Fields without a box are only overwritten when a non-empty or non-null value
                // arrives. An empty value keeps the cached one.
                if (!info.sex.isNullOrEmpty()) {
                    customerRecord?.baseInfo?.sex = info.sex
                }
                if (info.remarkPhoneList != customerRecord?.baseInfo?.remarkPhoneList) {
                    customerRecord?.baseInfo?.remarkPhoneList = info.remarkPhoneList
                }
                // Must run after the sex merge: it sends the merged record's sex, which falls back
                // to the cached value when info.sex is empty.
                EventDispatcher.post(FriendRemarkInfo(getCustomerId(),info.remarkPhoneList?:"",info.displayName,customerRecord?.baseInfo?.sex))

                if (getBirthdayEdit()?.getContent() != customerRecord?.baseInfo?.identityNo) {
                    customerRecord?.baseInfo?.identityNo = info.identityNo
                }
                if (info.identityType != null) {
                    customerRecord?.baseInfo?.identityType = info.identityType
                }
                if (!info.birthdayStr.isNullOrEmpty()) {
                    customerRecord?.baseInfo?.birthdayStr = info.birthdayStr
                }
                if (getLocationEditText()?.text.toString() != customerRecord?.baseInfo?.address) {
                    customerRecord?.baseInfo?.address = info.address
                }
                if (!info.height.isNullOrEmpty()) {
                    customerRecord?.baseInfo?.height = info.height
                }
                if (!info.weight.isNullOrEmpty()) {
                    customerRecord?.baseInfo?.weight = info.weight
                }
                if (getCarNoEdit()?.getContent() != customerRecord?.baseInfo?.carNo) {
                    customerRecord?.baseInfo?.carNo = info.carNo
                }
                if (getCompanyEdit()?.getContent() != customerRecord?.baseInfo?.company) {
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
                if (getPlateNumberEdit()?.getContent() != customerRecord?.baseInfo?.wxNo) {
                    customerRecord?.baseInfo?.wxNo = info.wxNo
                }
                if (getLiveTypeEdit()?.getContent() != customerRecord?.baseInfo?.qqNo) {
                    customerRecord?.baseInfo?.qqNo = info.qqNo
                }
                if (getEmailEdit()?.getContent() != customerRecord?.baseInfo?.email) {
                    customerRecord?.baseInfo?.email = info.email
                }
                if (getTelephoneEdit()?.getContent() != customerRecord?.baseInfo?.homePhone) {
                    customerRecord?.baseInfo?.homePhone = info.homePhone
                }
                if (getPolicyEdit()?.getContent() != customerRecord?.baseInfo?.emergencyContact) {
                    customerRecord?.baseInfo?.emergencyContact = info.emergencyContact
                }
                if (getCustomerChildEdit()?.getContent() != customerRecord?.baseInfo?.emergencyPhone) {
                    customerRecord?.baseInfo?.emergencyPhone = info.emergencyPhone
                }
            }

            customerInfo2?.let {
                // An empty source list keeps the previous sources rather than clearing them.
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

            // The relation list is replaced wholesale by the saved list, not merged.
            customerRecord?.relationInfoList = list
            // Premium rows come from the shared holder, reflecting any edits made in this screen.
            customerRecord?.documentPremiumInfoList = dataHolder.getData()
            // The record is captured as it before the fields are nulled, so showDetail still gets
            // it. A later save without a fresh load then merges nothing stale.
            customerRecord?.let {
                customerInfo2 = null
                customerRecord = null
                showDetail(it)
            }
        }
    }

}
