package com.ralnevex.insurance.customer

/**
 * Reply of addCustomerRemind: the reminder that was added.
 * No caller reads a field of it yet, so it declares none; Gson skips the reply's keys.
 */
class CustomerRemindEntity
