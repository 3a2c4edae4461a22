/*
 * Binds one OperateEntity into an action row: bind stores it and fills the icon and text, and the
 * click listener set once at construction passes whichever entity was bound last to onClick.
 */
package com.ralnevex.insurance.customer

import com.lantemex.AvatarLoader as ImageLoaderUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.main.R

class ActionItemViewHolder(view: View,
                           private val onClick: ParamCallback<OperateEntity?, Unit>) {
    private val iconView: ImageView = view.findViewById(R.id.iv_item_action_icon)
    private val contentView: TextView = view.findViewById(R.id.tv_item_action_content)
    private val rootView: View = view.findViewById(R.id.rl_item_action)
    /**
     * Null until bind runs, so a click before the first bind passes null to onClick.
     */
    private var item: OperateEntity? = null


    init {
        rootView.setOnClickListener {
            onClick.invoke(item)
        }
    }

    fun bind(data: OperateEntity) {
        this.item = data

        // Only icons ending in lowercase gif take loadGifNoAnimate; null and all other icons go to
        // loadArgbWithError, both with the red-packet mipmap as fallbacks.
        if (data.icon?.endsWith("gif") == true) {
            ImageLoaderUtils.loadGifNoAnimate(
                data.icon,
                R.mipmap.ic_action_redpacket,
                R.mipmap.ic_action_redpacket,
                iconView
            )
        } else {
            ImageLoaderUtils.loadArgbWithError(data.icon, R.mipmap.ic_action_redpacket, R.mipmap.ic_action_redpacket, iconView)
        }

        contentView.text = data.content
    }
}
