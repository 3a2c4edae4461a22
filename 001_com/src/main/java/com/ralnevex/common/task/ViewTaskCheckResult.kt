package com.ralnevex.common.task

/**
 * What a view task's condition check decided: show the task now, skip it, or ask again later.
 */
enum class ViewTaskCheckResult {
    SHOW,
    SKIP,
    DELAY
}
