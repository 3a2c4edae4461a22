/*
 * Binds watermark option rows. Each row has a switch that shows isOpen, a label with the option
 * type and its text, and an arrow that appears only for editable options. Toggling the switch
 * writes isOpen back into the item and calls onItemChanged.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.widget.switchbutton.SwitchButton

class WaterMarkEditAdapter(
    list: ArrayList<ModifyOptions>,
    private val onItemChanged: ParamCallback<in ModifyOptions, kotlin.Unit>,
    private val onItemClick: ParamCallback<in ModifyOptions, kotlin.Unit>
) :
    BaseQuickAdapter<ModifyOptions, BaseViewHolder3>(
        R.layout.br_m_insurance_item_water_marker_eidt, list) {

    override fun convert(helper: BaseViewHolder3, item: ModifyOptions) {
        // The row is not recycled, so a click listener set for an editable item is never reused
        // for another item.
        helper.setIsRecyclable(false)
        helper.getView<SwitchButton>(R.id.sb_switch).let {
            // The old listener is removed before isChecked is set, so rebinding never fires
            // onItemChanged.
            it.setOnCheckedChangeListener(null)
            it.isChecked = item.isOpen
            it.isEnabled = item.canClose
            if (item.canClose) {
                it.setOnCheckedChangeListener { _, isChecked ->
                    item.isOpen = isChecked
                    onItemChanged(item)
                }
            }
        }
        helper.getView<TextView>(R.id.tv_desc).text = StringBuilder().apply {
            // Types 0 and 1, and any unknown type, all show the same label.
            val type = when (item.type) {
                0, 1 -> "时间"
                2    -> "地点"
                3    -> "主题"
                4    -> "内容"
                else -> "时间"
            }
            // The text is appended only when the option is on and the text is non-empty.
            val suffix = if (item.isOpen && item.text.isNotEmpty()) ": ${item.text}" else {
                ""
            }
            append(type)
            append(suffix)
        }.toString()
        helper.getView<View>(R.id.iv_arrow).visibility = if (item.canEdit) View.VISIBLE else View.GONE
        if (item.canEdit) {
            helper.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onItemClick(item)
                }
            })
        }
    }
}
