/*
 * Binds a sectioned, draggable list of tool items and headers in one of two modes, set by
 * editMode. In normal mode a tap on a tool reports a click. In edit mode each tool shows an add,
 * added or delete icon, and rows can be dragged. The editMode and editable flags are shared state
 * read at bind time. toggleEditMode flips the mode, notifies every row with a payload so
 * convertPayloads re-runs bindEditControls, and attaches or detaches an ItemTouchHelper.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.main.entities.SectionToolEntity
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper

/**
 * 保险智能工具 adapter
 */
class InsuranceToolAdapter(
    list: List<SectionToolEntity>?,
    private val itemClickCallback: ItemClickFunction<SectionToolEntity, Int, Boolean, Unit>?,
    private val editCallback: Function1<SectionToolEntity, Unit>?,
    private val doneCallback: Function0<Unit>?
) : DraggableSectionAdapter<SectionToolEntity, BaseViewHolder2>(
    R.layout.br_m_insurance_item_tool_content,
    R.layout.br_m_insurance_item_tool_title,
    list
) {
    /**是否是编辑模式 */
    var editMode = false

    /**是否可以编辑 */
    var editable = true

    override fun convertPayloads(
        helper: BaseViewHolder2?,
        item: SectionToolEntity?,
        position: Int,
        payloads: List<Any>
    ) {
        super.convertPayloads(helper, item, position, payloads)
        // Re-applies only the edit icon and red dot for the current editMode on a payload update.
        bindEditControls(helper, item, position)
    }

    /**
     * Inserts before the first header after position 0. If no later header exists, the item is
     * appended to the end. For example, headers at 0 and 5 put the item at 5.
     */
    fun insertToolBeforeNextHeader(item: SectionToolEntity) {
        var index = data.size
        for (i in data.withIndex()) {
            if (i.value.isHeader && i.index != 0) {
                index = i.index
                break
            }
        }

        data.add(index,item)
        // Every row is rebound because the positions captured by click listeners shift after the
        // insertion point.
        notifyDataSetChanged()

    }

    override fun convertHeader(helper: BaseViewHolder2?, item: SectionToolEntity?) {
        helper?.getView<TextView>(R.id.tv_title)?.text = item?.header
        // 编辑相关
        val rlEdit = helper?.getView<View>(R.id.ll_edit)
        val tvNotice = helper?.getView<TextView>(R.id.tv_notice)
        val tvDone = helper?.getView<TextView>(R.id.tv_done)
        // 添加编辑事件
        rlEdit?.setOnClickListener {
            // The header entity itself is passed to editCallback, so the receiver knows which
            // section asked to edit.
            item?.let { editCallback?.invoke(it) }
        }
        // 添加完成编辑事件
        tvDone?.setOnClickListener {
            doneCallback?.invoke()
        }
        // 只有是显示公共推荐的时候才展示编辑
        if (item?.isCommonTitle == true) {
            // 显示编辑相关
            if (editable) {
                // While editing, the edit entry is hidden and the done button and notice are
                // shown; otherwise only the edit entry shows.
                if (editMode) {
                    rlEdit?.visibility = View.GONE
                    tvDone?.visibility = View.VISIBLE
                    tvNotice?.visibility = View.VISIBLE
                } else {
                    rlEdit?.visibility = View.VISIBLE
                    tvDone?.visibility = View.GONE
                    tvNotice?.visibility = View.GONE
                }
            } else {
                // When editing is not allowed, all three controls stay hidden whatever editMode
                // is.
                rlEdit?.visibility = View.GONE
                tvDone?.visibility = View.GONE
                tvNotice?.visibility = View.GONE
            }
        } else {
            // Non-common headers are reset explicitly because a recycled view may still carry the
            // visibility set for a common header.
            rlEdit?.visibility = View.GONE
            tvDone?.visibility = View.GONE
            tvNotice?.visibility = View.GONE
        }
    }

    override fun convertEmpty(helper: BaseViewHolder2?, item: SectionToolEntity?) {

    }


    override fun convertTool(
        helper: BaseViewHolder2?,
        item: SectionToolEntity?,
        position: Int
    ) {
        helper?.getView<TextView>(R.id.tv_name)?.text = item?.t?.content
        // The same default mipmap is passed for both fallback arguments of loadBlur.
        helper?.getView<ImageView?>(R.id.iv_img)?.loadBlur(
            item?.t?.bgImg,
            com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249,
            com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249)
        //显示新标识
        helper?.getView<ImageView?>(R.id.iv_new)?.apply{
            // The badge is hidden when newIcon is null or empty, but loadImage is still called on
            // the view either way.
            visibility = if (item?.t?.newIcon.isNullOrEmpty()){
                View.GONE
            }else{
                View.VISIBLE
            }

        }?.loadImage(item?.t?.newIcon)

        // Binding the edit controls here keeps a full bind consistent with the payload path in
        // convertPayloads.
        bindEditControls(helper, item, position)

        helper?.itemView?.apply {
            setOnClickListener{
                // ClickGuard limits repeated taps. In edit mode a row tap does nothing, so the op
                // icon is the only edit action.
                if (ClickGuard.allowClick()){
                    if (!editMode) {
                        item?.let { itemClickCallback?.invoke(it, position, editMode) }
                    }
                }
            }
        }

    }

    private fun bindEditControls(helper: BaseViewHolder2?, item: SectionToolEntity?, position: Int) {
        // 编辑icon
        helper?.getView<ImageView>(R.id.iv_op)?.apply {
            // The op icon is visible only in edit mode. Its listener is set only then, so an older
            // listener may remain on a hidden icon.
            visibility = if (editMode) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // 切换图标
            if (editMode) {
                // Icon priority is expanded, then checked, then add. For example, an item that is
                // both expanded and checked shows the delete icon.
                if (item?.t?.expanded == true) {
                    setImageResource(R.mipmap.br_m_insurance_tool_delete)
                } else if (item?.t?.checked == true) {
                    setImageResource(R.mipmap.br_m_insurance_tool_added)
                } else {
                    setImageResource(R.mipmap.br_m_insurance_tool_add)
                }
                // 添加编辑事件
                setOnClickListener {
                    if (ClickGuard.allowClick()){
                        // editMode is read when the tap happens, so it is true here and lets the
                        // receiver tell an icon tap from a normal row tap.
                        item?.let { itemClickCallback?.invoke(it, position, editMode) }
                    }
                }
            }
        }

        helper?.getView<View?>(R.id.redDot)?.apply {
            // The red dot shows only outside edit mode, for the AI-customer tool, while the stored
            // guide flag is unset (it defaults to false).
            val hasRedDot =
                !editMode && item?.t?.jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_CUSTOMER.value &&
                        !SpUtils.getBoolean("sp_phone_visit_rename_guide_flag", false)
            visibility =
                when (hasRedDot) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
        }
    }

    fun toggleEditMode(rvList: RecyclerView) {
        this.editMode = !editMode
        // Payload 1 requests a partial update over every position, so each row's edit controls
        // reflect the new mode.
        notifyItemRangeChanged(0, data.size, 1)
        // 添加拖动
        if (this.editMode) {
            // A new touch helper around ToolItemTouchCallback is built and attached each time edit
            // mode is entered.
            val touchHelper = ItemTouchHelper(ToolItemTouchCallback(this))
            touchHelper.attachToRecyclerView(rvList)
            setItemTouchHelper(touchHelper)
        } else {
            removeItemTouchHelper()
        }
    }

    override fun isPinnedAt(position: Int): Boolean {
        // Expanded tools are pinned; a null item or a null t counts as not pinned.
        return (getItem(position) as SectionToolEntity?)?.t?.expanded == true
    }

    override fun isSwipeEnabledAt(position: Int): Boolean {
        // Swiping is enabled for exactly the items that are pinned.
        return (getItem(position) as SectionToolEntity?)?.t?.expanded == true
    }
}
