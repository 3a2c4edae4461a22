package com.customer

import kotlinx.coroutines.MainCoroutineDispatcher
import com.ralnevex.insurance.customer.TaskMessageApi

/**
 * Abstract: subclasses supply whatever TaskMessageApi members MainCoroutineDispatcher leaves unimplemented.
 */
abstract class BaseTaskMessageDispatcher : MainCoroutineDispatcher(), TaskMessageApi
