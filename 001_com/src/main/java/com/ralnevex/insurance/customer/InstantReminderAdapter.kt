/*
 * Binds each reminder message to a list row, showing its text and an icon chosen from its type.
 */
package com.ralnevex.insurance.customer

import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.main.R

class InstantReminderAdapter(private val reminders: MutableList<InstantMsgEntity>) :
    BaseListAdapter<InstantMsgEntity>(R.layout.item_instant_reminder_msg, reminders) {

    override fun convert(holder: ViewHolder?, item: InstantMsgEntity?) {
        holder?.let { vh ->
            item?.let {
                val iconView: ImageView = vh.getView(R.id.iv_icon)
                val msgView: TextView = vh.getView(R.id.tv_content)
                iconView.setImageResource(getIconRes(it.type))
                msgView.text = it.content
            }
        }
    }

    /**
     * Types 2, 3 and 4 each get their own icon; any other value falls back to the share icon.
     */
    fun getIconRes(type: Int): Int {
        return when(type) {
            2 -> R.mipmap.ic_instant_msg_activation
            3 -> R.mipmap.ic_instant_msg_like
            4 -> R.mipmap.ic_instant_msg_customer
            else -> R.mipmap.ic_instant_msg_share
        }
    }
}
