/*
 * Shows a tag list of habitus entries that the user can pick from, plus a bar chart of per-entry
 * scores. The presenter is created in createPresenter and asked to load in initViews;
 * onDoctorsSelected then fills the tags, the question text and the chart. A select listener keeps
 * the trailing "none" tag exclusive with every real tag. The confirm button sends either the
 * chosen codes or an empty list to the presenter's updateHabitusSettings. The "not_set" argument
 * decides whether "none" starts selected when there are no saved codes.
 */
package com.ralnevex.main.function.health.huofar.fragment

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.insurance.customer.VoiceInfoEntity as HuofarPhysiqueEntity
import com.ralnevex.widget.flowlayout.TagFlowLayout
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ConsultCallback
import com.ralnevex.insurance.customer.HabitusProfile
import com.common.HabitusTagAdapter
import com.ralnevex.insurance.customer.HabitusScoreEntity
import com.ralnevex.insurance.customer.TodayCateringPresenter3 as TodayCateringPresenter
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.inflate2
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "今日营养配餐")
class TodayCateringHabitusSettingFragment : BaseJaneCardFragment<TodayCateringPresenter>() ,ConsultCallback{

    /**
     * When true and no saved codes arrive, setupAdapter leaves every tag unselected instead of
     * preselecting the trailing "none" tag.
     */
    private var notSet : Boolean = false

    val mScrollView: NestedScrollView by bindView(R.id.scrollView)
    val mQuestion: TextView by bindView(R.id.question)
    val mChartContainer: LinearLayout by bindView(R.id.chartContainer)
    val mFlowLayout: TagFlowLayout by bindView(R.id.flowLayout)
    val mBack: ImageView by bindView(R.id.back)
    val mTitle: TextView by bindView(R.id.title)
    val mConfirm: TextView by bindView(R.id.confirm)

    /**
     * Full pixel height given to the bar with the highest score; every other bar is a fraction of
     * it.
     */
    private val barHeight = MainApplication.getApplication().resources.getDimensionPixelSize(R.dimen.today_catering_habitus_setting_bar_height)

    override fun getStateView(): View = mScrollView

    override fun createPresenter(): TodayCateringPresenter {
        return TodayCateringPresenter(this)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_today_catering_habitus_setting
    }

    override fun onClose() {
        val activity = activity
        if (activity != null) {
            activity.onBackPressed()
        }
    }

    override fun initViews() {
        showTitleRes(R.string.today_catering_title)
        showMessageRes(R.string.today_catering_desc)
        val bundle = arguments
        // Missing arguments count as false, so "none" is preselected by default.
        notSet = if (bundle != null) bundle.getBoolean("not_set") else false
        mBack.setOnClickListener{
            if (ClickGuard.allowClick()) onClose()
        }
        mTitle.setText(R.string.today_catering_habitus_title)
        mConfirm.setOnClickListener{
            if (ClickGuard.allowClick()) submitSelection()
        }
        // The limit is removed so several tags can be chosen; the listener below enforces the
        // "none" rule instead.
        mFlowLayout.setMaxSelectCount(Integer.MAX_VALUE)
        // The last tag is "none": it excludes all others, and is selected again when nothing else is
        mFlowLayout.setOnSelectListener { set, position ->
            val adapter = mFlowLayout.getAdapter() ?: return@setOnSelectListener
            // The cast holds for adapters built by setupAdapter, whose last item is the appended
            // "none" entry.
            val habitusAdapter = adapter as HabitusTagAdapter
            val count = habitusAdapter.getCount()
            val noneIndex = count - 1
            val contains = set.contains(position)
            // Example with count 5: tapping index 4 while {0, 2, 4} is selected leaves only {4}.
            if (position == noneIndex) {
                set.clear()
                set.add(noneIndex)
                habitusAdapter.setSelectedList(set)
                return@setOnSelectListener
            }
            // The position is in the set, meaning a real tag is selected, so "none" is dropped.
            // For example {1, 4} becomes {1}. The adapter is refreshed only when "none" was
            // actually removed.
            if (contains) {
                if (set.remove(noneIndex)) {
                    habitusAdapter.setSelectedList(set)
                }
                return@setOnSelectListener
            }
            // A real tag was deselected; if nothing remains, "none" is selected through the
            // adapter rather than through the set.
            if (set.isEmpty()) {
                habitusAdapter.setSelected(noneIndex)
            }
        }
        // resolves the chart container view
        mChartContainer
        // Loading starts only after the listeners and select limit are configured.
        presenter?.loadData()
    }

