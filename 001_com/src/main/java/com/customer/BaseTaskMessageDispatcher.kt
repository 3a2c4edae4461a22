package com.customer

import com.ralnevex.insurance.customer.MainDispatcher
import com.ralnevex.insurance.customer.TaskMessageApi

/**
 * Abstract: subclasses supply whatever TaskMessageApi members MainDispatcher leaves unimplemented.
 */
abstract class BaseTaskMessageDispatcher : MainDispatcher(), TaskMessageApi
