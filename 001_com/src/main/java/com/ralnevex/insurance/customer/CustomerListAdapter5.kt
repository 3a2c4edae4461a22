/*
 * Binds customer rows that show an avatar, a name, a phone number and a nested list of action
 * buttons. A row whose item is null, or whose head, name, phone and customerId are all null, shows
 * a placeholder text instead. The inner CustomerButtonAdapter receives only buttons whose type is
 * at least 3, and a null type counts as 0 so those buttons are dropped. At most three rows and at
 * most two buttons per row are shown. The small flag picks the compact layout for both levels.
 */
package com.ralnevex.insurance.customer

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.widget.BrHeaderView
import kotlin.math.min

class CustomerListAdapter5(
    data: List<CustomerListItem>,
    private val onItemClick: ((CustomerListItem) -> Unit)?,
    private val onButtonClick: ItemClickHandler<CustomerListItem, ItemButton, Unit>?,
    private val small: Boolean,
) : BaseQuickAdapter<CustomerListItem, BaseViewHolder3>(
    if (small) R.layout.br_m_insurance_item_customer_list_small else R.layout.br_m_insurance_item_customer_list,
    data
    ) {

    override fun convert(holder: BaseViewHolder3?, item: CustomerListItem?) {
        // && binds tighter than ||, so the placeholder branch runs when item is null or when all
        // four fields are null together.
        if (item == null || item.head == null && item.name == null && item.phone == null && item.customerId == null) {
            holder?.getView<TextView>(R.id.tv_empty)?.text = "没有更多联系人啦~"
        } else {
            //客户头像
            holder?.getView<BrHeaderView>(R.id.iv_head)?.setHeaderUrl(item.head, item.customerId, item.name)
            //客户名
            holder?.getView<TextView>(R.id.tv_title)?.text = if (item.name.isNullOrEmpty()) holder?.itemView?.context?.getString(R.string.br_m_insurance_un_know) else item.name
            //手机号
            holder?.getView<TextView>(R.id.tv_desc)?.text = item.phone
            //客户列表按钮容器
            holder?.getView<RecyclerView>(R.id.rv_btn_container)?.let { recyclerView ->
                recyclerView.adapter = CustomerButtonAdapter(item, item.itemButtonList.filter { (it.type ?: 0) >= 3 }.toList(), onButtonClick, small)
                // The tag marks that a spacing decoration has already been added to this recycled
                // view. Without the check, every rebind would add another decoration and the gaps
                // would grow.
                if (recyclerView.tag == null) {
                    // getDimension returns a float pixel value, and toInt truncates it.
                    val itemSpacing = recyclerView.context.resources.getDimension(DimensR.dimen.x5).toInt()
                    val itemSpacingEdge = recyclerView.context.resources.getDimension(DimensR.dimen.x5).toInt()
                    // setIncludeEdge(true) adds space at the outer edges as well. Storing the
                    // decoration in the tag is what makes the check above skip it on later binds.
                    val itemSpaceDecoration = SpaceItemDecoration(itemSpacing, 0, itemSpacingEdge, 0).apply { setIncludeEdge(true) }.also { recyclerView.tag = it }
                    recyclerView.addItemDecoration(itemSpaceDecoration)
                }
            }

            //绑定客户列表项的点击回调
            onItemClick?.let { itemClickHandler ->
                holder?.itemView?.setOnClickListener {
                    // The item captured here is the one bound last, so a recycled view reports its
                    // current customer.
                    itemClickHandler(item)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Caps the row count even when more data exists: 5 items show 3 rows, and 0 items show
        // none.
        return min(data.size, 3)
    }

    class CustomerButtonAdapter(
        private val customerListItem: CustomerListItem,
        data: List<ItemButton>,
        private val onButtonClick: ItemClickHandler<CustomerListItem, ItemButton, Unit>?,
        small: Boolean
    ) : BaseQuickAdapter<ItemButton, BaseViewHolder3>(
        if (small) R.layout.br_m_insurance_item_customer_list_button_small else R.layout.br_m_insurance_item_customer_list_button,
        data
    ) {
        /**
         * Only button types 3, 4 and 5 set tv_btn. Other types that passed the filter leave the
         * view's text unchanged.
         */
        override fun convert(holder: BaseViewHolder3?, item: ItemButton?) {
            when (item?.type) {
                3, 5, 4 -> {
                    holder?.getView<TextView>(R.id.tv_btn)?.text = item?.value
                }
            }
            onButtonClick?.let { buttonClickHandler ->
                holder?.itemView?.setOnClickListener {
                    // A click on a row whose item is null does nothing.
                    if (item != null) {
                        buttonClickHandler(customerListItem, item)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            // Shows at most two buttons; for example, 4 buttons show 2.
            return min(data.size, 2)
        }
    }
}
