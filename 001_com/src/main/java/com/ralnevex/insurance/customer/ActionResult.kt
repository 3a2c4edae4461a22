package com.ralnevex.insurance.customer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The outcome of a calendar reminder the voice assistant was asked to add (CalendarReminderTask,
 * CalendarEventAction): [failed] when nothing was written, else the [uri] of the new event with
 * its [content] (title) and start [time]. The alarm card (AlarmReminderFragment) shows it.
 */
@Parcelize
data class ActionResult(
    val failed: Boolean,
    val uri: String?,
    val content: String?,
    val time: Long
) : Parcelable
