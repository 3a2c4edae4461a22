/*
 * Shows a bottom dialog of selectable customer sources, taken from the SOURCE group that
 * ElementConfigManager returns, and lays them out as tags in a TagFlowLayout. show() stores the
 * save callback and the previously chosen types on the instance before displaying the dialog. In
 * onViewCreated those types are matched against the options to preselect entries into
 * selectedItems, which is the only selection state. Tapping a tag toggles it in selectedItems, up
 * to the group's limit, and then redraws. Confirming joins the selected values with "、" and passes
 * the text and the collected types to the callback.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.R.color.br_color_646464
import com.ralnevex.common.R.color.br_color_ff3838
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.constant.DocumentConfigElementType
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter
import com.ralnevex.widget.flowlayout.TagFlowLayout
import kotterknife.bindView

/**
 * 客户渠道选择弹窗
 */
class CustomerSourceDialog : BaseDialogFragment<DialogViewModel>() {

    private val mFlowLayout: TagFlowLayout? by bindView(R.id.tfl_tags)
    private val mTvCancel: TextView? by bindView(R.id.tv_cancel)
    private val mTvSure: TextView? by bindView(R.id.tv_sure)
    private val mTvHint: TextView? by bindView(R.id.tv_hint)

    private var mSaveClick: ((String, List<Int>) -> Unit)? by argumentNullable()
    /**
     * Insertion order here decides the order of the joined text and of the types list passed to
     * the callback.
     */
    private val selectedItems = mutableListOf<SelectionInfoEntity>()
    private var mLastTimeList: List<Int>? by argumentNullable()

    override fun getLayoutId3(): Int {
        return R.layout.br_m_insurance_dialog_customer_from
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val elementInfo = ElementConfigManager.findGroup(DocumentConfigElementType.SOURCE)
        val list = elementInfo?.selectionInfoList
        if (list.isNullOrEmpty()) {
            dismiss()
        }
        mTvCancel?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                dismiss()
            }
        }
        mTvSure?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // With nothing selected the callback is not called and the dialog simply closes.
                if (selectedItems.isNotEmpty()) {
                    val sources = StringBuilder()
                    val types = mutableListOf<Int>()
                    selectedItems.forEachIndexed { index, item ->
                        sources.append(item.selectionValue)
                        // The separator goes only between entries, so values X, Y, Z become
                        // "X、Y、Z".
                        if (index < selectedItems.size - 1) {
                            sources.append("、")
                        }
                        // A null selectionType skips only the type. The value has already been
                        // appended, so types can end up shorter than the number of joined values.
                        types.add(item.selectionType?.toInt() ?: return@forEachIndexed)
                    }
                    mSaveClick?.invoke(sources.toString(), types)
                }
                dismiss()
            }
        }
        // Restores earlier choices by adding every option whose selectionType equals one of the
        // previous types.
        mLastTimeList?.forEach { type ->
            list?.forEach {
                if (it.selectionType == type) {
                    selectedItems.add(it)
                }
            }
        }
        // Falls back to a single allowed choice when the group defines no limit.
        val limit = elementInfo?.limit ?: 1
        mTvHint?.text = getString(R.string.br_m_insurance_customer_record_customer_type_info_from_dialog_hint, limit)
        mFlowLayout?.adapter = object : TagAdapter<SelectionInfoEntity>(list) {
            override fun getView(flowLayout: FlowLayout, position: Int, entity: SelectionInfoEntity): View {
                val tv = LayoutInflater.from(context)
                    .inflate(R.layout.br_m_insurance_item_customer_source, flowLayout, false)
                val tvContent = tv.findViewById<TextView>(R.id.tv_content)
                val ivSelected = tv.findViewById<ImageView>(R.id.iv_selected)
                tvContent.text = entity.selectionValue
                // Highlighting is driven entirely by selectedItems, so every redraw reflects the
                // current selection.
                if (selectedItems.contains(entity)) {
                    ivSelected.visibility = View.VISIBLE
                    context?.let { tvContent.setTextColor(ContextCompat.getColor(it, br_color_ff3838)) }
                    tvContent.setBackgroundResource(R.drawable.br_m_insurance_bg_0cff3838_50round)
                } else {
                    ivSelected.visibility = View.INVISIBLE
                    context?.let { tvContent.setTextColor(ContextCompat.getColor(it, br_color_646464)) }
                    tvContent.setBackgroundResource(R.drawable.br_m_insurance_bg_0c_black_50round)
                }
                return tv
            }
        }
        // The flow layout's own selected-position set is ignored. With limit 2 and two items
        // already chosen, tapping a third shows the toast, while tapping a chosen one removes it.
        mFlowLayout?.setOnSelectListener { _: Set<Int>?, index ->
            list?.let {
                val entity = list[index]
                // 已选则取消，未达上限则选中，否则提示上限
                if (selectedItems.contains(entity)) {
                    selectedItems.remove(entity)
                } else if (selectedItems.size < limit) {
                    selectedItems.add(entity)
                } else {
                    ToastUtil.showToast(
                        getString(
                            R.string.br_m_insurance_customer_record_customer_type_info_from_dialog_toast,
                            limit
                        )
                    )
                }
                // Forces getView to run again so that icons and colours follow the updated
                // selectedItems.
                mFlowLayout?.adapter?.notifyDataChanged()
            }
        }
    }

    companion object {
        /**
         * The callback and previous list must be set on the instance before show(), because
         * onViewCreated reads them.
         */
        fun show(
            act: FragmentActivity,
            list: List<Int>?,
            saveClick: (String, List<Int>) -> Unit
        ) {
            val dialog = CustomerSourceDialog()
            dialog.mSaveClick = saveClick
            dialog.mLastTimeList = list
            dialog.show(act.supportFragmentManager, "customer_source_dialog")
        }
    }
}
