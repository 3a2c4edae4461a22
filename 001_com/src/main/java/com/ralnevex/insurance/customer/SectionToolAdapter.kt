/*
 * Binds a sectioned tool grid. Title rows show a header and subtitle. Content rows show a name, a
 * blurred background image, an optional new badge, a colored icon frame and a conditional red dot.
 * Each content click passes ClickGuard.allowClick before onItemClick gets the entity and its
 * adapter position. Refreshes with payloads rebind the red dot after the base binding, so the dot
 * can change without a full rebind.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.R.mipmap
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AppContext as AppContextHolder
import com.ralnevex.insurance.customer.getBoolean as getSpBoolean
import com.ralnevex.insurance.v2.function.main.entities.SectionToolEntity
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper

class SectionToolAdapter(list: List<SectionToolEntity>?, val onItemClick:((SectionToolEntity, Int) -> Unit)?) : BaseSectionAdapter<SectionToolEntity,BaseViewHolder3>(R.layout.br_m_insurance_item_tool_1_content, R.layout.br_m_insurance_item_tool_1_title, list){
    fun isExpandedItem(position: Int): Boolean {
        return (getItem(position) as SectionToolEntity?)?.t?.expanded == true
    }

    /**
     * An item spans the whole row only when its t.expanded is true, the same test as
     * isExpandedItem; a null item or a null t counts as not full span.
     */
    override fun isFullSpanItem(position: Int): Boolean {
        return (getItem(position) as SectionToolEntity?)?.t?.expanded == true
    }

    override fun convertHeader(holder: BaseViewHolder3?, entity: SectionToolEntity?) {
        holder?.getView<TextView>(R.id.tv_title)?.text = entity?.header
        holder?.getView<TextView>(R.id.tv_subtitle)?.text = entity?.subtitle
    }

    fun convertFooter(holder: BaseViewHolder3?, entity: SectionToolEntity?) {
    }

    override fun convertHeaderStyle(holder: BaseViewHolder3?, entity: SectionToolEntity?, position:Int) {
        super.convertHeaderStyle(holder, entity, position)
        holder?.run {
            getView<View>(R.id.ll_title)?.run {
                val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
                // The title at position 0 gets the smaller x30 top margin and every later title
                // gets x51, which spaces sections apart.
                layoutParams.topMargin = AppContextHolder.getContext().resources.getDimensionPixelOffset(if(position == 0) R.dimen.x30 else R.dimen.x51)
                this.layoutParams = layoutParams
            }
        }
    }

    // 标记需要加红点的功能跳转类型
    fun updateRedDot(holder: BaseViewHolder3?, entity: SectionToolEntity?, position: Int) {
        // The dot shows only for the AI_CUSTOMER jump type while the boolean stored under this key
        // is false. Any other type, or a null entity or t, hides it with GONE.
        holder?.getView<View>(R.id.redDot)?.run {
            val needRedDot = entity?.t?.jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_CUSTOMER.getValue()
            val requireRedDot = needRedDot && !"sp_phone_visit_rename_guide_flag".getSpBoolean()
            visibility = if(requireRedDot){View.VISIBLE}else{View.GONE}
        }
    }

    override fun convert(holder: BaseViewHolder3?, entity: SectionToolEntity?, position: Int) {
        holder?.getView<TextView>(R.id.tv_name)?.text = entity?.t?.content

        holder?.getView<ImageView>(R.id.iv_img)?.run {
            ImageBinder.loadBlur(this, entity?.t?.bgImg, mipmap.br_icon_def_xt_249_249, mipmap.br_icon_def_xt_249_249)
        }

        holder?.getView<ImageView>(R.id.iv_new)?.run {
            val icon = entity?.t?.newIcon
            // A null or empty newIcon hides the badge. Visibility is set in both branches because
            // row views are reused for other items.
            if (icon.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                ImageBinder.loadImage(this,entity?.t?.newIcon)
            }
        }

        holder?.getView<FrameLayout>(R.id.icon_bg)?.run {
            // Uses the tool's own position when it is set, else the adapter position. For example,
            // a null t.position at row 4 passes 4 with t.iconColor to
            // ToolBackgrounds.getBackground.
            val icon = entity?.t?.position ?: position
            this.background = ToolBackgrounds.getBackground(icon, entity?.t?.iconColor)
        }

        updateRedDot(holder, entity, position)

        holder?.itemView?.setOnClickListener {
            if (ClickGuard.allowClick()) entity?.let { onItemClick?.invoke(it, position) }
        }
    }

    override fun convert(holder: BaseViewHolder3?, entity: SectionToolEntity?, position: Int, payloads: MutableList<Any>) {
        super.convert(holder, entity, position, payloads)
        updateRedDot(holder, entity, position)
    }
}
