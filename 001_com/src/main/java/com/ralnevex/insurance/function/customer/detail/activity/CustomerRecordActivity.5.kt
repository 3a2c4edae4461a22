package com.ralnevex.insurance.function.customer.detail.activity

import android.view.View
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.presenter.CustomerRecordPresenter
import com.google.gson.Gson
import com.ralnevex.insurance.customer.CategoryInfoEntity
import com.ralnevex.insurance.customer.CustomerBaseInfoEntity
import com.ralnevex.insurance.customer.CustomerListView
import com.ralnevex.insurance.customer.CustomerRecordResultEntity
import com.shared.PhoneFormatter
import com.ralnevex.insurance.customer.RelationInfoEntity
import kooterknife.bindView

/*
 * Customer record screen: checks each customer field and submits the changed record.
 */
class CustomerRecordActivity : BaseActivity<CustomerRecordPresenter>(), CustomerListView,
    View.OnClickListener {

    /**
     * customerRecord is the baseline: each field is compared against its base info, and a value is
     * written only when it differs.
     */
    private var customerInfo: CustomerBaseInfoEntity? = null
    private var customerRecord: CustomerRecordResultEntity? = null

    private val customerSexLayout by bindView<View>(R.id.rl_customer_sex)
    private val customerPhoneLayout by bindView<View>(R.id.rl_customer_phone)
    private val customerPhoneList by bindView<View>(R.id.rv_customer_phone_list)
    private val customerIdTypeLayout by bindView<View>(R.id.rl_customer_ID_type)
    private val mRlIDNumber by bindView<View>(R.id.rl_customer_ID_number)
    private val mRlBirthday by bindView<View>(R.id.rl_customer_birthday)
    private val infoMoreContainer by bindView<View>(R.id.ll_info_more_container)
    private val customerHeightLayout by bindView<View>(R.id.rl_customer_height)
    private val customerPlateNumberLayout by bindView<View>(R.id.rl_customer_plate_number)
    private val liveTypeLayout by bindView<View>(R.id.rl_customer_live_type)
    private val customerMeetTypeLayout by bindView<View>(R.id.rl_customer_meet_type)
    private val customerWeddingLayout by bindView<View>(R.id.rl_customer_wedding)
    private val customerParentBirthdayLayout by bindView<View>(R.id.rl_customer_parent_birthday)
    private val customerWxNumberLayout by bindView<View>(R.id.rl_customer_wx_number)
    private val customerQqNumberLayout by bindView<View>(R.id.rl_customer_qq_number)
    private val familyInfoMore by bindView<View>(R.id.iv_family_info_more)
    private val customerRelationLayout by bindView<View>(R.id.ll_customer_relation)
    private val customerRelationList by bindView<View>(R.id.rv_customer_relation)
    private val customerTypeInfoMore by bindView<View>(R.id.iv_customer_type_info_more)

    //各信息区域是否展开
    private var isLocationRequested = false
    /**
     * Tracks whether the customer-type section is expanded. The income check opens it before
     * showing an error.
     */
    var isEditing = false
    /**
     * Tracks whether the family/relation panel is expanded. The relation checks open it before
     * scrolling to a bad row.
     */
    var isNamePanelOpen =
        false
    private var customerInfo2: CategoryInfoEntity? = null

    private lateinit var documentConfigHolder: Lazy<*>

    /**
     * Fields are checked in screen order. The first invalid one is scrolled to or focused, then
     * the method returns, so nothing is submitted until every check passes. Only values that
     * differ from customerRecord's base info are written through getCustomerInfoEditor().
     */
    private fun validateAndSave() {
        //判断客户姓名
        if (nameEdit?.content.isNullOrEmpty()) {
            // An empty name is still accepted. It is written only if the stored remark name was
            // non-empty, so clearing the field clears the stored name.
            if (nameEdit?.content != customerRecord?.baseInfo?.remarkName) {
                getCustomerInfoEditor()?.remarkName = nameEdit?.content
            }

        } else {
            // A non-empty name must be 2 to 16 characters. For example, "A" fails and "AB" passes.
            if (nameEdit?.content?.length !in 2..16) {
                nameEdit?.showErrorIfInvalid()
                getScrollContainer()?.smoothScrollTo(
                    0,
                    getViewYOffset(nameEdit)
                )
                return
            } else {
                if (nameEdit?.content != customerRecord?.baseInfo?.remarkName) {
                    getCustomerInfoEditor()?.remarkName = nameEdit?.content
                }
            }
        }


        //判断手机号
        getHelper().data.forEachIndexed { index, policy ->
            if (policy.type == 0 && !policy.phone.isNullOrEmpty()) {
                // Only entries with type 0 and a non-empty number are validated. Any other entry
                // is skipped here, but it is still serialized into remarkPhoneList below.
                if (!PhoneFormatter.isPhone(policy.phone ?: return)) {
                    getScrollContainer()?.smoothScrollTo(
                        0,
                        getViewYOffset(getHelper().getViewByPosition(getCustomerPolicyList(), index, R.id.rl_phone))
                    )
                    return
                }
                if (PhoneFormatter.isPhone(policy.phone ?: return)) {
                    // A valid extra number that equals the stored main phone is rejected, and the
                    // view scrolls to that row.
                    if (policy.phone == customerRecord?.baseInfo?.phone) {
                        getScrollContainer()?.smoothScrollTo(
                            0,
                            getViewYOffset(getHelper().getViewByPosition(getCustomerPolicyList(), index, R.id.rl_phone))
                        )
                        return
                    }

                    // A duplicate is any other row with the same number, whatever its type. The
                    // scroll targets the outer row, so the earlier of two equal rows is shown.
                    getHelper().data.forEachIndexed { index2, policy2 ->
                        if (index != index2 && (policy.phone == policy2.phone)) {
                            getScrollContainer()?.smoothScrollTo(
                                0,
                                getViewYOffset(getHelper().getViewByPosition(getCustomerPolicyList(), index, R.id.rl_phone))
                            )
                            return
                        }
                    }
                }
            }
        }


        //判断身份证号
        if (customerTelephoneEdit?.content.isNullOrEmpty()) {
            if (customerTelephoneEdit?.content != customerRecord?.baseInfo?.identityNo) {
                getCustomerInfoEditor()?.identityNo = customerTelephoneEdit?.content
            }

        } else {
            if (!isValidIdNumber(customerTelephoneEdit?.content ?: return)
            ) {
                customerTelephoneEdit?.showErrorIfInvalid()
                getScrollContainer()?.smoothScrollTo(
                    0,
                    getViewYOffset(customerTelephoneEdit)
                )
                return
            } else {
                if (customerTelephoneEdit?.content != customerRecord?.baseInfo?.identityNo) {
                    getCustomerInfoEditor()?.identityNo = customerTelephoneEdit?.content
                }
            }
        }
        //判断省份证生日
        if (birthdayEdit?.content != customerRecord?.baseInfo?.carNo) {
            getCustomerInfoEditor()?.carNo = birthdayEdit?.content
        }
        //判断公司名称
        if (companyEdit?.content != customerRecord?.baseInfo?.company) {
            getCustomerInfoEditor()?.company = companyEdit?.content
        }

        //判断常住地址
        if (plateNumberEdit?.content != customerRecord?.baseInfo?.residentAddress) {
            getCustomerInfoEditor()?.residentAddress = plateNumberEdit?.content
        }
        //判断ＱＱ

        if (!liveTypeEdit?.content.isNullOrEmpty()) {
            // A non-empty QQ number must be 5 to 12 characters long.
            if (liveTypeEdit?.content?.length in 5..12) {
                if (liveTypeEdit?.content != customerRecord?.baseInfo?.qqNo) {
                    getCustomerInfoEditor()?.qqNo = liveTypeEdit?.content
                }
            } else {
                liveTypeEdit?.showErrorIfInvalid()
                // The more-info section is only ever opened here, never collapsed, so the error
                // stays visible. The arrow flips to point up.
                if (!isLocationRequested) {
                    getInfoMoreContainer()?.visibility = if (isLocationRequested) View.GONE else View.VISIBLE
                    isLocationRequested = !isLocationRequested
                    if (isLocationRequested) {
                        getInfoMoreIcon()?.setImageResource(CommonR.mipmap.br_ic_arrow_up)
                    } else {
                        getInfoMoreIcon()?.setImageResource(CommonR.mipmap.br_ic_arrow_down)
                    }
                }
                // Focus is posted so it runs after the visibility change above has been handled.
                liveTypeEdit?.post { focusQqField(this) }
                return
            }
        } else {
            if (liveTypeEdit?.content != customerRecord?.baseInfo?.qqNo) {
                getCustomerInfoEditor()?.qqNo = liveTypeEdit?.content
            }
        }

        //判断邮箱

        if (emailEdit?.content.isNullOrEmpty()) {
            if (emailEdit?.content != customerRecord?.baseInfo?.email) {
                getCustomerInfoEditor()?.email = emailEdit?.content
            }

        } else {
            if (!PhoneFormatter.isEmail(emailEdit?.content ?: return)) {
                // The error text depends on whether the input contains Chinese characters.
                if (PhoneFormatter.containsChinese(emailEdit?.content)) {
                    emailEdit?.setErrorText(getString(R.string.br_m_insurance_customer_record_more_info_email_check1))
                } else {
                    emailEdit?.setErrorText(getString(R.string.br_m_insurance_customer_record_more_info_email_check))
                }
                emailEdit?.showErrorIfInvalid()
                if (!isLocationRequested) {
                    getInfoMoreContainer()?.visibility = if (isLocationRequested) View.GONE else View.VISIBLE
                    isLocationRequested = !isLocationRequested
                    if (isLocationRequested) {
                        getInfoMoreIcon()?.setImageResource(CommonR.mipmap.br_ic_arrow_up)
                    } else {
                        getInfoMoreIcon()?.setImageResource(CommonR.mipmap.br_ic_arrow_down)
                    }
                }
                emailEdit?.post { focusEmailField(this) }
                return
            } else {
                if (emailEdit?.content != customerRecord?.baseInfo?.email) {
                    getCustomerInfoEditor()?.email = emailEdit?.content
                }
            }
        }


        //判断微信号
        if (telephoneEdit?.content != customerRecord?.baseInfo?.wxNo) {
            getCustomerInfoEditor()?.wxNo = telephoneEdit?.content
        }
        //判断车牌号码
        if (policyEdit?.content.isNullOrEmpty()) {
            if (policyEdit?.content != customerRecord?.baseInfo?.plateNumber) {
                getCustomerInfoEditor()?.plateNumber = policyEdit?.content
            }

        } else {
            // A non-empty plate number must be 2 to 16 characters.
            if (policyEdit?.content?.length !in 2..16) {
                policyEdit?.showErrorIfInvalid()
                if (!isLocationRequested) {
                    getInfoMoreContainer()?.visibility = if (isLocationRequested) View.GONE else View.VISIBLE
                    isLocationRequested = !isLocationRequested
                    if (isLocationRequested) {
                        getInfoMoreIcon()?.setImageResource(CommonR.mipmap.br_ic_arrow_up)
                    } else {
                        getInfoMoreIcon()?.setImageResource(CommonR.mipmap.br_ic_arrow_down)
                    }
                }
                policyEdit?.post { focusPlateNumberField(this) }
                return
            } else {
                if (policyEdit?.content != customerRecord?.baseInfo?.plateNumber) {
                    getCustomerInfoEditor()?.plateNumber = policyEdit?.content
                }
            }
        }

        //判断父母生日
        if (customerChildEdit?.content.isNullOrEmpty()) {
            if (customerChildEdit?.content != customerRecord?.baseInfo?.parentsBirthday) {
                getCustomerInfoEditor()?.parentsBirthday = customerChildEdit?.content
            }

        } else {
            if (!PhoneFormatter.isPhone(customerChildEdit?.content ?: return)) {
                customerChildEdit?.showErrorIfInvalid()
                if (!isLocationRequested) {
                    getInfoMoreContainer()?.visibility = if (isLocationRequested) View.GONE else View.VISIBLE
                    isLocationRequested = !isLocationRequested
                    if (isLocationRequested) {
                        getInfoMoreIcon()?.setImageResource(CommonR.mipmap.br_ic_arrow_up)
                    } else {
                        getInfoMoreIcon()?.setImageResource(CommonR.mipmap.br_ic_arrow_down)
                    }
                }
                customerChildEdit?.post { focusParentBirthdayField(this) }

                return
            } else {
                if (customerChildEdit?.content != customerRecord?.baseInfo?.parentsBirthday) {
                    getCustomerInfoEditor()?.parentsBirthday = customerChildEdit?.content
                }
            }
        }
        //判断关系
        var relationList: MutableList<RelationInfoEntity> = mutableListOf()
        getRelationAdapter().data.forEachIndexed { index, relation ->
            //判断姓名
            if (!relation.name.isNullOrEmpty()) {
                // A non-empty relation name must be 2 to 16 characters. An empty name skips this
                // check.
                if (relation.name?.length !in 2..16) {
                    //展示所有信息
                    if (!isNamePanelOpen) {
                        getNamePanel()?.visibility = if (isNamePanelOpen) View.GONE else View.VISIBLE
                        isNamePanelOpen = !isNamePanelOpen
                        if (isNamePanelOpen) {
                            getFamilyInfoMoreIcon()?.setImageResource(CommonR.mipmap.br_ic_arrow_up)
                        } else {
                            getFamilyInfoMoreIcon()?.setImageResource(CommonR.mipmap.br_ic_arrow_down)
                        }
                    }
                    getScrollContainer()?.smoothScrollTo(
                        0,
                        getViewYOffset(getRelationAdapter().getViewByPosition(getRelationList(), index, R.id.rl_name))
                    )
                    return
                }
            }

            //判断手机号
            if (!relation.phone.isNullOrEmpty() && !PhoneFormatter.isPhone(relation.phone ?: return)) {
                if (!isNamePanelOpen) {
                    getNamePanel()?.visibility = if (isNamePanelOpen) View.GONE else View.VISIBLE
                    isNamePanelOpen = !isNamePanelOpen
                    if (isNamePanelOpen) {
                        getFamilyInfoMoreIcon()?.setImageResource(CommonR.mipmap.br_ic_arrow_up)
                    } else {
                        getFamilyInfoMoreIcon()?.setImageResource(CommonR.mipmap.br_ic_arrow_down)
                    }
                }
                getScrollContainer()?.smoothScrollTo(
                    0,
                    getViewYOffset(getRelationAdapter().getViewByPosition(getRelationList(), index, R.id.rl_phone))
                )
                return
            }

            //只添加修改信息
            if (!relation.isEmpty() && relation.recordId == null) {
                relationList.add(relation)
            }
            // An existing relation is sent only when it no longer matches the stored entry with
            // the same recordId. An unchanged relation is left out of relationList.
            customerRecord?.relationInfoList?.forEach {
                if (relation.recordId == it.recordId) {
                    if (!it.matchesInfo(relation)) {
                        relationList.add(relation)
                    }
                }
            }
        }


        //判断月收入
        if (!getIncomeEditText()?.content.isNullOrEmpty()) {
            try {
                // Elvis binds tighter than "<", so this reads as (value ?: 0) < 1000. For example,
                // "999" fails and "1000" passes.
                if (getIncomeEditText()?.content?.toLong() ?: 0L < 1000) {
                    if (!isEditing) {
                        getTypeContainer()?.visibility = if (isEditing) View.GONE else View.VISIBLE
                        isEditing = !isEditing
                        if (isEditing) {
                            getTypeInfoMoreIcon()?.setImageResource(CommonR.mipmap.br_ic_arrow_up)
                        } else {
                            getTypeInfoMoreIcon()?.setImageResource(CommonR.mipmap.br_ic_arrow_down)
                        }
                    }
                    getIncomeEditText()?.showErrorIfInvalid()
                    getIncomeEditText()?.post { focusIncomeField(this) }
                    return
                }
            } catch (e: Exception) {
                // Content that isn't a whole number makes toLong() throw. The exception is
                // printed, and validation continues with the address.
                e.printStackTrace()
            }
        }

        //判断地址
        val location = getLocationEditText()?.text.toString()
        // The address is compared only when the field or the stored value is non-empty, so both
        // being empty leaves address untouched.
        if (location.isNotEmpty() || !customerRecord?.baseInfo?.address.isNullOrEmpty()) {
            if (location != customerRecord?.baseInfo?.address) {
                getCustomerInfoEditor()?.address = getLocationEditText()?.text.toString()
            }
        }


        //电话号码
        var policyStr = ""
        val policyMultiple: MutableList<String> = mutableListOf()
        getHelper().data.forEach { policy ->
            if (!policy.phone.isNullOrEmpty()) {
                policyMultiple.add(policy.phone ?: "")
            }
        }
        if (policyMultiple.isNotEmpty()) {
            // The non-empty numbers are serialized as a JSON array of strings, such as ["a","b"],
            // in list order.
            policyStr = Gson().toJson(policyMultiple).toString()
        }
        // When every row is empty, policyStr stays "". It is written only if a stored list
        // existed, which clears it. The comparison is plain string equality with the stored JSON,
        // so reordering the rows counts as a change.
        if (policyMultiple.isNotEmpty() || !customerRecord?.baseInfo?.remarkPhoneList.isNullOrEmpty()) {
            if (policyStr != customerRecord?.baseInfo?.remarkPhoneList) {
                getCustomerInfoEditor()?.remarkPhoneList = policyStr
            }
        }

        // Nothing changed. In edit mode the screen simply closes; otherwise the stored record is
        // shown again.
        if (customerInfo == null && customerInfo2 == null && relationList.isEmpty()) {
            if (intent.getBooleanExtra("key_is_edit", false)) {
                finish()
            } else {
                customerRecord?.let { showDetail(it) }
            }

        } else {
            // Only the changed base info, category info and relations are submitted.
            presenter?.loadRecordList(getCustomerId(), customerInfo, customerInfo2, relationList)
        }
    }

}
