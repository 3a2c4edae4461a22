package com.ralnevex.insurance.customer

/**
 * 拍摄交互
 */
interface RecordActionListener : ProgressView {
    /**
     *  拍摄水印选中
     */
    fun onItemSelected(it: ShareMsgData)

    /**
     *  时间改变
     */
    fun onTimeChanged(item: CardMsgTransmitInfo, time: Long)
}
