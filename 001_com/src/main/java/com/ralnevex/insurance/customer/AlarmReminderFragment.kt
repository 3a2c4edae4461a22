/*
 * Shows an alarm reminder card built from an ActionResult stored in the fragment arguments under
 * KEY_ALARM_DATA by newInstance. initViews sets the title and message, speaks the message once and
 * wires the change view, while onViewReady fills the time, date, weekday and note views from the
 * same argument. Tapping the change view reads the argument again and passes its time to
 * openCalendar, which tries to add a calendar event, shows a toast on failure and then closes the
 * card.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.widget.TextView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import java.text.SimpleDateFormat
import java.util.Locale
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "提醒")
class AlarmReminderFragment : BaseJaneCardFragment<DialogViewModel>() {
    val mTvAlarmTime: TextView by bindView(R.id.tv_alarm_time)
    val mTvAlarmDate: TextView by bindView(R.id.tv_alarm_date)
    val mTvAlarmWeek: TextView by bindView(R.id.tv_alarm_week)
    val mTvAlarmNote: TextView by bindView(R.id.tv_alarm_note)
    val mTvAlarmChange: TextView by bindView(R.id.tv_alarm_change)
    override fun getAnim(): JaneCardHeaderView.JaneCardAnim
        = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST


    override fun initViews() {
        super.initViews()
        showTitleRes(R.string.alarm_title)
        showMessageRes(R.string.alarm_display)

        TtsManager.speakOnce(MainApplication.getApplication(), getString(R.string.alarm_display))

        mTvAlarmChange.setOnClickListener {
            // Nothing happens when the arguments or the stored ActionResult are missing.
            arguments?.getParcelable<ActionResult>(KEY_ALARM_DATA)?.let {
                openCalendar(it.time)
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_alarm
    }

    override fun onViewReady() {
        super.onViewReady()
        arguments?.getParcelable<ActionResult>(KEY_ALARM_DATA)?.let {
            // A new 24-hour formatter is made on each call, so a time such as 14:05 shows as
            // "14:05".
            val timePat = SimpleDateFormat("HH:mm", Locale.getDefault())
            mTvAlarmTime.text = DateFormatUtils.formatMillis(it.time, timePat)
            mTvAlarmDate.text = DateFormatUtils.formatMillis(
                it.time, DateFormatUtils.dateDot.get()
            )
            mTvAlarmWeek.text = DateFormatUtils.getWeekdayName(it.time, 0)
            mTvAlarmNote.text = it.content
        }
    }

    fun openCalendar(time: Long) {
        // The card is closed whether or not the insert succeeded, but only when the host is a
        // MainActivity.
        if (!CalendarUtils.insertCalendarEvent(activity, time)) {
            ToastUtil.showToast(R.string.open_calendar_error)
        }

        (activity as? MainActivity)?.onCardClose()
    }

    companion object {
        const val KEY_ALARM_DATA = "key_alarm_data"
        /**
         * Both onViewReady and the click handler read the data from these arguments, so fragments
         * made without this factory show nothing.
         */
        fun newInstance(data: ActionResult): AlarmReminderFragment {
            val fragment = AlarmReminderFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_ALARM_DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }
}
