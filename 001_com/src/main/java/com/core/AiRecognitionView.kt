package com.core

import com.ralnevex.insurance.customer.ScanConfigEntity
import com.ralnevex.insurance.customer.ScanLotteryEntity

/**
 * The AI recognition screen: it shows the recognition state, the recognised result and the
 * operations offered for the activity. AiRecognitionPresenter reports through showStatus,
 * showResult and showRecords, which hand on to the screen's own handlers.
 */
interface AiRecognitionView {

    fun changeRecognitionState(state: Int)

    fun onScanLotterySuccess(result: ScanLotteryEntity)

    fun loopOperate(operInfos: List<ScanConfigEntity>)

    fun showStatus(status: Int) = changeRecognitionState(status)

    fun showResult(result: ScanLotteryEntity) = onScanLotterySuccess(result)

    fun showRecords(records: List<ScanConfigEntity>) = loopOperate(records)
}
