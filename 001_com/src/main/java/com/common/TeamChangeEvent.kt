package com.common

/**
 * Posted when the agent's team has changed, so the home screen checks the login again.
 */
class TeamChangeEvent
