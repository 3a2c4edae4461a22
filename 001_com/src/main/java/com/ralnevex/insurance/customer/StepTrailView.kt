/*
 * Adds one callback that delivers a StepTrailEntityList to LoadingView.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.function.aicards.step.entity.StepTrailEntityList

interface StepTrailView : LoadingView {

    fun onStepTrail(stepTrailEntityList: StepTrailEntityList)

}
