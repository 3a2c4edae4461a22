/*
 * Fills one row of the new-customers panel from a customer entry: it loads the round avatar with a
 * placeholder, shows the name, picks the sex icon through the application's mapper and writes the
 * formatted choose time before a fixed caption. onBindItem then hides the divider on the first
 * row.
 */
package com.customer

import com.ralnevex.insurance.customer.BaseListAdapter
import com.ralnevex.insurance.customer.ViewHolder
import com.ralnevex.insurance.customer.NewCustomersInfo as UserInfo2
import com.lantemex.AvatarLoader
import com.util.DateFormatUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.R.mipmap
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R

class NewCustomersAdapter(list: List<UserInfo2>) : BaseListAdapter<UserInfo2>(
    R.layout.item_new_customers_panel, list
) {
    override fun convert(holder: ViewHolder, infoEntity: UserInfo2) {
        val ivHead = holder.getView<ImageView>(R.id.iv_head)
        val ivSex = holder.getView<ImageView>(R.id.iv_sex)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvDesc = holder.getView<TextView>(R.id.desc)

        val defIcon: Int = when (infoEntity.sex) {
            "F" -> {
                mipmap.br_ic_agent_head_def
            }

            "M" -> {
                mipmap.br_ic_agent_head_def
            }

            else -> {
                mipmap.br_ic_agent_head_def
            }
        }
        // The same resource is passed as both placeholder and error image, so a missing or failing
        // head URL still shows it.
        AvatarLoader.loadCircleWithPlaceholder(infoEntity.head, defIcon, defIcon, ivHead)
        tvName?.text = infoEntity.name
        ivSex?.setBackgroundResource(MainApplication.sexIconMapper.getSexIconRes(infoEntity.sex))
        // A null chooseTime is formatted as 0 millis instead of being skipped, using the pattern
        // held in DateFormatUtils.date.
        tvDesc?.text = DateFormatUtils.formatMillis(
            infoEntity.chooseTime ?: 0L,
            DateFormatUtils.date.get()
        ) + " 选择我为业务经理"
    }

    override fun onBindItem(holder: ViewHolder?, item: UserInfo2?, position: Int) {
        val divider = holder?.getView<View>(R.id.divider)
        if (divider != null) {
            // Hiding only the divider at position 0 keeps a separator between rows but none above
            // the first.
            divider.visibility = if (position == 0) View.GONE else View.VISIBLE
        }
    }
}
