/*
 * Shows a news selection card with a list of headline strings and a filter menu built from an
 * optional Description. newInstance puts the list, the header text, an image id and the
 * Description into the arguments, and the later lifecycle methods read them back by the same keys.
 * Tapping a list row sends a numbered selection question to MainActivity, while tapping an
 * unselected filter option in the popup posts a text event built from the Description's template.
 * getDescription supplies the currently selected option both for the type label and for the like
 * request.
 */
package com.ralnevex.main.function.aicards.selection.fragment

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
import com.ralnevex.insurance.customer.BaseCommand
import com.ralnevex.insurance.customer.CardLikeRequestData
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.IndexSelectListener as OnItemClickListener
import com.ralnevex.insurance.customer.SelectionAdapter2 as NewsSelectionAdapter
import com.shared.TextEvent
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "新闻")
class NewsSelectionFragment : BaseJaneCardFragment<DialogViewModel>() {

    companion object {
        fun newInstance(
            imageResId: Int,
            desc: String,
            list: ArrayList<String>,
            description: BaseCommand.Description?
        ): NewsSelectionFragment {
            val f = NewsSelectionFragment()
            val args = Bundle()
            args.putStringArrayList("key_obj", list)
            args.putInt("key_id", imageResId)
            args.putString("key_desc", desc)
            // The Description is optional; without it the type label is empty and the filter popup
            // has no options.
            description?.let {
                args.putParcelable("key_description", description)
            }
            f.arguments = args
            return f
        }
    }

    /**
     * Returns a lambda, so getDescription runs each time the request data is built rather than
     * once at construction.
     */
    override fun getOnCardRequest(): () -> CardLikeRequestData = {
        CardLikeRequestData(28, getDescription())
    }

    private val cardConfig: BaseJaneCardFragment.CardConfig =
        BaseJaneCardFragment.CardConfig(canLike = true)

    private val cardAnim: JaneCardHeaderView.JaneCardAnim =
        JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST

    private val mTvType: TextView by bindView(R.id.tv_type)

    private val mMore: View by bindView(R.id.ll_more)

    private val mRvList: RecyclerView by bindView(R.id.rv_list)

    private var adapter: RecyclerView.Adapter<*>? = null

    override fun initViews() {
        super.initViews()
        adapter = createAdapter()
        mRvList.adapter = adapter
        mRvList.layoutManager = LinearLayoutManager(activity)
        mTvType.text = getDescription()
        mMore.setOnClickListener {
            // The popup opens only when ClickGuard.isClickAllowed returns true; otherwise the tap
            // is dropped.
            if (ClickGuard.isClickAllowed()) {
                showFilterPopup()
            }
        }
    }

    private fun createAdapter(): RecyclerView.Adapter<*> {
        // A missing list falls back to an empty one, so the RecyclerView always gets an adapter.
        return NewsSelectionAdapter(
            arguments?.getStringArrayList("key_obj") ?: arrayListOf(),
            object : OnItemClickListener {
                override fun onIndexSelected(index: Int) {
                    val act = activity
                    if (act != null) {
                        // Outside MainActivity a row tap does nothing; the question uses a
                        // one-based number, so index 0 is sent as 1.
                        if (act is MainActivity) {
                            act.onQuestionAskedContent(getString(R.string.select_format_d, index + 1))
                        }
                    }
                }
            }
        )
    }

    private fun getDescription(): String {
        val description = arguments?.getParcelable<BaseCommand.Description>("key_description")
        val op = description?.options
        // This bounds check guards the option list: with three options, selectedIndex 1 returns
        // the second option, while selectedIndex 3 or a null list gives an empty string.
        return if (op != null && op.size > description.selectedIndex) {
            op[description.selectedIndex]
        } else {
            ""
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        showTitleRes(R.string.news)
        val desc = arguments?.getString("key_desc") ?: ""
        showMessage3(desc)
    }

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim {
        return cardAnim
    }

    override fun getCardConfig(): BaseJaneCardFragment.CardConfig {
        return cardConfig
    }

    /**
     * 获取内容视图资源文件id
     */
    override fun getContentLayoutId(): Int = R.layout.view_jane_selection_news

    private fun showFilterPopup() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_selection_filters, null, false)
        val llContent = view.findViewById<LinearLayout>(R.id.ll_content)
        // The last constructor argument makes the popup focusable; with the zero-color background
        // and outside touch enabled, touching outside closes it.
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        val description = arguments?.getParcelable<BaseCommand.Description>("key_description")
        // Tapping the popup's root view closes it.
        view.setOnClickListener {
            popupWindow.dismiss()
        }
        if (description != null) {
            val listener = View.OnClickListener {
                var text = (it as TextView).text.toString()
                // With a template, every "%s" in it is replaced by the tapped option text; without
                // one, the option text is posted as is.
                description.template?.let { streamline ->
                    text = streamline.replace("%s", text)
                }
                popupWindow.dismiss()
                EventBusHolder.getEventBus().post(TextEvent(text))
            }

            description.options?.forEachIndexed { index, streamline ->
                val childView = LayoutInflater.from(llContent.context)
                    .inflate(R.layout.view_selection_filter_item, null, false)
                val textView = childView.findViewById<TextView>(R.id.tv_filter_item)
                textView.text = streamline
                var color = CommonR.color.br_color_00b6ff
                // The selected option keeps the first color and gets no listener, so tapping it
                // does nothing; every other option switches to the second color and posts an event
                // when tapped.
                if (index != description.selectedIndex) {
                    color = CommonR.color.br_color_646464
                    textView.setOnClickListener(listener)
                }
                textView.setTextColor(ContextCompat.getColor(
                    llContent.context,
                    color))
                // This hides the divider under the last option: with three options, index 2 is the
                // one that loses its line.
                if (index == (description.options?.size ?: 1) - 1) {
                    childView.findViewById<View>(R.id.v_line).visibility = View.GONE
                }
                llContent.addView(childView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        // The popup is anchored below the more button.
        popupWindow.showAsDropDown(mMore)
    }
}
