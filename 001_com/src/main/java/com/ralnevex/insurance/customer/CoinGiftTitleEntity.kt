/*
 * A Gson-mapped list item whose groupId, default -1, is passed to GroupBasePresenter; it always
 * reports item type 6.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CoinGiftTitleEntity(
    @SerializedName("groupId")
    private val groupId: Long = -1
) : GroupBasePresenter(groupId) {
    override fun getItemType(): Int {
        return 6
    }
}
