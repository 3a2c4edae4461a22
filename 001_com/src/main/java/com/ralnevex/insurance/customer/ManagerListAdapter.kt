/*
 * Binds each AgentInfo2 to an item_manager_list row. Each row gets a circular avatar with a
 * default image, the name, a sex icon and a position line with a service-status suffix.
 */
package com.ralnevex.insurance.customer

import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.R.mipmap
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R

class ManagerListAdapter(list: MutableList<AgentInfo2>) :
    BaseListAdapter<AgentInfo2>(R.layout.item_manager_list, list) {
    override fun convert(holder: ViewHolder, managerHistory: AgentInfo2) {
        val ivHead = holder.getView(R.id.iv_head) as ImageView
        // The sex, name and title views are cast as nullable, so the safe calls below skip any
        // view that is null.
        val ivSex = holder.getView(R.id.iv_sex) as ImageView?
        val tvName = holder.getView(R.id.tv_name) as TextView?
        val tvPosition = holder.getView(R.id.tv_title) as TextView?
        val defAvatarRes = when (managerHistory.sex) {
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
        AvatarLoader.loadCircleWithPlaceholder(managerHistory.head, defAvatarRes, defAvatarRes, ivHead)
        tvName?.text = managerHistory.name
        ivSex?.setBackgroundResource(MainApplication.sexIconMapper.getSexIconRes(managerHistory.sex))
        // Status 0 gives the normal label and any other value gives the abnormal one. For example,
        // status 2 appends （服务状态：异常） to the position.
        val text =
            "${managerHistory.position}${"（服务状态：${if (managerHistory.status != 0) "异常" else "正常"}）"}"
        tvPosition?.text = text
    }
}
