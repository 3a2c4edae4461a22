/*
 * Wraps one action row's views; bind stores the entity and fills the icon and text, and a click on
 * the root passes the last bound entity, or null before any bind, to onClick.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.main.R

class ActionViewHolder(view: View, val onClick:(OperateEntity?)->Unit) {
    val icon: ImageView = view.findViewById(R.id.iv_item_action_icon)
    val contentView: TextView = view.findViewById(R.id.tv_item_action_content)
    val actionRoot: View = view.findViewById(R.id.rl_main_action)
    var item: OperateEntity? = null
    init {
        actionRoot.setOnClickListener {
            onClick.invoke(item)
        }
    }
    fun bind(data: OperateEntity) {
        item = data
        // Both image resource arguments are the same icon.
        AvatarLoader.loadCircleWithPlaceholder(data.icon,
            R.mipmap.ic_action_redpacket, R.mipmap.ic_action_redpacket,icon)
        contentView.text = data.content
    }
}
