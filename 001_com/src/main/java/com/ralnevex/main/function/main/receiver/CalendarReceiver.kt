/*
 * Answers a calendar event reminder by looking up the alerts that share the reminder's alarm time
 * and handing them to CalendarAlertActivity.showAlerts. The alarm time is the last path segment of
 * the intent's data URI and is the only selection argument against
 * CalendarAlerts.CONTENT_URI_BY_INSTANCE. Each returned row's title, start time and id become a
 * CalendarTipEntity. Exceptions are printed rather than rethrown, and the cursor is closed in
 * finally whether or not the query succeeded.
 */
package com.ralnevex.main.function.main.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.provider.CalendarContract
import com.ralnevex.main.function.main.activity.CalendarAlertActivity
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.ralnevex.insurance.customer.CalendarTipEntity

class CalendarReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        // Every other action is ignored.
        if (CalendarContract.ACTION_EVENT_REMINDER == intent.action) {
            var cur: Cursor? = null
            try {
                val uri = intent.data
                // 返回的最近的一次Alarm时间
                val alarmTime = uri?.lastPathSegment
                
                cur = context.contentResolver.query(
                    CalendarContract.CalendarAlerts.CONTENT_URI_BY_INSTANCE,
                    arrayOf(CalendarContract.CalendarAlerts.TITLE, CalendarContract.CalendarAlerts.DTSTART, CalendarContract.CalendarAlerts._ID), "alarmTime=?",
                    arrayOf(alarmTime), null
                )
                val list: MutableList<CalendarTipEntity> = ArrayList()
                // A null cursor or an empty result skips the loop, and showAlerts is still called
                // with an empty list.
                if (cur != null && cur.moveToFirst()) {
                    //以下是获取日程的其它内容，如果有必要，可以获取出来
                    do {
                        val title = cur.getString(cur.getColumnIndex(CalendarContract.CalendarAlerts.TITLE))
                        val startDate =
                            cur.getString(cur.getColumnIndex(CalendarContract.CalendarAlerts.DTSTART))
                        val calendarId = cur.getInt(cur.getColumnIndex(CalendarContract.CalendarAlerts._ID))
                        // Rows with a null title or start date are skipped, so the other alerts are still shown.
                        if (title != null && startDate != null) {
                            val entity = CalendarTipEntity(calendarId, title, startDate, false)
                            list.add(entity)
                        }
                    } while (cur.moveToNext())
                }
                // An exception from the query or from reading a row jumps past this call, so
                // nothing is shown for that broadcast.
                CalendarAlertActivity.showAlerts(context, ArrayList(list))
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    // Errors from close are swallowed so cleanup never throws out of onReceive.
                    cur?.close()
                } catch (ignore: Exception) {
                }
            }
        }
    }
}
