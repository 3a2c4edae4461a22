package com.customer

/**
 * Abstract: subclasses supply whatever TaskMessageApi members MainDispatcher leaves unimplemented.
 */
abstract class BaseTaskMessageDispatcher : MainDispatcher(), TaskMessageApi
