package com.ralnevex.insurance.customer

/**
 * Holds the context a task gets when none is given: non-blocking (mode 0), nothing to reset.
 */
object MainLooper {
    @JvmField
    val defaultContext: ItemSource = GuideTaskMode2(0)
}
