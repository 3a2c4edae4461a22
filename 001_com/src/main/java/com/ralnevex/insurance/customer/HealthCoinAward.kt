package com.ralnevex.insurance.customer

/**
 * 福豆奖励金额
 *
 * @param healthCoin 奖励的默认福豆数
 * @param crit 是否暴击
 * @param addHealthCoin 暴击的福豆数
 * @param isPowerAnim 是否播放用力击打动画
 * @param awardDes 暴击时的话术
 */
class HealthCoinAward(
        val healthCoin  : Int,
        val crit        : Boolean = false,
        val addHealthCoin : Int = 0,
        val isPowerAnim : Boolean = false,
        val awardDes    : String? = null
) {
}
