/*
 * Runnable that hides the plan fragment's bubble animation unless the cached bubble's type is 1.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.fragment

import com.ralnevex.insurance.customer.BubbleCacheEntity as BubbleItem

/**
 * @description 监控泡泡状态
 */
internal class BubbleCheckRunnable(private val bubbleItem: BubbleItem, private val fragment: WisdomManagePlanFragment) : Runnable {

    override fun run() {
        // A null bubble or null type also differs from 1, so it hides too.
        if (bubbleItem.bubble?.bubbleType != 1) {
            fragment.hideBubbleAnimatedFor()
        }
    }

}
