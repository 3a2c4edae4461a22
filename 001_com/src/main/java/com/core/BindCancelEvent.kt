package com.core

/**
 * Posted when the user abandons binding a phone number.
 */
class BindCancelEvent
