/*
 * Shows call-record items in a card with a header, a label for the current filter, and a dropdown
 * that lets the user pick another filter. newInstance packs a description text, an optional
 * BaseCommand.Description and the item list into the arguments, and initViews reads them back to
 * fill the title, message, list and filter label. Tapping the more view opens a popup with one row
 * per option. Choosing a row that is not the current one posts a TextItem2 on MessageBus. Picking
 * an index in the list sends a numbered question text to the hosting MainActivity.
 */
package com.ralnevex.insurance.customer

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.customer.EventBus as MessageBus
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import kotterknife.bindView

/**
 * 通话记录卡片，可按记录类型筛选
 */
class CallRecordFragment : BaseJaneCardFragment<NoOpPresenter2>() {
    val mTvType by bindView<TextView>(R.id.tv_type)
    val mMore by bindView<View>(R.id.ll_more)
    val mRvList by bindView<RecyclerView>(R.id.rv_list)

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_query_call
    }

    override fun isShowHeader(): Boolean {
        return true
    }

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim {
        return JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST
    }

    /**
     * Null when the arguments hold no "key_obj" list. In that case the RecyclerView is given no
     * adapter.
     */
    var recordAdapter: CallLogAdapter? = null

    /**
     * Reads only what newInstance stored. A fragment created without newInstance shows a null
     * message, an empty list and an empty filter label.
     */
    override fun initViews() {
        super.initViews()
        val desc: String? = arguments?.getString("key_desc")
        val title = getString(R.string.call_phone)
        showTitle2(title)
        showMessage3(desc)
        val arrayList = arguments?.getParcelableArrayList<CallRecordList.DescriptionItem>("key_obj")
        recordAdapter = arrayList?.let {
            // The adapter reports selections to listener, which forwards them to MainActivity.
            CallLogAdapter(it, listener)
        }
        mRvList.adapter = recordAdapter
        mRvList.layoutManager = LinearLayoutManager(activity)
        // The label is the option currently selected in "key_description".
        mTvType.text = getDescription()
        mMore.setOnClickListener { view -> onMoreClick(view) }
    }

    /**
     * Returns options[selectedIndex] when both the description and its options exist and the index
     * is below the size, and "" otherwise. For example, with 3 options, selectedIndex 1 gives the
     * second option and selectedIndex 3 gives "".
     */
    fun getDescription(): String {
        val description = arguments?.getParcelable<BaseCommand.Description>("key_description")
        if (description != null) {
            description.options?.let {
                if (it.size > description.selectedIndex) {
                    return it[description.selectedIndex]
                }
            }
        }
        return ""
    }

    private val listener = object : IndexSelectListener {
        // index is zero-based, so index 0 is formatted as 1 in the question text. Nothing is sent
        // when the fragment has no activity or the activity is not a MainActivity.
        override fun onIndexSelected(index: Int) {
            activity?.let {
                run {
                    if (it is MainActivity) {
                        it.onQuestionAskedContent(this@CallRecordFragment.getString(R.string.select_format_d, index + 1))
                    }
                }
            }

        }
    }

    /**
     * Builds a new popup on every call from the current "key_description" options. Rows are not
     * kept between openings.
     */
    private fun showFilterPopup() {
        val filterView = LayoutInflater.from(context).inflate(R.layout.view_selection_filters, null, false)
        val filterItemLayout = filterView.findViewById<LinearLayout>(R.id.ll_content)
        // The final true makes the popup focusable, so it takes key and touch focus while shown.
        val mPopView: PopupWindow = PopupWindow(
            filterView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
        // A transparent background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        mPopView.setBackgroundDrawable(ColorDrawable(0x00000000))
        mPopView.setOutsideTouchable(true)
        mPopView.setTouchable(true)
        val description = arguments?.getParcelable<BaseCommand.Description>("key_description")
        // A tap on the popup's root area that lands on no option just closes the popup.
        filterView.setOnClickListener { o: View? ->
            mPopView.dismiss()
        }
        description?.let {
            // Shared by every non-selected row. It posts the tapped row's own text, except that
            // the "all records" label is swapped for the call-records label before posting.
            val filterBtnListener =
                View.OnClickListener { view: View ->
                    val charSequence: CharSequence =
                        (view as TextView).getText()
                    mPopView.dismiss()
                    val filterText = charSequence.toString()
                    if (filterText == getString(R.string.all_records)) {
                        MessageBus.getDefault()
                            .post(TextItem2(getString(R.string.call_records)))
                    } else {
                        MessageBus.getDefault()
                            .post(TextItem2(filterText))
                    }
                }
            it.options?.forEachIndexed { index, option ->
                val itemView: View = LayoutInflater.from(
                    filterItemLayout.getContext()
                ).inflate(R.layout.view_selection_call_item, null, false)
                val itemTextView: TextView =
                    itemView.findViewById(R.id.tv_filter_item)
                itemTextView.text = option
                var color: Int = CommonR.color.br_color_00b6ff
                //另一个选项的点击事件
                if (index != description.selectedIndex) {
                    color = CommonR.color.br_color_646464
                    itemTextView.setOnClickListener(filterBtnListener)
                }
                itemTextView.setTextColor(
                    ContextCompat.getColor(
                        filterItemLayout.getContext(),
                        color
                    )
                )
                //按钮下的分隔线
                if (index == description.options.size - 1) {
                    val line: View = itemView.findViewById(R.id.v_line)
                    line.visibility = View.GONE
                }
                filterItemLayout.addView(
                    itemView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        // The popup is anchored below the more view.
        mPopView.showAsDropDown(mMore)
    }

    internal fun onMoreClick(view: View) {
        // The popup opens only when ClickGuard.allowClick() returns true.
        if (ClickGuard.allowClick()) {
            showFilterPopup()
        }
    }

    companion object {
        /**
         * When description is null, the bundle has no "key_description". Then getDescription
         * returns "" and the popup lists no options.
         */
        fun newInstance(
            desc: String,
            description: BaseCommand.Description?,
            data: ArrayList<CallRecordList.DescriptionItem?>
        ): CallRecordFragment {
            val bundle = Bundle()
            val fragment = CallRecordFragment()
            bundle.putString("key_desc", desc)
            if (description != null) {
                bundle.putParcelable("key_description", description)
            }
            bundle.putParcelableArrayList("key_obj", data)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
