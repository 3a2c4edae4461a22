package com.customer

import kotlinx.coroutines.MainCoroutineDispatcher as MainDispatcher
import com.ralnevex.insurance.customer.TaskMessageApi

/**
 * Abstract: subclasses supply whatever TaskMessageApi members MainDispatcher leaves unimplemented.
 */
abstract class BaseTaskMessageDispatcher : MainDispatcher(), TaskMessageApi
