/*
 * Accepts text whose trimmed length is 2 to 20. Null is treated as empty and fails.
 */
package com.ralnevex.insurance.function.customer.detail.activity

object CustomerPolicyBirthdayValidator : (String?) -> Boolean {

    override fun invoke(text: String?): Boolean {
        val assetTrimEntity = (text ?: "").trim()
        return assetTrimEntity.length in 2..20
    }

}
