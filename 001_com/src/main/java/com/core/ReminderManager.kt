package com.core

import android.content.ContentValues
import android.provider.CalendarContract
import com.shared.AppHolder
import java.util.TimeZone

/**
 * Puts a customer reminder into the device calendar as an event with an alert at its time; the
 * alert comes back through CalendarReceiver (EVENT_REMINDER). Needs the calendar permissions,
 * which the caller asks for first.
 */
object ReminderManager {

    /** Returns the new event's id, or -1 when there is no calendar or the insert fails. */
    @JvmStatic
    fun addReminder(customerId: Long, time: Long, title: String?, description: String?): Long {
        val resolver = AppHolder.getContext().contentResolver
        return try {
            val calendarId = resolver.query(
                CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
                null, null, null
            )?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return -1L
            val event = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, title ?: "")
                put(CalendarContract.Events.DESCRIPTION, description ?: "")
                put(CalendarContract.Events.DTSTART, time)
                put(CalendarContract.Events.DTEND, time + 60 * 60 * 1000L)
                put(CalendarContract.Events.HAS_ALARM, 1)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            val eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return -1L
            val eventId = eventUri.lastPathSegment?.toLong() ?: return -1L
            val reminder = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(CalendarContract.Reminders.MINUTES, 0)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
            eventId
        } catch (e: Exception) {
            e.printStackTrace()
            -1L
        }
    }
}
