package com.common

/**
 * Cancels a pending team-change check.
 */
class TeamChangeCancelEvent
