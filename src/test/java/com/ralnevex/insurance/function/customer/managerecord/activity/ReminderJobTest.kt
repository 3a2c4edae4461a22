/*
 * Sets up an in-memory calendar provider and follows a reminder from a call's record into it, then
 * out again as an alert. DeviceCalendar keeps inserted events and reminders in lists and hands
 * back one calendar with id 1. It answers alert queries by matching each event's alarm time. The
 * test registers the provider under the calendar authority and saves a reminder through the
 * reminder and time-picker screens. It then broadcasts the event-reminder intent for that alarm
 * time and checks the alert screen's dialog. Results pass between screens by hand with
 * receiveResult, using intents peeked before each screen was taken.
 */
package com.ralnevex.insurance.function.customer.managerecord.activity

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.widget.EditText
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.PhoneCalls
import com.ralnevex.insurance.function.customer.PhoneContacts
import com.ralnevex.main.function.main.activity.CalendarAlertActivity
import com.ralnevex.widget.datewheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The phone's calendar: one calendar, the events and reminders written to it, and their alerts. */
class DeviceCalendar : ContentProvider() {
    /**
     * The event at index i has id i+1, the id that insert returned for it; the alert query relies
     * on this to find the event's reminder.
     */
    private val events = ArrayList<ContentValues>()
    private val reminders = ArrayList<ContentValues>()

    override fun onCreate() = true

    /**
     * Only the first path segment is examined; any path other than calendars or calendar_alerts
     * gives a null cursor.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? =
        when (uri.pathSegments.firstOrNull()) {
            "calendars" -> MatrixCursor(arrayOf(CalendarContract.Calendars._ID)).apply { addRow(arrayOf(1L)) }
            // The alerts of the events whose reminder falls at the alarm time asked for.
            "calendar_alerts" -> MatrixCursor(arrayOf(CalendarContract.CalendarAlerts.TITLE, CalendarContract.CalendarAlerts.DTSTART,
                CalendarContract.CalendarAlerts._ID)).apply {
                for ((index, event) in events.withIndex()) {
                    // Events without a reminder are skipped. For example, a DTSTART of
                    // 1,000,000,000,000 with 10 minutes gives an alarm time of 999,999,400,000,
                    // and the row is added only when the first selection argument is that number
                    // as a string.
                    val minutes = reminders.firstOrNull { it.getAsLong(CalendarContract.Reminders.EVENT_ID) == index + 1L }
                        ?.getAsLong(CalendarContract.Reminders.MINUTES) ?: continue
                    val start = event.getAsLong(CalendarContract.Events.DTSTART)
                    if ((start - minutes * 60_000).toString() == args?.firstOrNull()) {
                        // The alert's id is the event's id, index + 1.
                        addRow(arrayOf(event.getAsString(CalendarContract.Events.TITLE), start.toString(), index + 1))
                    }
                }
            }
            else -> null
        }

    /**
     * Inserts into any path other than events or reminders are accepted and dropped, and each is
     * answered with id 1.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val list = when (uri.pathSegments.firstOrNull()) {
            "events" -> events
            "reminders" -> reminders
            else -> return ContentUris.withAppendedId(uri, 1)
        }
        list.add(values ?: ContentValues())
        // The id is the list's new size, so the first event inserted gets id 1 and the second gets
        // id 2.
        return ContentUris.withAppendedId(uri, list.size.toLong())
    }

    fun events(): List<ContentValues> = events

    /**
     * Pairs events[event] with reminders[event] by position, not by EVENT_ID, and subtracts the
     * reminder's minutes, in milliseconds, from the start. An index without both rows throws.
     */
    fun alarmTimeOf(event: Int): Long =
        events[event].getAsLong(CalendarContract.Events.DTSTART) - reminders[event].getAsLong(CalendarContract.Reminders.MINUTES) * 60_000

