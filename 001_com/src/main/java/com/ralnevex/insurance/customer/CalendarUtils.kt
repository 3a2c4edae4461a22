package com.ralnevex.insurance.customer

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * The system calendar: reminders written straight into it (calendar permissions granted), or the
 * calendar's own new-event screen opened at a time.
 */
object CalendarUtils {

    /** How long a reminder event lasts. */
    private const val EVENT_DURATION_MILLIS = 60 * 60 * 1000L

    /**
     * An event to write: its start time, title and whether the calendar alarms (advanceTime minutes
     * before the start); the voice commands also give place, description, all-day, availability,
     * duration (ms, 0 = the default hour), attendees and a repeat rule (RRULE) ending at repeatEnd.
     */
    class ReminderEvent {
        var id: Long = 0L
        var location: String? = null
        var description: String? = null
        var allDay: Boolean = false
        var advanceTime: Int = 0
        var availability: Int = 0
        var duration: Long = 0L
        var attendees: List<String>? = null
        var repeat: Boolean = false
        var repeatEnd: Long = 0L
        var repeatRule: String? = null
        var startTime: Long = 0L
            private set
        var title: String? = null
            private set
        var hasAlarm: Boolean = false
            private set

        fun setStartTime(startTime: Long) {
            this.startTime = startTime
        }

        fun setTitle(title: String?) {
            this.title = title
        }

        fun setHasAlarm(hasAlarm: Boolean) {
            this.hasAlarm = hasAlarm
        }
    }

    /**
     * Writes the event into the first calendar of the device and returns its uri, or "" when there
     * is no calendar or the write fails.
     */
    @JvmStatic
    fun insertEvent(context: Context, event: ReminderEvent): String {
        return try {
            val resolver = context.contentResolver
            val calendarId = resolver.query(
                CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
            )?.use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else null } ?: return ""
            val values = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, event.title)
                put(CalendarContract.Events.EVENT_LOCATION, event.location)
                put(CalendarContract.Events.DESCRIPTION, event.description)
                put(CalendarContract.Events.DTSTART, event.startTime)
                val length = if (event.duration > 0) event.duration else EVENT_DURATION_MILLIS
                // A repeating event takes a duration instead of an end time.
                if (event.repeat && !event.repeatRule.isNullOrEmpty()) {
                    put(CalendarContract.Events.RRULE, event.repeatRule)
                    put(CalendarContract.Events.DURATION, "P${length / 1000}S")
                    put(CalendarContract.Events.LAST_DATE, event.repeatEnd)
                } else {
                    put(CalendarContract.Events.DTEND, event.startTime + length)
                }
                put(CalendarContract.Events.ALL_DAY, if (event.allDay) 1 else 0)
                put(CalendarContract.Events.AVAILABILITY, event.availability)
                put(CalendarContract.Events.HAS_ALARM, if (event.hasAlarm) 1 else 0)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            val uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values) ?: return ""
            if (event.hasAlarm) {
                val reminder = ContentValues().apply {
                    put(CalendarContract.Reminders.EVENT_ID, uri.lastPathSegment?.toLongOrNull())
                    put(CalendarContract.Reminders.MINUTES, event.advanceTime)
                    put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                }
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
            }
            event.attendees?.forEach { name ->
                val attendee = ContentValues().apply {
                    put(CalendarContract.Attendees.EVENT_ID, uri.lastPathSegment?.toLongOrNull())
                    put(CalendarContract.Attendees.ATTENDEE_NAME, name)
                }
                resolver.insert(CalendarContract.Attendees.CONTENT_URI, attendee)
            }
            uri.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Opens the calendar's new-event screen starting at [time]; false when no calendar app can
     * open it.
     */
    fun insertCalendarEvent(context: Context?, time: Long): Boolean {
        context ?: return false
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, time)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, time + EVENT_DURATION_MILLIS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }
}
