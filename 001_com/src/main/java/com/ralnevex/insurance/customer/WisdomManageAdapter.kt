/*
 * Binds each goal row's icon, name and value. A null item passes nulls through. The icon load
 * passes the same default mipmap as both fallback images.
 */
package com.ralnevex.insurance.customer

import android.widget.ImageView
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R
import com.lantemex.AvatarLoader.loadArgbWithError

class WisdomManageAdapter : BaseListAdapter2<GoalInfoEntity, BaseViewHolder2>(
    R.layout.br_m_insurance_item_wisdom_manage_yjkb
) {

    override fun convert(holder: BaseViewHolder2?, item: GoalInfoEntity?) {
        loadArgbWithError(item?.icon,
            CommonR.mipmap.br_icon_def_xt_168_168, CommonR.mipmap.br_icon_def_xt_168_168,
            holder?.getView<ImageView>(R.id.iv_icon))
        holder?.setText(R.id.tv_name, item?.name)
        holder?.setText(R.id.tv_value, item?.value)
    }
}