    private fun submitSelection() {
        val selectedList = mFlowLayout.getSelectedList()
        // "none" is checked before the empty check, so choosing it submits an empty code list.
        if (selectedList.contains(mFlowLayout.adapter.count - 1)) {
            presenter?.updateHabitusSettings(emptyList())
            return
        }
        // Nothing is sent when no tag at all is selected.
        if (selectedList.isEmpty()) {
            ToastUtils.showToast(R.string.today_catering_update_select_none_toast)
            return
        }
        val codeList = mutableListOf<String>()
        selectedList.forEach {
            val item = mFlowLayout.adapter.getItem(it) as HuofarPhysiqueEntity
            // Null codes and the "none" marker never reach the submitted list.
            if (item.code != null && item.code != "none") {
                codeList.add(item.code!!)
            }
        }
        presenter?.updateHabitusSettings(codeList)
    }

    /**
     * One bar is built per entry in allList order, matched to its score by code. With barHeight
     * 200 and scores 30 and 60, the heights are 100 and 200 px. An entry with no matching score
     * keeps the bar height from its item layout. Because maxScore starts at 0, all-zero or
     * negative scores give height 0.
     */
    private fun drawHabitusChart(allList: List<HuofarPhysiqueEntity>, physiqueList: List<HabitusScoreEntity>) {
        mChartContainer.removeAllViews()
        var maxScore = 0
        physiqueList.forEach { if (it.score > maxScore) maxScore = it.score }
        allList.forEach {
            val view = mChartContainer.inflate2(R.layout.item_today_catering_habitus_setting_chart, false)
            val bar = view.findViewById<View>(R.id.bar)
            // Every occurrence of the character 质 is removed from the displayed name.
            view.findViewById<TextView>(R.id.name).text = it.name?.let{ it.replace("质", "") }
            val code = it.code
            // bar height is scaled against the highest score
            for (score in physiqueList) {
                if (TextUtils.equals(score.code, code)) {
                    val height = if (maxScore > 0) barHeight * score.score / maxScore else 0
                    bar.layoutParams = (bar.layoutParams as FrameLayout.LayoutParams).apply { this.height = height }
                    break
                }
            }
            mChartContainer.addView(view)
            // A weighted Space after each bar spreads the bars evenly across the width.
            mChartContainer.addView(Space(mChartContainer.context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply { weight = 1f })
        }
        // The trailing Space is removed so that spacing appears only between bars.
        if (mChartContainer.childCount > 0 && mChartContainer.getChildAt(mChartContainer.childCount - 1) is Space)
            mChartContainer.removeViewAt(mChartContainer.childCount - 1)
    }

    /**
     * Saved codes become adapter positions. For example, list [A, B, C, none] with selected ["C"]
     * gives {2}. With no saved codes and notSet false, it gives {3}. Codes missing from the list
     * are ignored.
     */
    private fun setupAdapter(allList: List<HuofarPhysiqueEntity>, selected: List<String>) {
        val list = mutableListOf<HuofarPhysiqueEntity>()
        list.addAll(allList)
        // trailing "none" entry
        list.add(HuofarPhysiqueEntity().apply {
            this.code = "none"
        })
        val adapter = HabitusTagAdapter(list)
        val selectList = HashSet<Int>()
        if (selected.isNotEmpty()) {
            var index = 0
            list.forEach {
                if (it.code != "none" && selected.contains(it.code)) {
                    selectList.add(index)
                }
                ++index
            }
        } else if (!notSet) {
            selectList.add(list.size - 1)
        }
        adapter.setSelectedList(selectList)
        mFlowLayout.setAdapter(adapter)
    }

    override fun onDoctorsSelected(physique: HabitusProfile?, habitus: List<HuofarPhysiqueEntity>, selectedHabitusList: List<String>) {
        setupAdapter(habitus, selectedHabitusList)
        // Builds the name, then "倾向" followed by the keywords joined with "、". For example, name
        // "X" with keywords [a, b] gives "X倾向a、b". A null physique gives an empty string and no
        // chart.
        val text = StringBuilder(physique?.name ?: "")
        physique?.keywords?.let {
            if (it.isNotEmpty()) {
                text.append("倾向")
                it.forEach { keyword -> text.append(keyword).append("、") }
                // The separator appended after the last keyword is deleted.
                if (text.last().toString() == "、") text.deleteCharAt(text.lastIndex)
            }
        }
        mQuestion.text = getString(R.string.today_catering_habitus_question, text.toString())
        physique?.habitusScore?.run {
            drawHabitusChart(habitus, this)
        }
    }

    companion object{
        /**
         * Stores the flag under "not_set", the key initViews reads.
         */
        fun newInstance(notSet: Boolean): TodayCateringHabitusSettingFragment{
            val fragment = TodayCateringHabitusSettingFragment()
            fragment.arguments = bundleOf(
                    "not_set" to notSet
            )
            return fragment
        }
    }
}
