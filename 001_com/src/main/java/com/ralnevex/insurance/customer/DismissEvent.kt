package com.ralnevex.insurance.customer

/**
 * Posted when the activation flow is complete, so its screens close.
 */
class DismissEvent
