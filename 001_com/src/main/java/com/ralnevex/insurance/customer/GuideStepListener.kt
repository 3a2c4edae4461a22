/*
 * Guide navigation callback that adds previous and next step events to ProgressView.
 */
package com.ralnevex.insurance.customer

interface GuideStepListener : ProgressView {
    /**
     * 上一步
     */
    fun onPrevStep()

    /**
     * 下一步
     */
    fun onNextStep()

}