    /**
     * Updates change nothing and report 0 rows; deletes report one row although nothing is
     * removed.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 1
    override fun getType(uri: Uri): String? = null
}

@RunWith(AppRunner::class)
class ReminderJobTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Runs what the app does in the background until [done]. */
    private fun awaitUntil(done: () -> Boolean) {
        // Runs up to 50 rounds of a 100 ms sleep plus pending work, about five seconds. On timeout
        // it returns quietly, and the caller's next assertion fails.
        for (i in 0 until 50) {
            if (done()) return
            Thread.sleep(100)
            AppHost.idle()
        }
    }

    @Test
    fun aReminderSetOnAVisitRecordGoesIntoThePhonesCalendarAndItsAlertShowsWhenDue() {
        PhoneCalls.prepare()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val calendar = Robolectric.setupContentProvider(DeviceCalendar::class.java, CalendarContract.AUTHORITY)

        // A call from the dial pad, after which the app opens the record of it (VisitRecordJobTest;
        // the customer screen opened by the tapped notice of pending visits).
        val customers = PhoneContacts.openCustomers(AppHost.signIn())
        val edit = PhoneCalls.call(customers, "13900000003")

        // The reminder row: saving without a time asks for one, which the agent picks.
        tap(edit.findViewById(R.id.rl_remind))
        // The intent is peeked before AppHost.next takes the screen, so the same intent can be
        // handed back with the reminder's result below.
        val remindIntent = shadowOf(edit).peekNextStartedActivity()
        val reminder = AppHost.next(edit) as CustomerReminderActivity
        reminder.findViewById<EditText>(R.id.editText).setText("回访王先生的保单")
        tap(reminder.findViewById(R.id.save))
        assertEquals(reminder.getString(R.string.br_m_insurance_customer_reminder_select_time_tip), ShadowToast.getTextOfLatestToast())
        // Save without a time opens the picker by itself (no tap on the time row).
        val pickIntent = shadowOf(reminder).peekNextStartedActivity()
        val picker = AppHost.next(reminder) as TimePickerActivity
        // Moves the year wheel to its second item; the test only asserts that the picked time lies
        // after now.
        picker.findViewById<WheelView>(R.id.wv_year).currentItem = 1
        tap(picker.findViewById(R.id.confirm))
        shadowOf(reminder).receiveResult(pickIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The picker returns the time under the extra named result; it reads 0 if that extra is
        // absent, which fails the check below.
        val time = shadowOf(picker).resultIntent.getLongExtra("result", 0)
        assertTrue(time > System.currentTimeMillis())

        // Saved into the phone's calendar; the record's reminder row shows it.
        tap(reminder.findViewById(R.id.save))
        // The save completes through background work, so the test waits until the screen is
        // finishing before reading the toast.
        awaitUntil { reminder.isFinishing }
        assertEquals(reminder.getString(R.string.br_m_insurance_customer_reminder_add_success), ShadowToast.getTextOfLatestToast())
        // single requires exactly one event in the provider; the title only has to end with the
        // note, so any text placed ahead of it is allowed.
        assertTrue(calendar.events().single().getAsString(CalendarContract.Events.TITLE).endsWith("回访王先生的保单"))
        shadowOf(edit).receiveResult(remindIntent, shadowOf(reminder).resultCode, shadowOf(reminder).resultIntent)
        assertTrue(edit.findViewById<TextView>(R.id.tv_remind).text.endsWith("回访王先生的保单"))

        // When the reminder comes due, the calendar tells the app, which shows its alert.
        app.sendBroadcast(Intent(CalendarContract.ACTION_EVENT_REMINDER, Uri.parse("content://com.android.calendar/${calendar.alarmTimeOf(0)}")))
        AppHost.idle()
        // The alert screen is built from the activity that the broadcast started, then idled so
        // its dialog shows before its text is read.
        val alert = Robolectric.buildActivity(CalendarAlertActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        AppHost.idle()
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_calendar_alert_msg).text.toString()
        assertTrue(message.endsWith("回访王先生的保单"))
        assertTrue(alert is CalendarAlertActivity)
    }
}
