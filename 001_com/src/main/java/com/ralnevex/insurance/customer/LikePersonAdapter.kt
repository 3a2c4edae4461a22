/*
 * Binds each PracticeCardPerson row by setting its name text and loading its avatar from head.
 */
package com.ralnevex.insurance.customer

import android.widget.TextView
import com.ralnevex.insurance.R

/**
 * 实操卡片人员列表适配器
 */
class LikePersonAdapter(data:List<PracticeCardPerson>):BaseListAdapter2<PracticeCardPerson,BaseViewHolder2>(
    R.layout.br_m_insurance_item_practice_card_like_person,
    data
) {

    override fun convert(helper: BaseViewHolder2, item: PracticeCardPerson) {
        // The name is set in a runnable posted to the view, so it appears after binding returns.
        helper.getView<TextView>(R.id.tv_name)
            ?.post { helper.getView<TextView>(R.id.tv_name).text = item.name }

        ImageLoader.loadAgentAvatar(helper.getView(R.id.iv_head), item.head, null)
    }

}
