/*
 * Renders a vocation list. Rows whose parentId is -1 are group headers; every other row is a
 * selectable entry with a radio button. Selection is single-choice: selectedPosition records the
 * selected row. Tapping a row's title area or its radio clears the old row's isSelected flag,
 * marks the tapped row and redraws the list. It then passes the item and its superVocationName to
 * itemClickListener. The isSelected flags stored in vocationLists are what keep the selection
 * across redraws.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.insurance.R

class VocationAdapter(
    val vocationLists: List<ChildrenExtend>?,
    val itemClickListener: (ChildrenExtend, String?) -> Unit
) : BaseListAdapter2<ChildrenExtend, BaseViewHolder2>(R.layout.br_m_insurance_item_vocation_lists, vocationLists) {
    // -1 表示当前没有选中项
    private var selectedPosition = -1

    override fun convert(helper: BaseViewHolder2, vocationList: ChildrenExtend, position: Int) {
        val rlVocationType: RelativeLayout? = helper.getView(R.id.rl_vocation_type)
        val rlVocationTitle = helper.getView<RelativeLayout>(R.id.rl_vocation_title)
        val tvVocationType = helper.getView<TextView>(R.id.tv_vocation_type)
        val tvVocationTitle: TextView? = helper.getView(R.id.tv_vocation_title)
        val view_selected: RadioButton? = helper.getView(R.id.view_selected)
        // An item that arrives already selected takes over selectedPosition when it is bound, so a
        // later tap on another row can clear it.
        if (vocationList.isSelected == true) {
            vocationLists?.get(position)?.isSelected = true
            selectedPosition = position
        }
        view_selected?.isChecked = vocationList.isSelected ?: false
        if (vocationList.parentId != -1L) {
            rlVocationType?.visibility = View.GONE
            rlVocationTitle?.visibility = View.VISIBLE
            tvVocationTitle?.text = vocationList.vocationName
            rlVocationTitle?.setOnClickListener {
                // Example: row 2 is selected and row 5 is tapped. Row 2 is unflagged, row 5 is
                // flagged and selectedPosition becomes 5. Tapping row 5 again only re-marks it.
                if (selectedPosition != -1 && selectedPosition != position) {
                    vocationLists?.get(selectedPosition)?.isSelected = false
                }
                vocationLists?.get(position)?.isSelected = true
                selectedPosition = position
                notifyDataSetChanged()
                itemClickListener.invoke(vocationList, vocationList.superVocationName)
            }
            // Same steps as the title click, so tapping the radio directly behaves the same way.
            view_selected?.setOnClickListener {
                if (selectedPosition != -1 && selectedPosition != position) {
                    vocationLists?.get(selectedPosition)?.isSelected = false
                }
                vocationLists?.get(position)?.isSelected = true
                selectedPosition = position
                notifyDataSetChanged()
                itemClickListener.invoke(vocationList, vocationList.superVocationName)
            }
        } else {
            // Header rows only show their name and get no click listeners.
            rlVocationType?.visibility = View.VISIBLE
            rlVocationTitle?.visibility = View.GONE
            tvVocationType?.text = vocationList.vocationName
        }
    }



    /**
     * Does nothing; all binding in this class happens in the overload that takes a position.
     */
    override fun convert(helper: BaseViewHolder2, item: ChildrenExtend) {

    }

    /**
     * Every position is its own view type, so a row's view is never reused for another position,
     * and listeners set for one row do not carry over to another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
