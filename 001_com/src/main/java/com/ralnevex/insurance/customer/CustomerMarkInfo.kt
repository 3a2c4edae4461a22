package com.ralnevex.insurance.customer

/**
 * Reply of addCustomerMark (customer.mark.content.add): the mark that was added.
 * No caller reads a field of it yet, so it declares none; Gson skips the reply's keys.
 */
class CustomerMarkInfo
