/*
 * Gson row that passes groupId (default -1) to GroupBasePresenter and always reports item type 4.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CoinGiftGroupTitleIntervalEntity(

        @SerializedName("groupId")
        var groupId: Long = -1

) : GroupBasePresenter(groupId) {
	override fun getItemType(): Int = 4
}
