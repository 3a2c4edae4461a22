/*
 * Shows one month of customer birthdays as a week header, a calendar grid and a list of the
 * selected day's customers, with a title that is coloured and can be read aloud. onViewReady asks
 * the presenter for the month's tasks with loadMonthTasks. Day data arrives through
 * onRangeChanged, the TrailRangeListener callback, which fills dayItems and shows the customers
 * for the given position. Taps on the calendar go to selectDay, which moves the selection.
 * dayItems and customerList are handed once to their adapters and then changed in place, so each
 * change must be followed by a notify call on that adapter.
 */
package com.ralnevex.insurance.function.gsmessage.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.GridView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BasePresenterFragment
import com.ralnevex.insurance.customer.CalendarDay
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustInfo
import com.ralnevex.insurance.customer.TaskPresenter
import com.ralnevex.insurance.customer.TodayTaskAdapter
import com.ralnevex.insurance.customer.TodayTaskCalendarAdapter
import com.ralnevex.insurance.customer.TodayTaskMonthBirthdayWeekAdapter
import com.ralnevex.insurance.customer.TodayTaskNormal
import com.ralnevex.insurance.customer.TrailRangeListener
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.function.gsmessage.activity.GSMessageActivity
import com.ralnevex.insurance.function.gsmessage.activity.GreetingCardActivity
import kotterknife.bindView
import skin.support.annotation.SkinUnable

/**
 * Skin switching is turned off for this fragment through the SkinUnable annotation. The layout
 * comes from getLayoutId4 and the views are bound through kotterknife.
 */
@SkinUnable
class TodayTaskMonthBirthdayFragment : BasePresenterFragment<TaskPresenter>(), TrailRangeListener {

	override fun getLayoutId4(): Int
		= R.layout.br_m_insurance_fragment_today_task_month_birthday

	/**
	 * bindView looks the view up lazily on first access, so these fields can only be read once the
	 * fragment's view exists.
	 */
	private val mTvTitle: TextView by bindView(R.id.tv_title)
	private val mRlEmptyHint: RelativeLayout by bindView(R.id.rl_empty_hint)
	private val mGvWeek: GridView by bindView(R.id.gv_week)
	private val mGvCalendar: GridView by bindView(R.id.gv_calendar)
	private val mRvCustom: RecyclerView by bindView(R.id.rv_recyclerview)
	private val mVAllTask: View by bindView(R.id.ll_all_task)
	private val mTvGoCustomer: TextView by bindView(R.id.tv_go_customer)

	//选中日期position
	private var selectedPosition = 0

	//日历显示的日期列表
	private val dayItems = ArrayList<CalendarDay>()

	//客户列表
	private val customerList = ArrayList<CustInfo>()

	private var weekAdapter: TodayTaskMonthBirthdayWeekAdapter? = null
	private var calendarAdapter: TodayTaskCalendarAdapter? = null
	private var customAdapter: TodayTaskAdapter? = null
	/**
	 * Holds the last title text so that onPreLoad can speak it again without waiting for new data.
	 */
	private var lastTaskText: String? = null
	/**
	 * Stays at -1 unless the arguments supply a value; only the value 2 changes what the "all
	 * tasks" button does.
	 */
	private var fromSource = -1
	private var taskSysTime = 0L
	private var speakEnabled = true
	private var showLoading = true

	companion object {

		/**
		 * The bundle keys used here must match the ones read back in initViews. Values that are
		 * not passed default to true for speakEnabled and showLoading.
		 */
		fun newInstance(
			taskSysTime: Long,
			speakEnabled: Boolean = true,
			showLoading: Boolean = true,
			fromSource: Int,
		): TodayTaskMonthBirthdayFragment {
			return TodayTaskMonthBirthdayFragment().apply {
				arguments = Bundle().apply {
					putLong("task_sys_time", taskSysTime)
					putBoolean("task_speak", speakEnabled)
					putInt("task_from", fromSource)
					putBoolean("task_show_loading", showLoading)
				}
			}
		}
	}

	/**
	 * 查看客户详情
	 */
	private fun openCustomerDetail(custInfo: CustInfo) {
		// If the fragment is not attached, the context is null and the tap does nothing.
		context?.let {
			CustomerDetailActivity.start7(it, custId = custInfo.custId, fragment = this)
		}
	}

	/**
	 * 日历中具体日期点击事件
	 */
	private fun selectDay(position: Int) {
		// Ignores out-of-range taps and taps on the day that is already selected, so the list is
		// not rebuilt when nothing changes.
		if (position < 0 || position >= dayItems.size) {
			return
		}
		if (dayItems[position].isSelected) {
			return
		}
		// The new day is marked before the old one is cleared. The early return above means the
		// two positions always differ here.
		dayItems[position].isSelected = true
		//将上一个选中的日期设置为未选中状态
		if (selectedPosition >= 0 && selectedPosition < dayItems.size) {
			dayItems[selectedPosition].isSelected = false
		}
		selectedPosition = position
		//刷新日历
		calendarAdapter?.notifyDataSetChanged()
		// The list is replaced with a copy of the day's customers rather than the day's own list,
		// so later clears of customerList leave dayItems untouched.
		if (selectedPosition < dayItems.size) {
			//如果选中的日期有客户数据
			// 就展示数据并隐藏空置图；否则则隐藏数据列表并显示空置图
			if (!dayItems[selectedPosition].custInfos.isNullOrEmpty()) {
				mRlEmptyHint.visibility = View.GONE
				mRvCustom.visibility = View.VISIBLE
				customerList.clear()
				customerList.addAll(dayItems[selectedPosition].custInfos!!)
				customAdapter?.notifyDataSetChanged()
			} else {
				mRlEmptyHint.visibility = View.VISIBLE
				mRvCustom.visibility = View.GONE
			}
		}
	}

