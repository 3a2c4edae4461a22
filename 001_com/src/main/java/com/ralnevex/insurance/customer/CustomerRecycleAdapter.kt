package com.ralnevex.insurance.customer

import com.ralnevex.insurance.R

/**
 * The recycled customers of the resource recycle screen: each row shows the customer's name and
 * why the customer was taken back.
 */
class CustomerRecycleAdapter(data: MutableList<RecycleCustomerEntity>) :
    BaseListAdapter2<RecycleCustomerEntity, BaseViewHolder3>(R.layout.br_m_insurance_item_customer_resource_recycle, data) {

    override fun convert(helper: BaseViewHolder3, item: RecycleCustomerEntity) {
        helper.setText(R.id.tv_name, item.name ?: "")
        helper.setText(R.id.tv_back_reason, item.backReason ?: "")
    }
}
