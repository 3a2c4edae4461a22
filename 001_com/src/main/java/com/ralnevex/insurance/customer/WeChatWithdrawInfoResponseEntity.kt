package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.ua27aua132ua66aua0b2

data class WeChatWithdrawInfoResponseEntity(
        @ua27aua132ua66aua0b2("withdrawInfos")
        val withdrawInfos: List<WeChatWithdrawInfoEntity>? = null
) {
        override fun toString(): String {
                return "WeChatWithdrawInfoResponseEntity(list=$withdrawInfos)"
        }
}
