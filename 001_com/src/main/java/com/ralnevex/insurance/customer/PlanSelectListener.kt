package com.ralnevex.insurance.customer

/**
 * Reports a chosen plan with its position and entity.
 */
interface PlanSelectListener : ProgressView {
  /**
   * 方案点击事件回调
   * @param position Int
   * @param item UserToolTipEntity
   * @return Unit
   */
  fun onPlanSelected(position: Int, item: UserToolTipEntity)
}
