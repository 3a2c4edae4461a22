package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.TouchGiftEntity as GiftEntity

/**
 * Loading-view callback that receives gift item lists, the selected position, and item events
 * carrying an id, a count, an optional position and PendingData.
 */
interface WenwenListCallback : LoadingView {

    /** 更新列表 **/
    fun showItems(wenwenItems:ArrayList<GiftEntity>)

    /** 当前选中的item位置 **/
    fun onPositionSelected(position: Int)

    fun onItemEvent(id: Long, articleNum: Int,position: Int?, dataEvent: PendingData)
}
