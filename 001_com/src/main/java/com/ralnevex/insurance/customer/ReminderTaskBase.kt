/*
 * An open subclass of ReminderBase that adds no members of its own.
 */
package com.ralnevex.insurance.customer

open class ReminderTaskBase : ReminderBase()
