package com.common

/**
 * Asks the home screen to show the supervise dialog when one is due.
 */
class SuperviseEvent
