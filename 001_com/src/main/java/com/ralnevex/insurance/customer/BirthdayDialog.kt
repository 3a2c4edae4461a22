/*
 * Shows a bottom-aligned dialog with two cyclic wheels, one for the birth year and one for the
 * month. The companion's show() stores the range, preselection, network flag and callback on a new
 * instance. onViewCreated wires the two buttons and then calls initWheels, which builds the year
 * labels and picks the starting indexes. Changing the year swaps the month wheel between the full
 * month list and the months elapsed so far this year. Confirming turns the two wheel indexes into
 * a "year-month-01" string plus a display label and hands both to saveClickListener.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.R
import com.ralnevex.widget.R.array
import com.ralnevex.widget.R.string
import com.ralnevex.widget.datewheel.WheelView
import java.util.Calendar
import kotterknife.bindView
import kotlin.properties.Delegates

class BirthdayDialog : BaseDialogFragment<DialogViewModel>() {

    override fun getLayoutId3(): Int {
        return R.layout.br_dialog_year_and_month
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    val mBtCancel by bindView<Button>(R.id.bt_guidebirthday_cancel)
    val mBtSure by bindView<Button>(R.id.bt_guidebirthday_sure)
    val mWvYear by bindView<WheelView>(R.id.wv_guidebirthday_year)
    val mWvMonth by bindView<WheelView>(R.id.wv_guidebirthday_month)

    var yearList = mutableListOf<String>()
    /**
     * Holds the month labels from resources; initWheels fills it and both the month wheel and
     * onSureClick read it by index.
     */
    var mMonthArr: Array<String> by Delegates.notNull()
    var mDayArrBig: Array<String> by Delegates.notNull()

    var allDays = mutableListOf<String>()
    var days28 = mutableListOf<String>()
    var days29 = mutableListOf<String>()
    var currentYearMonths = mutableListOf<String>()

    var mStartYear by argumentOrNothing<Int>()   //起始出生年,默认 1900
    var mEndYear by argumentOrNothing<Int>()     //最大出生年
    var mSelectedYear by argumentOrNothing<Int>()    //选择出生年
    var mSelectedMonth by argumentOrNothing<Int>()   //选择月
    var mNeedNetFlag by argumentOrNothing<Int>()     //是否需要网络

    /**
     * Gets the "yyyy-MM-01" birthday and the year label joined with the month label; it is called
     * only from onSureClick.
     */
    var saveClickListener: ((String, String) -> Unit)? = null

    /**
     * Releases both wheels when the fragment detaches from its host.
     */
    override fun onDetach() {
        super.onDetach()
        mWvYear?.release()
        mWvMonth?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBtCancel?.setOnClickListener {
            onCancelClick(it)
        }
        mBtSure?.setOnClickListener {
            onSureClick(it)
        }
        // Runs after the click listeners are set, once the view exists, so the bound wheels can be
        // found.
        initWheels()
    }

    fun initWheels() {
        // A missing context returns here, before any year or month list is built.
        mMonthArr = context?.resources?.getStringArray(array.br_lib_widget_birthday_month) ?: return
        mDayArrBig = context?.resources?.getStringArray(array.br_lib_widget_birthday_day) ?: return
        if (mDayArrBig.isNotEmpty()) {
            // the last entry of the day array is not taken over
            for (i in 0 until mDayArrBig.lastIndex) {
                allDays.add(mDayArrBig[i])
                if (i < 28) {
                    days28.add(mDayArrBig[i])
                }
                if (i < 29) {
                    days29.add(mDayArrBig[i])
                }

            }
        }

        val instance = Calendar.getInstance()
        instance.timeInMillis = System.currentTimeMillis()
        val currentYear = instance.get(Calendar.YEAR)
        val currentMonth = instance.get(Calendar.MONTH)

        // A positive end year is used as given; a start of zero or below then becomes end minus
        // 100, so an end of 2000 gives the range 1920 to 2000.
        if (mEndYear > 0) {
            if (mEndYear >= mStartYear) {
                if (mStartYear <= 0) {
                    mStartYear = mEndYear - 100
                }
                for (year in mStartYear..mEndYear) {
                    yearList.add(String.format(getString(string.br_lib_widget_birthday_year_unit), year))
                }
            } else {
                // When the end year is below the start, the labels still run upward, from the end
                // year to the start year.
                for (year in mEndYear..mStartYear) {
                    yearList.add(String.format(getString(string.br_lib_widget_birthday_year_unit), year))
                }
            }
        } else {
            // With no end year, the end becomes the current year; show()'s defaults of 1900 and 0
            // therefore list 1900 up to the current year.
            if (mStartYear <= 0) {
                mStartYear = currentYear - 100
            }
            mEndYear = currentYear
            if (currentYear >= mStartYear) {
                for (year in mStartYear..currentYear) {
                    yearList.add(String.format(getString(string.br_lib_widget_birthday_year_unit), year))
                }
            } else {
                for (year in currentYear..mStartYear) {
                    yearList.add(String.format(getString(string.br_lib_widget_birthday_year_unit), year))
                }
            }
        }

        // months of the current year up to the current one
        if (currentMonth >= 0) {
            // Calendar.MONTH counts from 0, so in March (2) this takes the first three month
            // labels.
            for (i in 0..currentMonth) {
                currentYearMonths.add(mMonthArr[i])
            }
        }

        // index of the preselected year, 60 when it lies outside the range
        val i = if (1 <= mSelectedYear && mSelectedYear <= mEndYear && mSelectedYear >= mStartYear) {
            // The index is the offset from the lower year, so a start of 1900 and a selection of
            // 1985 give index 85.
            mSelectedYear - mStartYear
        } else if (1 <= mSelectedYear && mSelectedYear <= mStartYear && mSelectedYear >= mEndYear) {
            mSelectedYear - mEndYear
        } else {
            60
        }

        // Months 1 to 12 map to indexes 0 to 11; any other value selects the sixth entry, index 5.
        val j = if (1 <= mSelectedMonth && mSelectedMonth < 13) mSelectedMonth - 1 else 5

        mWvYear?.isCyclic = true
        mWvYear?.visibleItems = 7
        mWvYear?.viewAdapter = ArrayWheelAdapter(context, yearList.toTypedArray())
        mWvYear?.currentItem = i

        mWvMonth?.isCyclic = true
        mWvMonth?.visibleItems = 7
        // The month wheel is cut back to the months so far only when the preselected year is the
        // last entry and that entry is the current year.
        if (i == yearList.lastIndex && currentYear == mEndYear) {
            mWvMonth?.viewAdapter = ArrayWheelAdapter(context, currentYearMonths.toTypedArray())
        } else {
            mWvMonth?.viewAdapter = ArrayWheelAdapter(context, mMonthArr)
        }
        mWvMonth?.currentItem = j

        // Swaps the month list each time the year changes; when the same index is reported again,
        // or there is no context, it does nothing.
        mWvYear?.addChangingListener { wheel, oldValue, newValue ->
            if (mWvYear == null) {
                return@addChangingListener
            }

            if (oldValue == newValue) {
                return@addChangingListener
            }
            val context = context ?: return@addChangingListener

            val currentItem = wheel.currentItem
            // After initWheels, mEndYear is below the current year only when a past end year was
            // passed in; otherwise reaching the last year limits the months and moves the month
            // wheel to its first entry.
            if (!(1 <= mEndYear && mEndYear < currentYear) && currentItem == yearList.lastIndex) {
                mWvMonth?.viewAdapter = ArrayWheelAdapter(context, currentYearMonths.toTypedArray())
                mWvMonth?.currentItem = 0
            } else {
                // The full list is set without touching currentItem, so the month index chosen
                // earlier carries over.
                mWvMonth?.viewAdapter = ArrayWheelAdapter(context, mMonthArr)
            }
        }
    }

    private fun onCancelClick(view: View) {
        if (ClickGuard.allowClick()) {
            dismiss()
        }
    }

    private fun onSureClick(view: View) {
        if (ClickGuard.allowClick()) {
            // With the network flag at 1 and no connection, a toast is shown and the dialog stays
            // open.
            if (mNeedNetFlag == 1 && !NetworkUtils.isConnected(context)) {
                ToastUtil.show()
                return
            }

            val wvYearCurrentItem = mWvYear?.currentItem ?: 0
            val wvMonthCurrentItem = mWvMonth?.currentItem ?: 0

            val birthday = StringBuilder().apply {
                // The saved year is the lower year of the range plus the wheel index, so 1900 with
                // index 60 gives 1960.
                append(minOf(mStartYear, mEndYear) + wvYearCurrentItem)
                append("-")
                // Pads the month to two digits: index 8 gives "09", while index 9 gives "10".
                if (wvMonthCurrentItem < 9) {
                    append("0")
                }
                append((wvMonthCurrentItem + 1)).append("-01")
            }
            // The label indexes mMonthArr directly; the shorter current-year list holds the same
            // leading entries, so each index names the same month in both lists.
            saveClickListener?.invoke(birthday.toString(), yearList[wvYearCurrentItem] + mMonthArr[wvMonthCurrentItem])

            dismiss()
        }
    }

    companion object {
        fun show(act: FragmentActivity,
                 selectedYear: Int = 0,
                 selectedMonth: Int = 1,
                 startYear: Int = 1900,
                 endYear: Int = 0,
                 needNetFlag: Int = 0,
                 saveClick: (String, String) -> Unit) {
            val dialog = BirthdayDialog()

            // These values are set before show(), so initWheels reads them once the view is
            // created.
            dialog.mStartYear = startYear
            dialog.mEndYear = endYear
            dialog.mSelectedYear = selectedYear
            dialog.mSelectedMonth = selectedMonth
            dialog.mNeedNetFlag = needNetFlag
            dialog.saveClickListener = saveClick

            dialog.show(act.supportFragmentManager, "birthday_dialog")
        }
    }


}
