/*
 * Shows a customer's relations, manage records and visit statistics, each fed by a LiveData handed
 * in through the secondary constructor. The constructor registers observers that push every new
 * value into the matching bound view. Private getters read the customer LiveData's current value
 * to get the id, owner id, display name and phone. Two EventBus subscribers run on the main thread
 * and prepend records to the records view, but only when the event's customer id matches the
 * customer shown.
 */
package com.ralnevex.insurance.function.customer.detail.fragment

import android.view.View
import androidx.lifecycle.LiveData
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.detail.widget.CustomerManageRecordsView
import com.ralnevex.insurance.function.customer.detail.widget.CustomerRelationsView
import com.ralnevex.insurance.function.customer.detail.widget.CustomerVisitInfoView
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CustomerManageRecordsAddEvent
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.EntityHolder
import com.ralnevex.insurance.customer.ManageRecord
import com.customer.MeetCustomerEntity
import com.ralnevex.insurance.customer.VisitStatistics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 执行维护 tab
 *
 */
class CustomerDetailsManageFragment() : BaseFragment<DialogViewModel>() {
  /**
   * The views are nullable, so every update below goes through a safe call and is skipped when the
   * view is not bound.
   */
  private val mCustomerRelations: CustomerRelationsView? by bindView(R.id.customer_relations)
  private val mCustomerManageRecord: CustomerManageRecordsView? by bindView(R.id.customer_manage_record)
  private val mCustomerVisitInfo: CustomerVisitInfoView? by bindView(R.id.customer_visit_info)

  private var customerEntity: LiveData<MeetCustomerEntity>? = null
  private var manageRecords: LiveData<ArrayList<ManageRecord>>? = null
  private var visitInfo: LiveData<VisitStatistics>? = null // 客户信息跟进情况

  constructor(
    customerEntity: LiveData<MeetCustomerEntity>?,
    manageRecords: LiveData<ArrayList<ManageRecord>>?,
    visitInfoEntity: LiveData<VisitStatistics>?
  ) : this() {
    this.customerEntity = customerEntity
    this.manageRecords = manageRecords
    this.visitInfo = visitInfoEntity
    // The fragment itself is the lifecycle owner, so LiveData delivers values only while the
    // fragment is active.
    this.customerEntity?.observe(this) {
      mCustomerRelations?.setData(it)
    }
    this.manageRecords?.observe(this) {
      // The lambda reads the customer id when it is called, not when the items are set.
      mCustomerManageRecord?.setItems(it) {
        getCustomerId()
      }
    }
    this.visitInfo?.observe(this) {
      // If the customer LiveData has no value yet, the id and owner id are null and the phone and
      // name are "".
      mCustomerVisitInfo?.updateVisitInfo(it, getCustomerId(), getOwnerId(), getCustomerPhone(), getCustomerName())
    }
  }

  override fun getLayoutId4() = R.layout.br_m_insurance_fragment_curstomer_details_manage

  override fun isEventBusEnabled() = true

  private fun getCustomerId() = customerEntity?.value?.customerId
  private fun getOwnerId() = customerEntity?.value?.customerUid

  /**
   * 客户名称
   */
  private fun getCustomerName() = customerEntity?.value?.let { customerEntity ->
    if (customerEntity.remarkName.isNullOrEmpty().not()) {
      customerEntity.remarkName
    } else if (customerEntity.name.isNullOrEmpty().not()) {
      customerEntity.name
    } else {
      ""
    }
  } ?: ""

  /**
   * 客户电话号码
   */
  private fun getCustomerPhone(): String? {
    // The order is phone, then remarkPhone, then the first entry of remarkPhoneList parsed as a
    // JSON string array. For example, "[\"x\",\"y\"]" gives "x" and "[]" gives "".
    return customerEntity?.value?.let {
      if (it.phone.isNullOrEmpty().not()) {
        it.phone
      } else if (it.remarkPhone.isNullOrEmpty().not()) {
        it.remarkPhone
      } else if (it.remarkPhoneList.isNullOrEmpty().not()) {
        val gson = Gson()
        val list = gson.fromJson<ArrayList<String>>(it.remarkPhoneList, object :
          TypeToken<ArrayList<String>?>() {}.type)
        if (list.isNotEmpty()) {
          list[0]
        } else {
          ""
        }
      } else {
        ""
      }
    } ?: ""
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onCustomerManageRecordsAdd(event: CustomerManageRecordsAddEvent) {
    // A null record or a different customer id is ignored; otherwise the activity switches to the
    // manage tab before the view is shown and the item added.
    if (event.recordEntity != null) {
      customerEntity?.value?.let {
        if (it.customerId == event.customerId) {
          (activity as? CustomerDetailActivity)?.selectManageTab()
          mCustomerManageRecord?.visibility = View.VISIBLE
          mCustomerManageRecord?.addLatestItem(event.recordEntity) { getCustomerId() }
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onCustomerManageStatusChangeEvent(event: EntityHolder) {
    event.entity.let { meetCustomerEntity ->
      if (meetCustomerEntity.customerId == getCustomerId() && meetCustomerEntity.manageType != 1 && meetCustomerEntity.manageType != 0) {
        mCustomerManageRecord?.addLatestItem(ManageRecord(
          0,
          meetCustomerEntity.manageType,
          meetCustomerEntity.content,
          System.currentTimeMillis()
        )) {
          getCustomerId()
        }
      }
    }
  }
}
