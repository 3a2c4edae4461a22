package com.ralnevex.insurance.function.customer.detail.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.presenter.CustomerRecordPresenter
import com.ralnevex.insurance.customer.CategoryInfoEntity
import com.ralnevex.insurance.customer.CustomerDocumentChange
import com.ralnevex.insurance.customer.CustomerListView
import com.ralnevex.insurance.customer.CustomerRecordResultEntity
import com.ralnevex.insurance.customer.DocumentPremiumInfoEntity
import com.ralnevex.insurance.customer.EditPremiumEvent
import com.shared.EventBusHelper
import com.shared.LoadingView
import com.ralnevex.insurance.customer.RelationInfoEntity
import com.ralnevex.insurance.customer.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimensR

class CustomerRecordActivity : BaseActivity<CustomerRecordPresenter>(), CustomerListView,
        View.OnClickListener {

    var identityType: Int? = null
    var customerRecord: CustomerRecordResultEntity? = null
    var isEditing = false
    var customerInfo: CategoryInfoEntity? = null

    /**
     * 获取分类信息，为空时先创建
     */
    fun getCategoryInfoOrCreate(): CategoryInfoEntity? {
        // After this call customerInfo is non-null.
        if (customerInfo == null) {
            customerInfo = CategoryInfoEntity()
        }
        return customerInfo
    }

    /**
     * 计算控件在窗口中的纵坐标（减去顶部偏移）
     */
    fun getScrollTargetY(view: View?): Int {
        val location = IntArray(2)
        view?.getLocationInWindow(location)
        // If view is null, location stays at 0 and the result is minus the y146 offset.
        return location[1] - resources.getDimensionPixelOffset(DimensR.dimen.y146)
    }

    /**
     * 保费信息新增、修改或删除后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditPremiumEvent(event: EditPremiumEvent) {
        if (event.isAdd) {
            dataHolder.addData(0,
                    DocumentPremiumInfoEntity(event.id, event.name, event.type, event.amount, event.date))
            // A size of 1 right after the insert means the list was empty before, so the container
            // is hidden and the change is posted only on that empty-to-nonempty step.
            if (dataHolder.data.size == 1) {
                customerRelationContainer?.visibility = View.GONE
                EventBusHelper.post(CustomerDocumentChange(2))
            }
        } else {
            val data = dataHolder.data
            var position = -1
            // There is no early exit, so if several items share the id, the last one wins; no
            // match leaves position at -1.
            data.forEachIndexed { index, item ->
                if (item.id == event.id) {
                    position = index
                }
            }
            if (event.isDelete) {
                if (position > -1) {
                    dataHolder.remove(position)
                }
                // Mirrors the add branch: the container comes back and the change is posted once
                // the last entry is removed.
                if (dataHolder.data.isEmpty()) {
                    customerRelationContainer?.visibility = View.VISIBLE
                    EventBusHelper.post(CustomerDocumentChange(2))
                }
            } else if (position > -1) {
                data[position] =
                        DocumentPremiumInfoEntity(event.id, event.name, event.type, event.amount, event.date)
                dataHolder.setNewData(data)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        titleBarView.setTitle(R.string.br_m_insurance_customer_record_info_title)
        customerId = intent.getLongExtra("key_customer_id", -1L)
        // The default of -1 and any other non-positive id skip the fetch and only launch the
        // loading view.
        if (customerId > 0L) {
            presenter?.fetchCustomerRecords(customerId)
        } else {
            LoadingView.launch(this)
        }
    }


    /**
     * 显示客户档案详情
     */
    override fun showDetail(data: CustomerRecordResultEntity) {
        customerRecord = data
        // Edit mode is read from the intent again on every load and defaults to read-only.
        setEditStatus(intent.getBooleanExtra("key_is_edit", false))

        data.baseInfo?.let { baseInfo ->
            fillRecord(baseInfo)
        }

        data.categoryInfo?.let {
            bindRecord(it)
        }

        // An empty or null relation list still shows one blank row.
        if(data.relationInfoList.isNullOrEmpty()){
            relationAdapter.data.clear()
            relationAdapter.addData(RelationInfoEntity())
            relationAdapter.notifyDataSetChanged()
        }else{
            data.relationInfoList?.apply {
                relationAdapter.data.clear()
                forEach {
                    // Copies are added rather than the record's own items, so the adapter rows are
                    // separate objects from those in customerRecord.
                    relationAdapter.addData(it.copy())
                }
                relationAdapter.notifyDataSetChanged()
            }
        }

        // A null premium list keeps whatever the holder already has, and the visibility below
        // follows that data.
        data.documentPremiumInfoList?.let {
            dataHolder.setNewData(it)
        }
        if (dataHolder.data.isEmpty()) {
            customerRelationContainer?.visibility = View.VISIBLE
        } else {
            customerRelationContainer?.visibility = View.GONE
        }
    }

    /**
     * 设置编辑模式
     */
    fun setEditStatus(status: Boolean) {
        this.isEditing = status
        // Each call binds a new action with the inverted status, so every tap flips from the
        // current mode rather than from the mode the screen opened in.
        titleBarView.setTextAction(if (status) CommonR.string.br_complete else CommonR.string.br_edit) {
            setEditStatus(!status)
        }
        titleBarView.setTitle(if (status) R.string.br_m_insurance_customer_record_edit_title else
            R.string.br_m_insurance_customer_record_info_title)
        setFieldsEditable(status)
    }

    /**
     * Every editable field is switched here, so a new field must be added to keep both modes
     * consistent.
     */
    fun setFieldsEditable(status: Boolean) {
        nameEdit?.setCheck(status)
        nameEdit?.setShowDel(status)
        nameEdit?.setContentEnabled(status)
        customerSexSelect?.setArrowVisible(status)
        // While editing the arrow is INVISIBLE, so it keeps its space; otherwise it is GONE.
        customerNameSelect?.setArrowVisibility(if (status) View.INVISIBLE else View.GONE)
        customerNameSelect?.setContentTextColor(
                ContextCompat.getColor(this, if (status)
                    CommonR.color.br_color_b2b2b2 else CommonR.color.br_color_646464))
        idTypeSelect?.setArrowVisible(status)
        customerMeetLevelSelect?.setArrowVisible(status)
        customerTelephoneEdit?.setCheck(status)
        customerTelephoneEdit?.setShowDel(status)
        customerTelephoneEdit?.setContentEnabled(status)
        locationEditText?.isEnabled = status
        customerAvatarView?.visibility = if (status) View.VISIBLE else View.GONE
        heightSelect?.setArrowVisible(status)
        customerHeightSelect?.setArrowVisible(status)
        birthdayEdit?.setCheck(status)
        birthdayEdit?.setShowDel(status)
        birthdayEdit?.setContentEnabled(status)
        companyEdit?.setCheck(status)
        companyEdit?.setShowDel(status)
        companyEdit?.setContentEnabled(status)
        customerJobSelect?.setArrowVisible(status)
        meetTypeSelect?.setArrowVisible(status)
        weddingSelect?.setArrowVisible(status)
        parentBirthdaySelect?.setArrowVisible(status)
        childrenBirthdaySelect?.setArrowVisible(status)
        plateNumberEdit?.setCheck(status)
        plateNumberEdit?.setShowDel(status)
        plateNumberEdit?.setContentEnabled(status)
        liveTypeEdit?.setCheck(status)
        liveTypeEdit?.setShowDel(status)
        liveTypeEdit?.setContentEnabled(status)
        emailEdit?.setCheck(status)
        emailEdit?.setShowDel(status)
        emailEdit?.setContentEnabled(status)
        telephoneEdit?.setCheck(status)
        telephoneEdit?.setShowDel(status)
        telephoneEdit?.setContentEnabled(status)
        policyEdit?.setCheck(status)
        policyEdit?.setShowDel(status)
        policyEdit?.setContentEnabled(status)
        customerChildEdit?.setCheck(status)
        customerChildEdit?.setShowDel(status)
        customerChildEdit?.setContentEnabled(status)
        customerTypeSelect?.setArrowVisible(status)
        ageSelect?.setArrowVisible(status)
        incomeEditText?.setCheck(status)
        incomeEditText?.setShowDel(status)
        incomeEditText?.setContentEnabled(status)
        customerSexChoice?.setArrowVisible(status)
        customerCompanySelect?.setArrowVisible(status)
        meetLevelSelect?.setArrowVisible(status)
        meetDifSelect?.setArrowVisible(status)
        jobSelect?.setArrowVisible(status)
        customerMeetSelect?.setArrowVisible(status)
        addRelationText?.visibility = if (status) View.VISIBLE else View.GONE
        relationAdapter.setEditable(status)
        helper.setEditable(status)
    }

}
