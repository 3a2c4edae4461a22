package com.support

/** Asks the open screens that listen for it to close. */
class FinishEvent
