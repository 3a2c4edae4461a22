package com.ralnevex.insurance.function.customer.detail.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CategoryInfoEntity
import com.ralnevex.insurance.customer.CustomerBaseInfoEntity
import com.ralnevex.insurance.customer.CustomerListView
import com.ralnevex.insurance.customer.CustomerPolicyAdapter
import com.ralnevex.insurance.customer.CustomerRecordResultEntity
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.ObjectFactory
import com.shared.RemarkPhoneAdapter
import com.ralnevex.insurance.function.customer.detail.adapter.RelationAdapter
import com.ralnevex.insurance.function.customer.detail.presenter.CustomerRecordPresenter
import kooterknife.bindView

class CustomerRecordActivity : BaseActivity<CustomerRecordPresenter>(), CustomerListView, View.OnClickListener {

    // 客户信息
    var customerInfo: CustomerBaseInfoEntity? = null

    // 备注电话
    val mRemarkPhoneAdapter by lazy {
        RemarkPhoneAdapter(
            RemoveRemarkPhoneAction(this),
            AddRemarkPhoneAction(this)
        )
    }
    val customerPolicyList: RecyclerView by bindView(R.id.rv_customer_policy)

    // 保单信息
    val addPolicyText: TextView by bindView(R.id.tv_policy_add)
    val customerId = ObjectFactory.createMap()

    //保单列表
    val policyEmptyLayout: View by bindView(R.id.rl_policy_empty)

    // 数据源
    var customerRecord: CustomerRecordResultEntity? = null
    val introduceLayout: View by bindView(R.id.rl_customer_introduce)
    val mPolicyAdapter by lazy {
        CustomerPolicyAdapter(OpenPolicyDetailAction(this))
    }
    val mRelationAdapter by lazy {
        RelationAdapter(
            DeleteRelationItemAction(this),
            ShowRelationSelectorAction(this),
            ShowBirthdayPickerAction(this)
        )
    }
    var isEditing2 = false

    // Scrolls the container so that the given input field comes into view
    fun scrollToEmailEdit() {
        // If there is no scroll container, the safe call does nothing; x stays 0, so only vertical
        // position changes.
        getScrollContainer()?.smoothScrollTo(0, getViewYOffset(getEmailEdit()))
    }

    fun scrollToLiveTypeEdit() {
        getScrollContainer()?.smoothScrollTo(0, getViewYOffset(getLiveTypeEdit()))
    }

    fun scrollToCustomerChildEdit() {
        getScrollContainer()?.smoothScrollTo(0, getViewYOffset(getCustomerChildEdit()))
    }

    fun scrollToPolicyEdit() {
        getScrollContainer()?.smoothScrollTo(0, getViewYOffset(getPolicyEdit()))
    }

    fun scrollToIncomeEdit() {
        getScrollContainer()?.smoothScrollTo(0, getViewYOffset(getIncomeEditText()))
    }

    override fun onBackPressed() {
        if (isEditing2) {
            focusView(getScrollContainer())
            val currentRelations = getRelationAdapter().data
            var hasItem = false
            val originList = customerRecord?.relationInfoList
            // Looks for unsaved relation edits. A non-empty item without a recordId counts as
            // newly added. An item with a recordId counts only if its original entry with the same
            // recordId no longer matches it. Empty items are ignored, and so is an item whose
            // recordId is absent from the original list.
            outer@ for (item in currentRelations) {
                if (!item.isEmpty()) {
                    if (item.recordId != null) {
                        if (originList != null) {
                            for (oldItem in originList) {
                                if (item.recordId == oldItem.recordId) {
                                    if (!oldItem.matchesInfo(item)) {
                                        hasItem = true
                                        // One difference is enough to prompt, so the scan stops at
                                        // the first one.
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
            // The screen leaves without asking only when both customerInfo and customerInfo2 are
            // null and no relation changed. A non-null value in either field always brings up the
            // dialog.
            if (customerInfo == null && customerInfo2 == null && !hasItem) {
                super.onBackPressed()
            } else {
                // Confirming calls finish() directly, so discarding skips super.onBackPressed().
                DialogUtils.showConfirmDialog(
                    this,
                    getString(R.string.br_m_insurance_customer_record_customer_back_title),
                    getString(R.string.br_m_insurance_customer_record_customer_back_hint),
                    confirmListener = View.OnClickListener { finish() }
                )
            }
        } else {
            // Outside edit mode, back never checks for changes.
            super.onBackPressed()
        }
    }

    // 基本信息
    var customerInfo2: CategoryInfoEntity? = null
}
