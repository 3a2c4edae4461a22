/*
 * Binds rows of a three-column table of collection records, where row 0 acts as a header. The
 * header shows the top line and puts that item's collectAims, deviceModel and sysVersion values
 * into the columns. Every later row shows a formatted collection time on the left. What fills the
 * middle and right columns of those rows depends on the type passed in at construction.
 */
package com.ralnevex.insurance.customer

import com.util.DateFormatUtils as DateUtils2
import android.view.View
import android.widget.TextView
import com.ralnevex.main.R

/**
 * type selects the row layout: 1 shows device model and system version, 2 shows the recipient
 * details and the aim, and 3 shows the aim only, with the middle column hidden.
 */
class PersonalInfoDetailAdapter(private val type: Int)
    : BaseQuickAdapter<CollectItemRecordEntity, BaseViewHolder3>(R.layout.item_personal_information_detail) {
    /**
     * Left empty; binding happens in the positioned convert, which needs the position.
     */
    override fun convert(helper: BaseViewHolder3?, item: CollectItemRecordEntity?) {
    }

    override fun convert(helper: BaseViewHolder3?, item: CollectItemRecordEntity?, position: Int) {
        super.convert(helper, item, position)
        val tvLeft = helper?.getView<TextView>(R.id.tv_left)
        val tvMiddle = helper?.getView<TextView>(R.id.tv_middle)
        val tvRight = helper?.getView<TextView>(R.id.tv_right)
        val vTopLine = helper?.getView<View>(R.id.v_top_line)
        val llMiddle = helper?.getView<View>(R.id.ll_middle)
        vTopLine?.visibility = if (position == 0) View.VISIBLE else View.GONE
        // For a type other than 1 to 3, the header leaves the middle column's visibility as it
        // was.
        if (position == 0) {
            if (type == 1 || type == 2) {
                llMiddle?.visibility = View.VISIBLE
            } else if (type == 3) {
                llMiddle?.visibility = View.GONE
            }
            tvLeft?.text = item?.collectAims
            tvMiddle?.text = item?.deviceModel
            tvRight?.text = item?.sysVersion
        } else {
            // A null item or a null collectTime is formatted as 0 millis.
            tvLeft?.text = DateUtils2.formatMillis(item?.collectTime ?: 0,
                DateUtils2.dateTimeMinute.get())
            // For a type other than 1 to 3, only the time is set, and the middle and right texts
            // are left untouched.
            when (type) {
                1 -> {
                    llMiddle?.visibility = View.VISIBLE
                    tvMiddle?.text = item?.deviceModel
                    tvRight?.text = item?.sysVersion
                }
                2 -> {
                    llMiddle?.visibility = View.VISIBLE
                    // Builds three labelled lines for name, phone and mailing address; a null
                    // value is appended as the text "null".
                    tvMiddle?.text = StringBuilder().apply {
                        append("收件人姓名：")
                        append(item?.name)
                        appendLine()
                        append("联系电话：")
                        append(item?.phone)
                        appendLine()
                        append("邮寄地址：")
                        append(item?.mailAddress)
                    }.toString()
                    tvRight?.text = item?.collectAims
                }
                3 -> {
                    llMiddle?.visibility = View.GONE
                    tvRight?.text = item?.collectAims
                }
            }
        }
    }
}
