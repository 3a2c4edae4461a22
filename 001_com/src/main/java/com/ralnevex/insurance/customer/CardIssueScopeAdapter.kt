/*
 * Binds each ShortInfoListEntity to a scope row. The check image shows only for selected items,
 * and the description line hides when subName is null or empty. clearSelection resets the
 * selection.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.insurance.R

class CardIssueScopeAdapter : BaseListAdapter2<ShortInfoListEntity, BaseViewHolder2>(R.layout.br_m_insurance_item_practice_card_issue_scope) {

    override fun convert(holder: BaseViewHolder2?, item: ShortInfoListEntity?) {
        val iv_scope = holder?.getView(R.id.iv_scope) as ImageView?
        val tv_scope = holder?.getView(R.id.tv_scope) as TextView?
        val tv_scope_des = holder?.getView(R.id.tv_scope_des) as TextView?

        iv_scope?.visibility = if (item?.isSelected == true) View.VISIBLE else View.GONE
        tv_scope?.text = item?.name
        tv_scope_des?.text = item?.subName
        tv_scope_des?.visibility = if (item?.subName.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Sets isSelected to false on every item in data, then redraws all rows, because each row
     * reads that flag in convert to show or hide iv_scope.
     */
    fun clearSelection() {
        this.data.forEach {
            it.isSelected = false
        }
        notifyDataSetChanged()
    }
}
