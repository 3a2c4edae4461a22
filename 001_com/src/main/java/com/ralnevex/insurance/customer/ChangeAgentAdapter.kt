/*
 * Binds each ChangeAgentInfoEntity to a row showing the avatar, name, gender icon and position
 * text, then either a selected marker or a select button, and career tags in a flow layout. A row
 * tap and a select-button tap both pass the entity's uid and name to changeCallback: false for the
 * row, true for the button. Nothing is passed when uid is null or ClickGuard refuses the click.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.R.mipmap
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.FlowTagAdapter
import com.ralnevex.widget.flowlayout.TagFlowLayout

class ChangeAgentAdapter(
    list: MutableList<ChangeAgentInfoEntity>,
    val changeCallback: (Long,String,Boolean) -> Unit
) : BaseHeaderFooterAdapter<ChangeAgentInfoEntity>(R.layout.item_change_agent, list) {


    override fun convert(holder: BaseViewHolder2, infoEntity: ChangeAgentInfoEntity) {

        val head = holder.getView<ImageView>(R.id.iv_head)
        val gender = holder.getView<ImageView>(R.id.iv_sex)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvJob = holder.getView<TextView>(R.id.tv_position)
        val mChange = holder.getView<TextView>(R.id.change_agent)
        val mChoose = holder.getView<TextView>(R.id.selected)
        val tags = holder.getView<TagFlowLayout>(R.id.tags)

        // 加载头像
        val defaultHead = when (infoEntity.sex) { // 默认头像
            "F" -> mipmap.br_ic_agent_head_def
            "M" -> mipmap.br_ic_agent_head_def
            else -> mipmap.br_ic_agent_head_def
        }

        AvatarLoader.loadCircleWithPlaceholder(infoEntity.head, defaultHead, defaultHead, head)
        tvName?.text = infoEntity.name
        gender?.setBackgroundResource(MainApplication.sexIconMapper.getSexIconRes(infoEntity.sex))
        tvJob?.text = infoEntity.getThirdLocationValue()

        if (infoEntity.choose != false) {
            mChange.visibility = View.GONE
        }else{
            mChange.visibility = View.VISIBLE
        }
        mChange.text = "选择"

        holder.itemView.setOnClickListener {
            //点击切换
            if (ClickGuard.allowClick()) {
                infoEntity.uid?.let { it1 -> changeCallback.invoke(it1,infoEntity.name ?: "", false) }
            }
        }
        //已选
        if (infoEntity.choose ?: false) {
            mChoose.visibility = View.VISIBLE
            mChange.visibility = View.GONE

        } else {
            mChoose.visibility = View.GONE
            mChange.visibility = View.VISIBLE
            // Only unchosen rows attach a listener, and only on them is the select button visible.
            mChange.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    infoEntity.uid?.let { it1 -> changeCallback.invoke(it1,infoEntity.name ?: "", true) }

                }
            }
        }


        // For example "a,b" gives two tags, and an empty careerTag gives one empty string, caught
        // by the second check below. A null careerTag passes both checks, so the layout stays
        // visible and the adapter gets null.
        val careers = infoEntity.careerTag?.split(",")

        with(tags) {
            rowSpacing = AppContext.getContext().resources.getDimension(R.dimen.x6)
            childSpacing = AppContext.getContext().resources.getDimensionPixelOffset(R.dimen.x10)
            if (careers != null && careers.size == 0) {
                visibility = View.INVISIBLE
                // Leaving early skips building a new tag adapter.
                return@with
            } else if (careers != null && careers.size == 1 && careers.firstOrNull().isNullOrEmpty()) {
                visibility = View.INVISIBLE
                return@with
            } else {
                visibility = View.VISIBLE
            }
            adapter = object : FlowTagAdapter<String>(careers) {
                override fun getView(flowLayout: FlowLayout, position: Int, tagName: String): View? {
                    // Each tag inflates a new TextView without attaching it, leaving the flow
                    // layout to add it.
                    val tv = LayoutInflater.from(tags.context)
                        .inflate(R.layout.br_tag_change_agent_carerr, flowLayout, false) as TextView
                    tv.text = tagName
                    return tv
                }
            }
        }

    }

}
