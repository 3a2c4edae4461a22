/*
 * Lets the user pick which catering tags apply to them in a multi-select flow of tags, with a
 * final "以上都没有" (none of the above) entry that excludes every other choice. The presenter loads
 * the tags and the saved ids and hands them back through showTodayCateringTags, which builds the
 * adapter and the starting selection. onSelectChanged then keeps the selection consistent on each
 * tap, and onConfirmClick turns the selected positions back into tag ids for the presenter. The
 * notSet flag, read from the arguments, decides whether an empty selection is allowed and what is
 * selected at first.
 */
package com.ralnevex.main.function.health.huofar.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.entity.TodayCateringTagEntity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.widget.flowlayout.TagFlowLayout
import com.ralnevex.insurance.customer.CateringTagAdapter
import com.ralnevex.insurance.customer.CateringTagView
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.TodayCateringPresenter
import com.ralnevex.insurance.customer.ToastUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView

/**
 * 自定义今日推荐菜谱设置
 */
@SensorsDataFragmentTitle(title = "今日营养配餐")
class TodayCateringCustomSettingFragment : BaseJaneCardFragment<TodayCateringPresenter>(), CateringTagView {
    private val mBack: ImageView by bindView(R.id.back)
    private val mTitle: TextView by bindView(R.id.title)
    private val mScrollView: NestedScrollView by bindView(R.id.scrollView)
    private val mFlowLayout: TagFlowLayout by bindView(R.id.flowLayout)
    private val mConfirm: TextView by bindView(R.id.confirm)

    /**
     * True when the fragment is created with "not_set"; it stops "none" from being preselected and
     * makes an empty confirm show a toast instead of submitting.
     */
    private var notSet: Boolean = false

    companion object {
        fun newInstance(notSet: Boolean) = TodayCateringCustomSettingFragment().apply {
            arguments = bundleOf("not_set" to notSet)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_today_catering_custom_setting
    override fun getStateView(): View = mScrollView

    override fun createPresenter(): TodayCateringPresenter? = TodayCateringPresenter(this)

    override fun initViews() {
        showTitleRes(R.string.today_catering_title)
        showMessageRes(R.string.today_catering_desc)

        // Must be read before loadData, because both the starting selection and the confirm check
        // depend on it.
        notSet = arguments?.getBoolean("not_set") ?: false
        mBack.setOnClickListener { view: View -> onBackClick(view) }
        mTitle.setText(R.string.today_catering_custom_title)
        // No upper limit, so any number of tags can be selected together.
        mFlowLayout.setMaxSelectCount(Int.MAX_VALUE)
        mFlowLayout.setOnSelectListener { selectSet: MutableSet<Int>, changeSelectIndex: Int -> onSelectChanged(selectSet, changeSelectIndex) }
        mConfirm.setOnClickListener { view: View -> onConfirmClick(view) }
        presenter?.loadData()
    }

    override fun showTodayCateringTags(
        tagList: List<TodayCateringTagEntity>,
        selectIds: List<Long>
    ) {
        val listToShow: MutableList<TodayCateringTagEntity> = mutableListOf()
        listToShow.addAll(tagList)
        // The null id marks this entry as "none"; it is always last, so its index is count - 1 in
        // onSelectChanged.
        listToShow.add(TodayCateringTagEntity(null, "以上都没有"))
        val adapter = CateringTagAdapter(listToShow)
        val selectSet = hashSetOf<Int>()
        // Saved ids are mapped to positions, e.g. tags A(1), B(2) with selectIds [2] give a list
        // A, B, none and the set {1}. Saved ids that match no tag are ignored.
        if (!selectIds.isNullOrEmpty()) {
            listToShow.forEachIndexed { index, entity ->
                if (entity.id != null && selectIds.contains(entity.id)) {
                    selectSet.add(index)
                }
            }
        } else if (!notSet) {
            // With nothing saved and notSet false, "none" starts selected; with notSet true,
            // nothing starts selected.
            selectSet.add(listToShow.lastIndex)
        }

        adapter.setSelectedList(selectSet)
        mFlowLayout.setAdapter(adapter)
    }

    override fun showEmptyState() {
        activity?.onBackPressed()
    }

    @SensorsDataInstrumented
    private fun onBackClick(view: View) {
        if (ClickGuard.allowClick()) {
            showEmptyState()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private fun onSelectChanged(
        selectSet: MutableSet<Int>,
        changeSelectIndex: Int
    ) {
        val adapter = mFlowLayout.adapter
        // The "none" entry is the last item, as added in showTodayCateringTags.
        val noneIndex = adapter.getCount() - 1
        val isSelect = selectSet.contains(changeSelectIndex)
        when {
            // Tapping "none" clears every other tag and keeps only "none" selected, so tapping it
            // again cannot deselect it.
            changeSelectIndex == noneIndex -> {
                selectSet.clear()
                selectSet.add(noneIndex)
                adapter.setSelectedList(selectSet)
            }
            isSelect -> {
                // Selecting a real tag drops "none"; the adapter is only refreshed when "none" was
                // actually removed.
                if (selectSet.remove(noneIndex)) {
                    adapter.setSelectedList(selectSet)
                }
            }
            // Deselecting the last real tag brings "none" back, so the selection never stays empty
            // after a tap.
            selectSet.isEmpty() -> {
                adapter.setSelectedList(noneIndex)
            }
        }
    }

    @SensorsDataInstrumented
    fun onConfirmClick(view: View) {
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return
        }

        val selectIndex = mFlowLayout.selectedList
        // An empty selection submits an empty list unless notSet is true, in which case the toast
        // below asks for a choice.
        if (selectIndex.isEmpty() && !notSet) {
            // 未选择
            presenter?.submitSettings(emptyList())
        } else if (selectIndex.isNotEmpty()) {
            val selectIds = mutableListOf<Long>()
            selectIndex.forEach {
                val entity = mFlowLayout.adapter.getItem(it) as TodayCateringTagEntity
                // The "none" entry has a null id and is skipped, so choosing only "none" submits
                // an empty list.
                if (entity.id != null) {
                    selectIds.add(entity.id)
                }
            }
            presenter?.submitSettings(selectIds)
        } else {
            ToastUtil.showToast(R.string.today_catering_update_select_none_toast)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
