/*
 * Binds one agent row per ChangeAgentInfoEntity. Each row shows a circular avatar, a name, a sex
 * icon, a location line and a flow of career tags parsed from a comma-separated string. Tapping a
 * row reports the agent's uid and name to changeCallback. onBindItem hides the divider under the
 * last position.
 */
package com.ralnevex.insurance.customer

import com.lantemex.AvatarLoader as ImageLoaderUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter
import com.ralnevex.widget.flowlayout.TagFlowLayout

class ChangeAgentAdapter2(list: List<ChangeAgentInfoEntity>, val changeCallback: (Long, String, Boolean) -> Unit) :
    BaseHeaderFooterAdapter<ChangeAgentInfoEntity>(R.layout.item_change_agent_select_city_agent, list) {
    override fun convert(holder: BaseViewHolder2, infoEntity: ChangeAgentInfoEntity) {
        val ivHead = holder.getView<ImageView>(R.id.iv_head)
        val ivSex = holder.getView<ImageView>(R.id.iv_sex)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvPosition = holder.getView<TextView>(R.id.tv_position)
        val tags = holder.getView<TagFlowLayout>(R.id.tags)
        // All three branches pick the same drawable, and the loader call below receives it in both
        // drawable slots.
        val headDefId = when (infoEntity.sex) {
            "F" -> {
                R.mipmap.br_ic_agent_head_def
            }
            "M" -> {
                R.mipmap.br_ic_agent_head_def
            }
            else -> {
                R.mipmap.br_ic_agent_head_def
            }
        }
        ImageLoaderUtils.loadCircleWithPlaceholder(infoEntity.head,headDefId, headDefId, ivHead)
        tvName?.text= infoEntity.name
        ivSex?.setBackgroundResource(MainApplication.sexIconMapper.getSexIconRes(infoEntity.sex))
        tvPosition?.text = infoEntity.getThirdLocationValue()
        holder.itemView.setOnClickListener {
            // ClickGuard.allowClick gates each tap. The callback runs only when uid is non-null,
            // sends a null name as an empty string and always passes false as the flag.
            if (ClickGuard.allowClick()){
                infoEntity.uid?.let { uid -> changeCallback(uid,infoEntity.name ?: "",false) }
            }
        }

        // split keeps empty pieces, so "" gives [""], which the second check hides, while "a,,b"
        // gives three tags with a blank middle one.
        val carerrs = infoEntity.careerTag?.split(",")
        tags.setRowSpacing(AppContext.getContext().resources.getDimension(R.dimen.x6))
        tags.setChildSpacing(AppContext.getContext().resources.getDimensionPixelOffset(R.dimen.x10))
        if (carerrs?.size==0){
            tags.visibility = View.INVISIBLE
        }else if (carerrs?.size==1 && carerrs.single().isNullOrEmpty()){
            tags.visibility = View.INVISIBLE
        }else{
            tags.visibility = View.VISIBLE
            tags.adapter = object : TagAdapter<String>(carerrs) {
                override fun getView(flowLayout: FlowLayout, position: Int, tagName: String): View {
                    // Each tag inflates its own TextView, using the flow layout for layout params
                    // without attaching it.
                    val tv: TextView =  LayoutInflater.from(tags.context).inflate(R.layout.br_tag_change_agent_carerr,flowLayout, false) as TextView
                    tv.text = tagName
                    return tv
                }
            }
        }
    }

    override fun onBindItem(holder: BaseViewHolder2?, infoEntity: ChangeAgentInfoEntity?, position: Int) {
        val divider = holder?.getView<View>(R.id.divider)
        // Only the row at itemCount - 1 loses its divider. For example, with 5 items, position 4
        // hides it and positions 0 to 3 show it. Both states are set because rows are recycled.
        divider?.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
    }
}
