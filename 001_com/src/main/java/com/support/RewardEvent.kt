package com.support

/**
 * Posted when a reward for an expert answer has been paid or has failed; isSuccess tells which.
 */
class RewardEvent(val isSuccess: Boolean)