	override fun initViews() {
		super.initViews()
		// Missing keys read back as 0 or false, so a fragment created without newInstance starts
		// with speech off and taskSysTime 0.
		arguments?.let {
			taskSysTime = it.getLong("task_sys_time")
			speakEnabled = it.getBoolean("task_speak")
			showLoading = it.getBoolean("task_show_loading")
			fromSource = it.getInt("task_from")
		}
		//初始化星期列表
		initWeekView()
		//初始化日历
		initCalendar()
		//初始化客户列表
		initCustomList()
		//返回
		mVAllTask.setOnClickListener {
			if (ClickGuard.allowClick()) {
				// When fromSource is 2, GSMessageActivity is started before this activity
				// finishes. For any other value the activity only finishes.
				if (fromSource == 2) {
					activity?.let {
						GSMessageActivity.start(it)
					}
				}
				activity?.finish()
			}
		}
		//去客户页面
		mTvGoCustomer.setOnClickListener {
			if (ClickGuard.allowClick()) {
				activity?.let {
					CustomerManageActivity.start(it)
				}
				// finish runs even when no activity was there to start CustomerManageActivity,
				// because both calls are guarded by the same null check.
				activity?.finish()
			}
		}
	}

	/**
	 * 初始化星期列表
	 */
	private fun initWeekView() {
		val resources = InsuranceApplication.application.resources
		val weeks = resources.getStringArray(R.array.br_m_insurance_week_data)
		weekAdapter = TodayTaskMonthBirthdayWeekAdapter(weeks)
		mGvWeek.adapter = weekAdapter
		// The transparent selector hides the default press highlight, so only the adapter's own
		// drawing shows a selection.
		mGvWeek.selector = ColorDrawable(Color.TRANSPARENT)
	}

	override fun onRangeChanged(days: List<CalendarDay>, position: Int, custCount: Int) {
		// The position is stored before dayItems is replaced. The bounds check below therefore
		// tests it against the new list.
		selectedPosition = position
		var stringTitle = getString(R.string.br_m_insurance_today_task_month_birthday_title)
		stringTitle = stringTitle.format(custCount)
		val spanTitle = SpannableStringBuilder(stringTitle)
		// Colours the characters from index 3 for as many characters as custCount has digits. For
		// example, a custCount of 12 colours indices 3 and 4, so the formatted title must put the
		// count at index 3.
		spanTitle.setSpan(
			ForegroundColorSpan(ContextCompat.getColor(context!!,
				CommonR.color.br_color_f99911)),
			3,
			3 + custCount.toString().length,
			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		)
		mTvTitle.text = spanTitle
		// The text is read back from the view, so the spoken text matches what is shown, without
		// the colour span.
		if (speakEnabled && mTvTitle.text.toString().isNotEmpty()) {
			TtsManager.speakAlways(InsuranceApplication.application, mTvTitle.text.toString())
		}
		lastTaskText = mTvTitle.text.toString()
		//记录日期的item，数据刷新
		this.dayItems.clear()
		if (days.isNotEmpty()) {
			this.dayItems.addAll(days)
		}
		// Clearing dayItems and refilling it keeps the same list instance that the calendar
		// adapter holds, so a notify call is enough to redraw.
		calendarAdapter?.notifyDataSetChanged()
		if (selectedPosition < dayItems.size) {
			//如果选中的日期有客户数据
			// 就展示数据并隐藏空置图；否则则隐藏数据列表并显示空置图
			if (!dayItems[selectedPosition].custInfos.isNullOrEmpty()) {
				mRlEmptyHint.visibility = View.GONE
				mRvCustom.visibility = View.VISIBLE
				customerList.clear()
				customerList.addAll(dayItems[selectedPosition].custInfos!!)
				customAdapter?.notifyDataSetChanged()
			} else {
				mRlEmptyHint.visibility = View.VISIBLE
				mRvCustom.visibility = View.GONE
			}
		}
	}

	override fun onViewReady() {
		super.onViewReady()
		val taskPresenter = presenter
		// presenter is nullable here, so if it is absent, no load is requested and onRangeChanged
		// is not reached from this path.
		taskPresenter?.loadMonthTasks(showLoading)
	}

	/**
	 * 初始化客户列表
	 */
	@SuppressLint("WrongConstant")
	private fun initCustomList() {
		// The first callback opens the customer's detail page. The second serialises a
		// TodayTaskNormal that wraps the tapped item and its url to JSON and passes it to
		// GreetingCardActivity.
		customAdapter =
			TodayTaskAdapter(taskSysTime, customerList,
				{ openCustomerDetail(it) },
				{
					GreetingCardActivity.start(context,
						com.google.gson.Gson().toJson(TodayTaskNormal(
							"",
							null,
							1,
							null,
							it.url,
							0,
							it
						))
					)
				})
		mRvCustom.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
		mRvCustom.adapter = customAdapter
	}


	private fun initCalendar() {
		// The adapter shares dayItems with this fragment and sends each tapped position to
		// selectDay.
		calendarAdapter = TodayTaskCalendarAdapter(dayItems) { selectDay(it) }
		mGvCalendar.adapter = calendarAdapter
		mGvCalendar.selector = ColorDrawable(Color.TRANSPARENT)
	}

	override fun createPresenter(): TaskPresenter {
		return TaskPresenter(this)
	}

	override fun onPreLoad() {
		// Speaks only when a title has already been built by onRangeChanged. Before that,
		// lastTaskText is null and nothing is said.
		val text = lastTaskText
		if (!text.isNullOrEmpty()) {
			TtsManager.speakAlways(InsuranceApplication.application, text)
		}
	}
}
