/*
 * Binds TipData notices to rows of the practice-card notice layout. Each row loads a
 * white-bordered round avatar with a default head image, sets a label and background according to
 * tipType, shows the name, and calls onItemClick with its item when tapped. The row count is
 * capped at 99.
 */
package com.ralnevex.insurance.customer

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.practicecard.entities.CardMsgType
import com.ralnevex.lib_dimens.R as LibDimensR

/**
 * FileName: RecordNoticeAdapter
 * Description: 记录消息通知
 */
class RecordNoticeAdapter(
    dataList: List<TipData>,
    val onItemClick: (item: TipData) -> Unit,
) :
    BaseHeaderFooterAdapter<TipData>(R.layout.br_m_insurance_item_practice_card_notice, dataList) {

    /**
     * Every binding is skipped when the holder is null.
     */
    override fun convert(holder: BaseViewHolder2?, item: TipData) {
        holder?.itemView?.setOnClickListener {
            onItemClick(item)
        }
        val ivHead = holder?.getView<ImageView>(R.id.iv_head)
        ivHead?.let {
            AvatarLoader.loadBorderedCircleWithPlaceholder(
                item.head,
                R.mipmap.br_ic_agent_head_def,
                R.mipmap.br_ic_agent_head_def,
                ivHead,
                mContext.resources.getDimension(LibDimensR.dimen.x2).toInt(),
                Color.WHITE
            )
        }
        holder?.getView<TextView>(R.id.tv_content)?.let {
            // SYSTEM notices get a red background; approveType 1 shows "下架通知" and any other value
            // shows "未通过". All other types get the blue background, and only SENDME and ATME have
            // their text set here.
            when (item.tipType) {
                CardMsgType.SYSTEM.type -> {
                    if (item.approveType == 1) {
                        it.text = "下架通知"
                    } else {
                        it.text = "未通过"
                    }
                    it.setBackgroundResource(R.drawable.br_m_insurance_bg_ff2921_4round)
                }
                else -> {
                    when (item.tipType) {
                        CardMsgType.SENDME.type -> it.text = "转发你"
                        CardMsgType.ATME.type -> it.text = "@了你"
                    }
                    it.setBackgroundResource(R.drawable.br_m_insurance_bg_228be2_4round)
                }
            }
        }
        holder?.getView<TextView>(R.id.tv_name)?.let {
            it.text = item.name
        }
    }

    override fun getItemCount(): Int {
        // Caps the rows shown. For example, 150 notices give 99 rows and 20 give 20.
        return minOf(99, data.size)
    }


}
