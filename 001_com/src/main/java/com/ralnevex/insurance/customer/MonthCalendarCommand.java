package com.ralnevex.insurance.customer;

/**
 * The month_calendar voice app command: opens the same calendar as CalendarCommand.
 */
public class MonthCalendarCommand extends CalendarCommand {
}
