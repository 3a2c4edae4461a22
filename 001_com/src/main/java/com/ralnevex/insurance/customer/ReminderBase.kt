package com.ralnevex.insurance.customer

/**
 * Base of the reminder tasks (ReminderTaskBase). No caller uses a member of it, so it declares none.
 */
open class ReminderBase
