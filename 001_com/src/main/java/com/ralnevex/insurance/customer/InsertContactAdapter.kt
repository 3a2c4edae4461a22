/*
 * List adapter for customers that switches every row between a selection mode and an insert mode
 * according to isEditMode. Each bound row shows name, avatar, an optional gender icon and source
 * text. A tap on the row goes to itemClick, and a tap on the insert button goes to
 * insertLocalContactClick. The adapter itself never changes isEditMode or item.isCheck; it only
 * reads them while binding.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.R.drawable
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.BrHeaderView

class InsertContactAdapter (list: MutableList<Customer>,
                            private val itemClick: (data: Customer, position: Int) -> Unit,
                            private val insertLocalContactClick: (Customer) -> Unit): BaseQuickAdapter<Customer?, BaseViewHolder3>(R.layout.br_m_insurance_item_insert_local_contact, list) {
    /**
     * True shows the check icon and hides the insert button, and false does the reverse. Rows
     * reflect a change only when they are bound again.
     */
    public var isEditMode = false

    override fun convert(holder: BaseViewHolder3?, item: Customer?, position: Int) {
        super.convert(holder, item, position)
        if (item == null) return

        holder?.setText(R.id.tv_name, item.getDisplayName())

        val root = holder?.getView<View>(R.id.item_root)
        val selectBtn = holder?.getView<ImageView>(R.id.iv_item_check)
        val insertBtn = holder?.getView<TextView>(R.id.tv_insert)

        selectBtn?.visibility = if (isEditMode) View.VISIBLE else View.GONE
        insertBtn?.visibility = if (isEditMode) View.GONE else View.VISIBLE
        if (isEditMode) {
            // Checked rows get the selected mipmap, and unchecked rows get the ring shape
            // drawable.
            val selectBottomBg = if (item.isCheck) {
                R.mipmap.br_m_insurance_icon_selected
            } else {
                drawable.br_shape_ring_dedede
            }
            selectBtn?.setBackgroundResource(selectBottomBg)
        }

        val header = holder?.getView<BrHeaderView>(R.id.bhv_header)
        header?.setHeaderUrl(item.head, item.effectiveId, item.getDisplayName())

        val nameTv = holder?.getView<TextView>(R.id.tv_name)

        val genderIv = holder?.getView<ImageView>(R.id.iv_gender)
        // With no sex value the gender icon is hidden and the name loses its right padding.
        // Otherwise the right padding comes from a dimension resource.
        if (item.sex.isNullOrEmpty()) {
            genderIv?.visibility = View.GONE
            nameTv?.setPadding(0, 0, 0, 0)
        } else {
            genderIv?.visibility = View.VISIBLE
            genderIv?.setBackgroundResource(CustomerDisplayUtils.getGenderIcon(item.sex))
            nameTv?.setPadding(0, 0, InsuranceApplication.application.resources.getDimensionPixelOffset(
                R.dimen.br_m_insurance_customer_list_item_name), 0)
        }

        val desc = holder?.getView<TextView>(R.id.tv_source_des)
        // INVISIBLE rather than GONE keeps the description's space in the layout when sourceDesc
        // is null or empty.
        desc?.visibility = if (item.sourceDesc.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        desc?.text = item.sourceDesc

        root?.setOnClickListener { v ->
            itemClick.invoke(item, position)
        }
        insertBtn?.setOnClickListener { _ ->
            insertLocalContactClick.invoke(item)
        }
    }

    override fun onBindItem(holder: BaseViewHolder3?, item: Customer?, position: Int) = Unit
}
